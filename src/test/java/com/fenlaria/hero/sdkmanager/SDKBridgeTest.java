/*
 * Tests how SDKBridge turns Lua requests into BDGameSDK calls and SDK answers into Lua calls.
 * BDGameSDK answers on the main looper, so each test calls idle() before reading what reached Lua.
 * Login, account changes, logout, exit, payment, set-data and manifest reads are each driven and
 * their Lua messages or logs compared.
 */
package com.fenlaria.hero.sdkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.baidu.gamesdk.BDGameSDK;
import com.fenlaria.hero.GameTestCase;
import com.fenlaria.hero.Hero;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SDKBridgeTest extends GameTestCase {
	/** What Lua gets for a signed-in account; org.json writes "/" as "\/". */
	private static String account(String uid, String token) {
		return "({\"platformId\":\"game91\",\"platformUrl\":\"\\/action\\/91\\/login\",\"uin\":\"" + uid
				+ "\",\"sessionId\":\"" + token + "\"})";
	}

	private void logIn() {
		BDGameSDK.setAccount("42", "token-42");
		SDKBridge.doLogin();
		idle();
	}

	@Test
	public void loginSendsTheAccountToLua() {
		launch();
		logIn();
		assertEquals(Arrays.asList("onSDKLoginSuccessNew" + account("42", "token-42")), lua());
	}

	@Test
	public void loginBeforeInitIsReplayedOnceWhenInitAnswers() {
		// create() alone leaves init's answer queued, so these logins come before init has
		// answered.
		Robolectric.buildActivity(Hero.class).create();
		BDGameSDK.setAccount("42", "token-42");
		SDKBridge.doLogin();
		SDKBridge.doLogin();
		// Nothing reaches Lua yet; after idle the two logins produce a single success, so a
		// pending login is replayed once.
		assertEquals(Collections.emptyList(), lua());
		idle();
		assertEquals(Arrays.asList("onSDKLoginSuccessNew" + account("42", "token-42")), lua());
	}

	@Test
	public void failedLoginSendsNothing() {
		launch();
		// newProcess gave the SDK no account, so login answers -1 and Lua hears nothing.
		SDKBridge.doLogin();
		idle();
		assertEquals(Collections.emptyList(), lua());
	}

	@Test
	public void sdkWindowReportsAccountChangesAndLogouts() {
		launch();
		logIn();
		BDGameSDK.setAccount("43", "token-43");
		// Code 0 signs in account 43 and reports a change, while -21, -5 and an invalid session
		// each report a logout.
		BDGameSDK.playAccountChange(0);
		idle();
		BDGameSDK.playAccountChange(-21);
		BDGameSDK.playAccountChange(-5);
		BDGameSDK.playSessionInvalid();
		idle();
		assertEquals(Arrays.asList("onSDKLoginSuccessNew" + account("42", "token-42"),
				"onSDKChangeAccountSuccessNew" + account("43", "token-43"), "onSDKLogoutSuccess(nodata)",
				"onSDKLogoutSuccess(nodata)", "onSDKLogoutSuccess(nodata)"), lua());
	}

	@Test
	public void logoutAndExitAnswerLua() {
		launch();
		SDKBridge.doLogout();
		// onSummitGameData and openSDKCenter send nothing to Lua; only logout and exit answer it.
		SDKBridge.onSummitGameData(1, "{}");
		SDKBridge.openSDKCenter();
		SDKBridge.doExit();
		idle();
		assertEquals(Arrays.asList("onSDKLogoutSuccess(nodata)", "onSdkExitGame(exit)"), lua());
	}

	private static void pay(String sdkOrderId) {
		SDKBridge.doPay("account", "role", "name", "s1", "server", 1, 6.0f, 2, sdkOrderId, "cp-1");
		idle();
	}

	@Test
	public void paidOrderTellsLua() {
		launch();
		BDGameSDK.setPayResult(0);
		pay("order-1");
		// The price 6.0f reaches the SDK as 600 cents.
		assertEquals(Arrays.asList("init: 0 ok", "pay order-1 60金砖 600 cents, ratio 1, extInfo: 0 ok"),
				logs("BDGameSDK"));
		assertEquals(Arrays.asList("onSDKPayDone(pay)"), lua());
	}

	@Test
	public void unpaidFailedOrEmptyOrdersSendLuaNothing() {
		launch();
		// With no result set, the SDK answers -31 unpaid, which shows the toast. The -1 failure
		// shows none (one toast in total), and the empty order id never reaches the SDK, so it
		// leaves no log line.
		pay("order-1");
		assertEquals("支付失败：unpaid", ShadowToast.getTextOfLatestToast());
		BDGameSDK.setPayResult(-1);
		pay("order-2");
		pay("");
		assertEquals(Arrays.asList("init: 0 ok", "pay order-1 60金砖 600 cents, ratio 1, extInfo: -31 unpaid",
				"pay order-2 60金砖 600 cents, ratio 1, extInfo: -1 failed"), logs("BDGameSDK"));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(Collections.emptyList(), lua());
	}

	@Test
	public void setDataKeepsOnlyTheAccountServerUrl() {
		// Only the "accurl" key is stored; any other key leaves the URL as it was.
		SDKBridge.onSetData("accurl", "http://localhost:8080/account");
		SDKBridge.onSetData("other", "http://localhost:8081/");
		assertEquals("http://localhost:8080/account", Constant.getAccountServerUrl());
	}

	@Test
	public void versionAndMetaDataComeFromTheManifest() {
		launch();
		assertEquals(1, SDKBridge.getAPKVersion());
		// The test manifest has no meta-data, so reads give 0, 0f and null.
		assertEquals(0, SDKBridge.getInt("channel"));
		assertEquals(0f, SDKBridge.getFloat("rate"), 0f);
		assertNull(SDKBridge.getString("name"));

		Bundle metaData = new Bundle();
		metaData.putInt("channel", 7);
		metaData.putFloat("rate", 1.5f);
		metaData.putString("name", "baidu");
		// Replacing the installed meta-data changes later reads, so each read looks up the
		// manifest again.
		shadowOf(hero.get().getPackageManager()).getInternalMutablePackageInfo(hero.get().getPackageName())
				.applicationInfo.metaData = metaData;
		assertEquals(7, SDKBridge.getInt("channel"));
		assertEquals(1.5f, SDKBridge.getFloat("rate"), 0f);
		assertEquals("baidu", SDKBridge.getString("name"));
		assertNull(SDKBridge.getString("missing"));
	}

	@Test
	public void loginReportOfOtherChannelsJoinsItsFields() {
		launch();
		SDKBridge.onLoginSuccess("p", "42", "abc");
		idle();
		// The three fields are joined with "___" into one string argument.
		assertEquals(Arrays.asList("onSDKLoginSuccess(p___42___abc)"), lua());
	}
}
