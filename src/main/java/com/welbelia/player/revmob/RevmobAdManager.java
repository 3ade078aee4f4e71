/*
 * Keeps one shared RevMob session for the ad classes in this package and records whether it has
 * started. createRevMob starts the session once. Until the listener reports a start, revMobValid
 * stays false, and ads that try to fetch park themselves through setFullscreenAd or setBannerAd.
 * When the session starts, each parked ad is fetched once and its slot is cleared; a failed start
 * is only logged and counted.
 */
package com.welbelia.player.revmob;

import android.util.Log;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.GSMetrics;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

public class RevmobAdManager
{
	private static final String PROVIDER = "revmob";
	
	private static RevMob 				_revmob;
	private static RevMobAdsListener	_startupListener;
	/**
	 * Read through revMobValid by both ad classes; volatile so a write made inside a listener
	 * callback is seen by other threads.
	 */
	private static volatile boolean		_revmobValid;
	private static RevmobFullscreenAd	_revmobFullscreenAd;
	private static RevmobBannerAd		_revmobBannerAd;

	public static void createRevMob() 
	{ 
		// Each ad constructor calls this, so the guard makes later calls do nothing; _revmob is
		// set even if the session then fails to start.
		if(_revmob == null)
		{
			_revmobValid = false;

			_startupListener = new RevMobAdsListener()
			{
				@Override
				public void onRevMobSessionIsStarted()
				{
					_revmobValid = true;
					
					Log.w("GSAds", "RevmobAds.onRevMobSessionIsStarted");
					
					if(_revmobFullscreenAd != null)
					{
						_revmobFullscreenAd.fetchAd();
						// Cleared so the ad is fetched only once; only one ad of each kind is
						// held, and a later set call replaces it.
						_revmobFullscreenAd = null;
					}
					
					if(_revmobBannerAd != null)
					{
						_revmobBannerAd.fetchAd();
						_revmobBannerAd = null;
					}
				}
				
				@Override
				public void onRevMobSessionNotStarted(String message)
				{
					_revmobValid = false;
					
					Log.w("GSAds", "RevmobAds.onRevMobSessionNotStarted: " + message);
					GSMetrics.trackAdLoadFailed(PROVIDER);
				}
			};

			// Create RevMob session
			_revmob = RevMob.startWithListener(GSPlayerActivity.Instance, _startupListener);

		}
	}
	
	public static RevMob revmob()
	{
		return _revmob;
	}
	
	public static boolean revMobValid()
	{
		return _revmobValid;
	}

	// Stored here and fetched once the session has started
	public static void setFullscreenAd(RevmobFullscreenAd fsAd)
	{
		_revmobFullscreenAd = fsAd;
	}
	
	public static void setBannerAd(RevmobBannerAd bannerAd)
	{
		_revmobBannerAd = bannerAd;
	}
	
}
