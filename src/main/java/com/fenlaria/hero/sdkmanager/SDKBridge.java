/*
 * Static bridge between Lua and the SDK. The do* methods, onSummitGameData and openSDKCenter post
 * their work through Utils.runOnUiThread before calling SDKManager. The on* callbacks post through
 * Utils.runOnGlThread before calling a named Lua global function. Every method takes its context
 * from SDKManager.getContext(), which is null until Hero.onCreate has called SDKManager.onCreate,
 * and null again after release.
 */
package com.fenlaria.hero.sdkmanager;

import com.fenlaria.hero.AlertService;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class SDKBridge {
	public static void doLogin() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			public void run() {
				SDKManager.getInstance().doLogin();
			}
		});
	}

	public static void onLoginSuccess(final String platform, final String id, final String token) {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				// Fields are joined with three underscores. For example, "p", "42" and "t" give
				// "p___42___t", so no field may contain that separator without breaking the split.
				String param = platform + "___" + id + "___" + token;
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginSuccess", param);
			}
		});
	}
	
	public static void onLoginSuccess(final String jsonStr) {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginSuccessNew", jsonStr);
			}
		});
	}
	
	public static void doLogout() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			public void run() {
				SDKManager.getInstance().doLogout();
			}
		});
	}

	public static void onLogoutSuccess() {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				// The string argument is fixed; only the call itself signals the logout.
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLogoutSuccess", "nodata");
			}
		});
	}

	public static void onChangeAccountSuccess(final String jsonStr) {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKChangeAccountSuccessNew", jsonStr);
			}
		});
	}

	/**
	 * Of these arguments, SDKManager.doPay reads only sdkOrderId and money to build the order.
	 */
	public static void doPay(final String account, final String roleId, final String roleName, final String serverId,
			final String serverName, final int serverIndex, final float money, final int productIndex,
			final String sdkOrderId, final String cpOrderId) {

		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			public void run() {
				SDKManager.getInstance().doPay(account, roleId, roleName, serverId, serverName, serverIndex, money,
						productIndex, sdkOrderId, cpOrderId);
			}
		});
	}

	public static void onPaySuccess() {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKPayDone", "pay");
			}
		});
	}

	public static void doExit() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().doExit();
			}
		});
	}
	
	public static void onExitGame() {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkExitGame", "exit");
			}
		});
	}

	public static void onSummitGameData(final int type, final String jsonData) {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().onSummitGameData(type, jsonData);
			}
		});
	}

	/**
	 * Only the key "accurl" is handled, stored as the account server URL. Other keys are ignored,
	 * and this runs on the caller's thread.
	 */
	public static void onSetData(final String key, final String data) {
		if (key.compareTo("accurl") == 0) {
			Constant.setAccountServerUrl(data);
		}
	}

	public static void openSDKCenter() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().openSDKCenter();
			}
		});
	}

	/**
	 * These getters run synchronously on the caller's thread and pass the current context to
	 * Utils.
	 */
	public static int getAPKVersion() {
		return Utils.getAPKVersion(SDKManager.getContext());
	}

	public static int getInt(String key) {
		return Utils.getInt(SDKManager.getContext(), key);
	}

	public static float getFloat(String key) {
		return Utils.getFloat(SDKManager.getContext(), key);
	}

	public static String getString(String key) {
		return Utils.getString(SDKManager.getContext(), key);
	}

	/**
	 * Runs directly on the caller's thread with no thread hop.
	 */
	public static void startAllAlert(final String data) {
		AlertService.startAllAlert(SDKManager.getContext(), data);
	}

	public static void cancelAllAlert(final String data) {
		AlertService.cancelAllAlert(SDKManager.getContext(), data);
	}
}
