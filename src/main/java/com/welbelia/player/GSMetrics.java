package com.welbelia.player;

import android.util.Log;

// The player's ad analytics: each event is one line of the Android log under the tag GSMetrics.
public class GSMetrics
{
	public static void trackAdShown(String provider)
	{
		track("ad shown", provider);
	}

	public static void trackAdClicked(String provider)
	{
		track("ad clicked", provider);
	}

	public static void trackAdLoadFailed(String provider)
	{
		track("ad load failed", provider);
	}

	/**
	 * The message is "event: provider", such as "ad shown: revmob"; the tests count these exact
	 * lines.
	 */
	private static void track(String event, String provider)
	{
		Log.w("GSMetrics", event + ": " + provider);
	}
}
