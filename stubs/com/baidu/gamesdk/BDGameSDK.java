package com.baidu.gamesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

/**
 * Stand-in for Baidu's game SDK, with no server, sign-in page or cashier behind it. Like the SDK it
 * answers later, on the main looper, and it logs each answer. It signs in only the account that its
 * caller gave it with setAccount, and a payment stays unpaid (-31) unless its caller set the next
 * result with setPayResult. playAccountChange and playSessionInvalid play what the SDK's window
 * reports after a login.
 */
public class BDGameSDK {
	private static final String TAG = "BDGameSDK";
	private static final int RESULT_UNPAID = -31;

	private static String sAccountUid = null;
	private static String sAccountToken = null;
	private static String sLoginUid = null;
	private static String sLoginToken = null;
	private static int sPayResult = RESULT_UNPAID;
	private static IResponse<Void> sChangeAccountListener = null;
	private static IResponse<Void> sSessionInvalidListener = null;

	public static void setAccount(String uid, String token) {
		sAccountUid = uid;
		sAccountToken = token;
	}

	public static void setPayResult(int resultCode) {
		sPayResult = resultCode;
	}

	public static void init(Context context, BDGameSDKSetting setting, IResponse<Void> response) {
		answer("init", response, 0, null);
	}

	public static void login(IResponse<Void> response) {
		signIn();
		answer("login", response, (sLoginUid == null) ? -1 : 0, null);
	}

	public static String getLoginUid() {
		return sLoginUid;
	}

	public static String getLoginAccessToken() {
		return sLoginToken;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		sChangeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sSessionInvalidListener = listener;
	}

	/** 0 signs in the account given with setAccount; -21 and other codes leave no one signed in. */
	public static void playAccountChange(int resultCode) {
		if (resultCode == 0) {
			signIn();
		} else {
			signOut();
		}
		answer("change account", sChangeAccountListener, resultCode, null);
	}

	public static void playSessionInvalid() {
		signOut();
		answer("session invalid", sSessionInvalidListener, 0, null);
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		int resultCode = sPayResult;
		sPayResult = RESULT_UNPAID;
		answer("pay " + order, response, resultCode, order);
	}

	public static void destroy() {
		signOut();
		sChangeAccountListener = null;
		sSessionInvalidListener = null;
	}

	private static void signIn() {
		sLoginUid = sAccountUid;
		sLoginToken = sAccountToken;
	}

	private static void signOut() {
		sLoginUid = null;
		sLoginToken = null;
	}

	private static <T> void answer(final String call, final IResponse<T> response, final int resultCode,
			final T extraData) {
		if (response == null) {
			return;
		}
		final String resultDesc = (resultCode == 0) ? "ok" : (resultCode == RESULT_UNPAID) ? "unpaid" : "failed";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.i(TAG, call + ": " + resultCode + " " + resultDesc);
				response.onResponse(resultCode, resultDesc, extraData);
			}
		});
	}
}
