/*
 * Checks Hero's lifecycle: launching runs SDK init once and takes a wake lock, pausing releases
 * the lock, and destroying clears the context that SDKManager keeps.
 */
package com.fenlaria.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlaria.hero.sdkmanager.SDKManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class HeroTest extends GameTestCase {
	@Test
	public void launchInitsTheSdkAndHoldsTheWakeLock() {
		launch();
		// BDGameSDK logs each answer, so this single line means init ran once and succeeded.
		assertEquals(Arrays.asList("init: 0 ok"), logs("BDGameSDK"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(hero.get(), SDKManager.getContext());
	}

	@Test
	public void pauseReleasesTheWakeLockAndDestroyReleasesTheContext() {
		launch();
		hero.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		hero.stop().destroy();
		assertNull(SDKManager.getContext());
	}
}
