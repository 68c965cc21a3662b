package com.fenlaria.hero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.fenlaria.hero.sdkmanager.SDKManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as its process does: GameApplication from the manifest, then Hero, with no
 * SDKManager left from an earlier test and no account given to the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	protected ActivityController<Hero> hero;

	@Before
	public void newProcess() throws Exception {
		Field instance = SDKManager.class.getDeclaredField("sSDKManager");
		instance.setAccessible(true);
		instance.set(null, null);
		BDGameSDK.setAccount(null, null);
	}

	protected void launch() {
		hero = Robolectric.buildActivity(Hero.class).setup();
	}

	/** Runs what the UI and GL thread queues hold, and what that queues in turn. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What reached Lua, as "function(argument)". */
	protected static List<String> lua() {
		return logs("Cocos2dxLuaJavaBridge");
	}
}
