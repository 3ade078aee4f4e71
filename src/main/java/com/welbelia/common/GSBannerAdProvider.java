/*
 * Base for banner ad sources: subclasses build and free the banner view, and a ready flag is kept
 * here.
 */
package com.welbelia.common;

import android.view.View;

public abstract class GSBannerAdProvider
{
	private boolean _isReady;

	public void setIsReady(boolean isReady)
	{
		_isReady = isReady;
	}

	public boolean getIsReady()
	{
		return _isReady;
	}

	public abstract View getBanner(int adFormat);

	public abstract void cleanupBanner();
}
