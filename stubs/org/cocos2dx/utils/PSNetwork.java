package org.cocos2dx.utils;

import android.app.Activity;

/** Stand-in for the engine's network helpers, which serve Lua; there is no Lua here. */
public class PSNetwork {
	public static void init(Activity activity) {
	}
}
