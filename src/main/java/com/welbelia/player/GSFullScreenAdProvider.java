package com.welbelia.player;

public abstract class GSFullScreenAdProvider
{
	public abstract void onStart();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onStop();
	public abstract void onDestroy();

	// True when the provider took the back press.
	public abstract boolean onBackPressed();

	/**
	 * When false, the activity skips requestAd and reports the ad finished.
	 */
	public abstract boolean isEnabled();

	public abstract void requestAd();
}
