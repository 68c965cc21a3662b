package org.cocos2dx.utils;

import android.app.Activity;

/** Stand-in for the engine's native helpers, which serve Lua; there is no Lua here. */
public class PSNative {
	public static void init(Activity activity) {
	}
}
