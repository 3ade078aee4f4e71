// Stand-in for the RevMob ad network SDK's session: no ad server is reached. Like a network SDK it
// answers later on the main looper; the session starts and each ad is received while the device has
// an active network connection, and fails with a message when it has none.
package com.revmob;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;

public class RevMob
{
	private static final String OFFLINE = "no network connection";

	public static RevMob startWithListener(Activity activity, RevMobAdsListener listener)
	{
		answer(activity, listener::onRevMobSessionIsStarted, () -> listener.onRevMobSessionNotStarted(OFFLINE));
		return new RevMob();
	}

	public RevMobBanner createBanner(Activity activity, RevMobAdsListener listener)
	{
		answer(activity, listener::onRevMobAdReceived, () -> listener.onRevMobAdNotReceived(OFFLINE));
		return new RevMobBanner(activity, listener);
	}

	public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener)
	{
		answer(activity, listener::onRevMobAdReceived, () -> listener.onRevMobAdNotReceived(OFFLINE));
		return new RevMobFullscreen(activity, listener);
	}

	// Posted, as a network answer comes later, and read from the device's state when it is given.
	private static void answer(Context context, Runnable online, Runnable offline)
	{
		new Handler(Looper.getMainLooper()).post(() -> (isOnline(context) ? online : offline).run());
	}

	private static boolean isOnline(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
