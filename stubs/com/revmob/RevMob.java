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

	public static RevMob startWithListener(final Activity activity, final RevMobAdsListener listener)
	{
		answer(() ->
		{
			if(isOnline(activity))
			{
				listener.onRevMobSessionIsStarted();
			}
			else
			{
				listener.onRevMobSessionNotStarted(OFFLINE);
			}
		});
		return new RevMob();
	}

	public RevMobBanner createBanner(Activity activity, RevMobAdsListener listener)
	{
		load(activity, listener);
		return new RevMobBanner(activity, listener);
	}

	public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener)
	{
		load(activity, listener);
		return new RevMobFullscreen(activity, listener);
	}

	private static void load(final Activity activity, final RevMobAdsListener listener)
	{
		answer(() ->
		{
			if(isOnline(activity))
			{
				listener.onRevMobAdReceived();
			}
			else
			{
				listener.onRevMobAdNotReceived(OFFLINE);
			}
		});
	}

	private static void answer(Runnable callback)
	{
		new Handler(Looper.getMainLooper()).post(callback);
	}

	private static boolean isOnline(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
