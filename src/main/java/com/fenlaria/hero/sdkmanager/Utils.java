/*
 * Static helpers that hand work to the game activity's UI or GL thread and read the APK's version
 * code and manifest meta-data, falling back to 0 or an empty bundle when the package lookup fails.
 */
package com.fenlaria.hero.sdkmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Utils {
	public static void runOnUiThread(Activity activity, Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	/**
	 * The activity must be a Cocos2dxActivity, or the cast throws ClassCastException.
	 */
	public static void runOnGlThread(Activity activity, Runnable runnable) {
		((Cocos2dxActivity) activity).runOnGLThread(runnable);
	}

	public static int getAPKVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * The application's meta-data from the manifest; a missing key reads as 0, 0f or null.
	 */
	private static Bundle getMetaData(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Bundle.EMPTY replaces absent meta-data so the typed getters below read defaults
			// instead of failing on null.
			return (metaData == null) ? Bundle.EMPTY : metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return Bundle.EMPTY;
		}
	}

	public static int getInt(Context context, String key) {
		return getMetaData(context).getInt(key);
	}

	public static float getFloat(Context context, String key) {
		return getMetaData(context).getFloat(key);
	}

	public static String getString(Context context, String key) {
		return getMetaData(context).getString(key);
	}
}
