// Stand-in for the RevMob ad network SDK's fullscreen ad: a full-screen dialog with a plain "Ad"
// placeholder; a tap reports a click and closes it, and its closing reports a dismissal.
package com.revmob.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.revmob.RevMobAdsListener;

public class RevMobFullscreen
{
	private final Dialog _dialog;
	private final RevMobAdsListener _listener;

	public RevMobFullscreen(Activity activity, RevMobAdsListener listener)
	{
		_listener = listener;
		_dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView placeholder = new TextView(activity);
		placeholder.setText("Ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setOnClickListener(view ->
		{
			_listener.onRevMobAdClicked();
			_dialog.dismiss();
		});
		_dialog.setContentView(placeholder);
		_dialog.setOnDismissListener(dialog -> _listener.onRevMobAdDismissed());
	}

	public void show()
	{
		_dialog.show();
		_listener.onRevMobAdDisplayed();
	}
}
