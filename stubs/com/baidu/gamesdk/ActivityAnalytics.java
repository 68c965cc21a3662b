package com.baidu.gamesdk;

import android.app.Activity;

/** Stand-in for Baidu's game SDK: its analytics, a service that is not rebuilt; it sends nothing. */
public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
