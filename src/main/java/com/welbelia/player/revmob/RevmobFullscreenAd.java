/*
 * Loads and shows RevMob fullscreen ads for the game wrapper activity. fetchAd creates an ad only
 * when the session is valid and no ad is loading or waiting. Otherwise it parks itself with
 * RevmobAdManager until the session starts. requestAd shows a loaded ad, or starts a fetch and
 * calls onAdFinished right away so the game carries on without one. The listener updates
 * fetchingAd and adValid on receipt, failure or display, and calls onAdFinished on dismissal or
 * failure; onResume fetches again.
 */
package com.welbelia.player.revmob;

import android.util.Log;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.GSFullScreenAdProvider;
import com.welbelia.player.GSGameWrapperActivity;
import com.welbelia.player.GSMetrics;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;

import java.util.concurrent.atomic.AtomicBoolean;

public class RevmobFullscreenAd extends GSFullScreenAdProvider
{
	private static final String PROVIDER = "revmob";
	private RevMobFullscreen fullscreenAd;
	/**
	 * fetchingAd is set from creation until receipt or failure, and adValid from receipt until
	 * display or failure, so at most one ad is loading or loaded.
	 */
	private AtomicBoolean fetchingAd = new AtomicBoolean();
	private AtomicBoolean adValid    = new AtomicBoolean();
	private RevMobAdsListener listener;
	
	public RevmobFullscreenAd()
	{
		RevmobAdManager.createRevMob();
		
		fullscreenAd         = null;
		adValid.set(false);
		fetchingAd.set(false);
		
		listener = new RevMobAdsListener()
		{
			@Override
			public void onRevMobAdClicked()
			{
				GSMetrics.trackAdClicked(PROVIDER);
			}
			
			@Override
			public void onRevMobAdDisplayed()
			{
				GSMetrics.trackAdShown(PROVIDER);
				// Clearing both on display lets the next fetchAd, for example from onResume,
				// create a fresh ad.
				adValid.set(false);
				fullscreenAd = null;
			}
			
			@Override
			public void onRevMobAdDismissed()
			{
				GSGameWrapperActivity activity = (GSGameWrapperActivity) GSPlayerActivity.Instance;
				activity.onAdFinished();
			}
			
			@Override
			public void onRevMobAdReceived()
			{
				Log.w( "GSAds", "RevmobFullscreenAd.onRevMobAdReceived");
				adValid.set(true);
				fetchingAd.set(false);
			}
			
			@Override
			public void onRevMobAdNotReceived(String message)
			{
				Log.w( "GSAds", "RevmobFullscreenAd.onRevMobAdNotReceived: " + message );
				
				fetchingAd.set(false);
				adValid.set(false);
				fullscreenAd = null;
				GSMetrics.trackAdLoadFailed(PROVIDER);
				GSGameWrapperActivity activity = (GSGameWrapperActivity) GSPlayerActivity.Instance;
				
				activity.onAdFinished();
			}
		};
	}
	
	@Override public void onStart() {}
	@Override public void onPause(){}
	@Override public void onStop(){}
	@Override public void onDestroy(){}

	@Override public boolean onBackPressed(){return false;}
	
	@Override
	public boolean isEnabled()
	{
		// Reports only whether the session has started, not whether an ad is loaded; requestAd
		// handles the unloaded case.
		return (RevmobAdManager.revMobValid());
	}
	
	@Override
	public void requestAd()
	{
		
		Log.w( "GSAds", "RevmobFullscreenAd.requestAd: requestAd  fullscreenAd=" + (fullscreenAd != null) + " adValid="+adValid );
		
		
		// Both checks are needed: fullscreenAd is non-null while still loading, when adValid is
		// false.
		if( fullscreenAd != null && adValid.get())
		{
			Log.w( "GSAds", "RevmobFullscreenAd.requestAd: ad is ready showing" );
			fullscreenAd.show();
		}
		else
		{
			Log.w( "GSAds", "RevmobFullscreenAd.requestAd: ad is not ready" );
			fetchAd();
			GSGameWrapperActivity activity = (GSGameWrapperActivity) GSPlayerActivity.Instance;
			activity.onAdFinished();
		}

	}

	@Override
	public void onResume()
	{
		Log.w( "GSAds", "RevmobFullscreenAd.onResume" );
		fetchAd();
	}
	
	public void fetchAd()
	{
		Log.w( "GSAds", "RevmobFullscreenAd.fetchAd" );
		
		if(RevmobAdManager.revMobValid())
		{
			if(!fetchingAd.get() && !adValid.get())
			{
				Log.w( "GSAds", "RevmobFullscreenAd.fetchAd: Trying to fetch ad" );
				adValid.set(false);
				fetchingAd.set(true);
		        fullscreenAd = RevmobAdManager.revmob().createFullscreen(GSPlayerActivity.Instance, listener);

			}
		}
		else
		{
			// Cache ourselves for later refreshing
			Log.w( "GSAds", "RevmobFullscreenAd.fetchAd: setFullscreenAd" );
			RevmobAdManager.setFullscreenAd(this);
		}
	}
}
