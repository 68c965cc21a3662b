package com.fenlaria.hero.sdkmanager;

import android.app.Activity;
import android.content.Context;

/**
 * Base of each channel's SDKManager: lifecycle hooks with nothing to do here, and the Lua requests
 * that a channel without its own handling answers directly.
 */
public class SDKBase {
	public void onAppCreate(Context context) {
	}

	public void onAppTerminate() {
	}

	public void onCreate(Activity context) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void doLogout() {
		SDKBridge.onLogoutSuccess();
	}

	public void doExit() {
		SDKBridge.onExitGame();
	}

	public void openSDKCenter() {
	}

	public void onSummitGameData(int type, String jsonData) {
	}
}
