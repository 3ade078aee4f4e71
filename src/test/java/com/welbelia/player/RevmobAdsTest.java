/*
 * Robolectric tests of the RevMob ad wiring in the game wrapper, run against the stub SDK, which
 * posts its answers to the main looper and decides each one from the shadowed network state at
 * that moment. Each test resets the static session, launches the activity and idles the looper to
 * deliver those answers. Results are checked by counting exact log lines under the GSAds and
 * GSMetrics tags. To simulate losing the network, the active network info is cleared before queued
 * answers run.
 */
package com.welbelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.revmob.RevmobAdManager;
import com.welbelia.player.revmob.RevmobBannerAd;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RevmobAdsTest
{
	private ActivityController<GSGameWrapperActivity> _controller;
	private GSGameWrapperActivity _activity;

	@Before
	public void resetSession() throws Exception
	{
		// The ad-network session is static and outlives each test in Robolectric's sandbox.
		for(Field field : RevmobAdManager.class.getDeclaredFields())
		{
			// Final fields are skipped, and the rest are set to false if boolean and to null
			// otherwise.
			if(!Modifier.isFinal(field.getModifiers()))
			{
				field.setAccessible(true);
				field.set(null, field.getType() == boolean.class ? false : null);
			}
		}
	}

	@Test
	public void startJoinsBothProvidersToTheSession()
	{
		launch();
		assertSame(_activity, GSPlayerActivity.Instance);
		// The test expects the session to be valid once setup and idle have delivered the stub's
		// session start.
		assertTrue(RevmobAdManager.revMobValid());
		_activity.showBanner(0);
		assertTrue(banner().isShown());
		_activity.showFullScreenAd();
		// An open dialog means the fullscreen ad was received and shown.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sessionFetchesWaitingAdsOnceStartedAndFailsOffline() throws Exception
	{
		// Built without idling, so the stub's posted answers are still queued.
		Robolectric.buildActivity(GSGameWrapperActivity.class).create().start().resume();
		assertFalse(RevmobAdManager.revMobValid());
		assertEquals(0, count("GSAds", "RevmobBannerAds.onRevMobAdReceived"));
		// Running the queue delivers one ad received for the banner and one for the fullscreen ad.
		idle();
		assertEquals(1, count("GSAds", "RevmobBannerAds.onRevMobAdReceived"));
		assertEquals(1, count("GSAds", "RevmobFullscreenAd.onRevMobAdReceived"));

		resetSession();
		// With the session cleared and no active network, every answer the new launch queues takes
		// the stub's offline branch.
		setNetwork(null);
		launch();
		assertFalse(RevmobAdManager.revMobValid());
		assertEquals(1, count("GSMetrics", "ad load failed: revmob"));
		_activity.showFullScreenAd();
		// With no ad ready, the request reports the ad finished at once, and no dialog opens.
		assertEquals(1, count("GSAds", "GSGameWrapperActivity.onAdFinished"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void bannerShowsOnceReceivedHidesOnDismissalAndRetriesAFailedFetch() throws Exception
	{
		launch();
		_activity.showBanner(0);
		View banner = banner();
		// Adding the banner to the visible layout makes the stub report it displayed, which is
		// logged as one shown ad.
		assertEquals(1, count("GSMetrics", "ad shown: revmob"));
		_activity.hideBanner();
		assertEquals(View.GONE, banner.getVisibility());
		_activity.showBanner(0);
		// Shown again after hiding, the banner comes back on screen, so a second shown ad is
		// counted.
		assertEquals(2, count("GSMetrics", "ad shown: revmob"));
		// Laid out, then dismissed from another thread as the SDK may do it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The click runs on a pool thread and get waits for it; idle then runs anything it posted
		// to the main looper before the checks.
		CompletableFuture.runAsync(banner::callOnClick).get();
		idle();
		assertEquals(1, count("GSMetrics", "ad clicked: revmob"));
		assertEquals(View.GONE, banner.getVisibility());

		// Saved so that the network can be restored later.
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		setNetwork(null);
		// Created while offline, its fetch is answered on idle and is expected to log one load
		// failure.
		RevmobBannerAd provider = new RevmobBannerAd();
		idle();
		assertEquals(1, count("GSMetrics", "ad load failed: revmob"));
		setNetwork(network);
		provider.fetchAd();
		// Before the fetch's answer arrives, the banner stays hidden; idle delivers the answer and
		// makes it visible.
		assertEquals(View.GONE, provider.getBanner(0).getVisibility());
		idle();
		assertEquals(View.VISIBLE, provider.getBanner(0).getVisibility());
	}

	@Test
	public void fullscreenShowsOnlyAReceivedAdAndEveryRequestEndsInAdFinished()
	{
		launch();
		_activity.showFullScreenAd();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, count("GSMetrics", "ad shown: revmob"));
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(1, count("GSMetrics", "ad clicked: revmob"));
		idle();
		// Once idle has run, the dismissal is expected to end in exactly one onAdFinished.
		assertEquals(1, count("GSAds", "GSGameWrapperActivity.onAdFinished"));

		// The shown ad is spent: the next request ends at once and fetches another.
		_activity.showFullScreenAd();
		assertEquals(2, count("GSAds", "GSGameWrapperActivity.onAdFinished"));
		NetworkInfo network = connectivity().getActiveNetworkInfo();
		setNetwork(null);
		// The replacement fetch queued by the last request is answered offline on idle: one load
		// failure, which also counts as a finished ad, making three.
		idle();
		assertEquals(1, count("GSMetrics", "ad load failed: revmob"));
		assertEquals(3, count("GSAds", "GSGameWrapperActivity.onAdFinished"));

		setNetwork(network);
		// A pause and resume while online is expected to get a new ad ready, so the next request
		// opens a dialog without finishing.
		_controller.pause().resume();
		idle();
		_activity.showFullScreenAd();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, count("GSAds", "GSGameWrapperActivity.onAdFinished"));

		// The dialog is still open, and the test expects the provider not to take the press, so
		// the activity finishes.
		_activity.onBackPressed();
		assertTrue(_activity.isFinishing());
	}

	private void launch()
	{
		// setup drives the activity through create, start and resume, and idle then delivers the
		// stub's queued answers.
		_controller = Robolectric.buildActivity(GSGameWrapperActivity.class).setup();
		_activity = _controller.get();
		idle();
	}

	private View banner()
	{
		ViewGroup content = _activity.findViewById(android.R.id.content);
		// The content's first child is the wrapper's FrameLayout, and the banner is expected to be
		// its first child.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	private static ConnectivityManager connectivity()
	{
		return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
	}

	private static void setNetwork(NetworkInfo network)
	{
		shadowOf(connectivity()).setActiveNetworkInfo(network);
	}

	private static long count(String tag, String message)
	{
		// Counts only log lines whose message equals the given text exactly.
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
	}

	private static void idle()
	{
		// Runs the main looper's tasks that are due, which is where the stub posts its answers.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
