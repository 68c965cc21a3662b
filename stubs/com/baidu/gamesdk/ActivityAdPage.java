package com.baidu.gamesdk;

import android.app.Activity;

/** Stand-in for Baidu's game SDK: the ad page, an ad service that is not rebuilt; it shows nothing. */
public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity activity, Listener listener) {
	}

	public void onResume() {
	}

	public void onStop() {
	}
}
