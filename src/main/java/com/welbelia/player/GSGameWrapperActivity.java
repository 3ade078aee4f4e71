/*
 * Hosts the game in a FrameLayout and connects two ad providers, both created in onCreate, which
 * every other method relies on. Lifecycle steps and back presses go to the full-screen provider,
 * and banner views are added along the bottom edge. A full-screen request goes to the provider
 * only when it is enabled; otherwise the ad is reported finished at once.
 */
package com.welbelia.player;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.welbelia.common.GSBannerAdProvider;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.revmob.RevmobBannerAd;
import com.welbelia.player.revmob.RevmobFullscreenAd;

public class GSGameWrapperActivity extends GSPlayerActivity
{
	private FrameLayout _layout;
	private GSFullScreenAdProvider _fullScreenAdProvider;
	private GSBannerAdProvider _bannerAdProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_layout = new FrameLayout(this);
		setContentView(_layout);
		_fullScreenAdProvider = new RevmobFullscreenAd();
		_bannerAdProvider = new RevmobBannerAd();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		_fullScreenAdProvider.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		_fullScreenAdProvider.onResume();
	}

	@Override
	protected void onPause()
	{
		// The provider pauses before the activity does, the reverse of onStart and onResume, where
		// it goes after.
		_fullScreenAdProvider.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		_fullScreenAdProvider.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		_fullScreenAdProvider.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// The activity's default back handling runs only when the provider did not take the press.
		if(!_fullScreenAdProvider.onBackPressed())
		{
			super.onBackPressed();
		}
	}

	public void showBanner(int adFormat)
	{
		View banner = _bannerAdProvider.getBanner(adFormat);
		// Null means there is no banner, and a view that already has a parent is left in place
		// because addView rejects a view that has a parent.
		if(banner != null && banner.getParent() == null)
		{
			_layout.addView(banner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
	}

	public void hideBanner()
	{
		_bannerAdProvider.cleanupBanner();
	}

	public void showFullScreenAd()
	{
		if(_fullScreenAdProvider.isEnabled())
		{
			_fullScreenAdProvider.requestAd();
		}
		else
		{
			onAdFinished();
		}
	}

	// Where the game is told that the ad is over; the game engine is not part of this code.
	public void onAdFinished()
	{
		Log.w("GSAds", "GSGameWrapperActivity.onAdFinished");
	}
}
