// Stand-in for the RevMob ad network SDK's listener: each callback does nothing unless overridden.
package com.revmob;

public abstract class RevMobAdsListener
{
	public void onRevMobSessionIsStarted() {}
	public void onRevMobSessionNotStarted(String message) {}
	public void onRevMobAdReceived() {}
	public void onRevMobAdNotReceived(String message) {}
	public void onRevMobAdDisplayed() {}
	public void onRevMobAdClicked() {}
	public void onRevMobAdDismissed() {}
}
