/*
 * Supplies a RevMob banner view to the player's banner slot. The constructor makes sure the shared
 * session exists and then fetches. fetchAd either creates a new hidden banner with this object's
 * listener or, before the session has started, registers with RevmobAdManager so it is fetched
 * later. The listener marks the banner ready and shows it on the UI thread when an ad arrives,
 * hides it when it is dismissed, and clears the fetching flag on receipt or failure. getBanner
 * returns the current view, made visible only once ready, and cleanupBanner hides it.
 */
package com.welbelia.player.revmob;

import android.util.Log;
import android.view.View;

import com.welbelia.common.GSBannerAdProvider;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.GSMetrics;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;

public class RevmobBannerAd extends GSBannerAdProvider
{
	private static final String PROVIDER = "revmob";

	private RevMobBanner _adView;
	private RevMobAdsListener _listener;
	/**
	 * True from banner creation until receipt or failure is reported, which blocks a second
	 * createBanner in between; a session-not-started callback leaves it set.
	 */
	private boolean fetchingAd = false;
	
	public RevmobBannerAd()
	{
		setIsReady(false);
		RevmobAdManager.createRevMob();
		_listener = new RevMobAdsListener()
		{	
			@Override
			public void onRevMobAdClicked()
			{
				GSMetrics.trackAdClicked(PROVIDER);
			}
			
			@Override
			public void onRevMobAdDismissed()
			{
				// Posted to the UI thread like the visibility change on receipt.
				GSPlayerActivity.Instance.runOnUiThread(new Runnable() {
					
					@Override
					public void run()
					{
						_adView.setVisibility(View.GONE);
					}
				});
			}
			
			@Override
			public void onRevMobAdDisplayed()
			{
				GSMetrics.trackAdShown(PROVIDER);
			}
			
			@Override
			public void onRevMobSessionNotStarted(String message)
			{
				GSMetrics.trackAdLoadFailed(PROVIDER);
				Log.w( "GSAds", "RevmobBannerAds.onRevMobSessionNotStarted: " + message );
			}

			@Override
			public void onRevMobAdNotReceived(String message)
			{
				GSMetrics.trackAdLoadFailed(PROVIDER);
				fetchingAd = false;
				Log.w( "GSAds", "RevmobBannerAds.onRevMobAdNotReceived: " + message );
			}

			@Override
			public void onRevMobAdReceived()
			{
				Log.w( "GSAds", "RevmobBannerAds.onRevMobAdReceived");
				
				fetchingAd = false;
				setIsReady(true);
				GSPlayerActivity activity = GSPlayerActivity.Instance;
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run()
					{
						try
						{
							_adView.setVisibility(View.VISIBLE);
						} catch (Exception err)
						{
							Log.e("GSAds","Error showing banner ad:" +err.toString());
						}					
					}
				});
				
			}
		};
		
	    fetchAd();
	}

	@Override
	public View getBanner(int adFormat)
	{
		Log.w( "GSAds", "RevmobBannerAds.getBanner: have ad view = " + (_adView != null) );

		if( getIsReady() )
		{
			Log.w( "GSAds", "RevmobBannerAds.getBanner: ad loaded" );
			_adView.setVisibility(View.VISIBLE);
		}
		else
		{
			Log.w( "GSAds", "RevmobBannerAds.getBanner: Not loaded" );
		}

		// Null when no fetch has run since the session started, for example while this banner is
		// still parked in RevmobAdManager.
		return _adView;
	}

	@Override
	public void cleanupBanner()
	{
		if(_adView != null)
		{
			_adView.setVisibility(View.GONE);
		}
	}
	
	public void fetchAd()
	{
		Log.w( "GSAds", "RevmobBannerAds: fetchAd" );
		if(RevmobAdManager.revMobValid())
		{
			if(!fetchingAd)
			{
				fetchingAd = true;
				_adView = RevmobAdManager.revmob().createBanner(GSPlayerActivity.Instance, _listener);
				// Stays hidden until onRevMobAdReceived makes it visible.
				_adView.setVisibility(View.GONE);
				
			}

		}
		else
		{
			// Cache ourselves for later refreshing
			Log.w( "GSAds", "RevmobBannerAds.fetchAd: setBannerAd" );
			RevmobAdManager.setBannerAd(this);
		}
	}

}
