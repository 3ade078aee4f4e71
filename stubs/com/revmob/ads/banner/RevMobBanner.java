// Stand-in for the RevMob ad network SDK's banner: a plain "Ad" placeholder that reports each time it
// comes on screen, and a tap as a click followed by a dismissal (there is no browser to open).
package com.revmob.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.revmob.RevMobAdsListener;

public class RevMobBanner extends TextView
{
	private final RevMobAdsListener _listener;
	private boolean _onScreen;

	public RevMobBanner(Context context, RevMobAdsListener listener)
	{
		super(context);
		_listener = listener;
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setOnClickListener(view ->
		{
			_listener.onRevMobAdClicked();
			_listener.onRevMobAdDismissed();
		});
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		if(isShown() && !_onScreen)
		{
			_listener.onRevMobAdDisplayed();
		}
		_onScreen = isShown();
	}
}
