package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's bridge to Lua: there is no Lua, so each call is logged with
 * the function's name and its argument.
 */
public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, luaFunctionName + "(" + value + ")");
	}
}
