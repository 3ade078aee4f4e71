package com.welbelia.common;

import android.app.Activity;
import android.os.Bundle;

public class GSPlayerActivity extends Activity
{
	// The running player activity, which the ad providers act through.
	public static GSPlayerActivity Instance;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Each create replaces it, so it names the newest activity.
		Instance = this;
	}
}
