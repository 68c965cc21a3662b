/*
 * Tests alerts end to end: JSON goes through SDKBridge.startAllAlert, Robolectric's alarm shadow
 * shows what was scheduled, and an alarm is fired by running AlertService on its saved intent. The
 * posted notification is then checked for its text, icon, tap target and sound.
 */
package com.fenlaria.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlaria.hero.baidu.R;
import com.fenlaria.hero.sdkmanager.SDKBridge;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

public class AlertServiceTest extends GameTestCase {
	/**
	 * Times are seconds from now and the tests expect interval 0 to mean no repeat, 1 daily and 2
	 * weekly; for example, time 60 must trigger at now + 60000 ms.
	 */
	private static final String ALERTS = "[{\"type\":1,\"time\":60,\"msg\":\"once\",\"interval\":0},"
			+ "{\"type\":2,\"time\":120,\"msg\":\"daily\",\"interval\":1},"
			+ "{\"type\":3,\"time\":180,\"msg\":\"weekly\",\"interval\":2}]";

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) hero.get().getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Finds an alarm by its PendingIntent request code, so the lookup works only because each
	 * alarm's request code equals its alert type; it fails on a second match and returns null when
	 * there is none.
	 */
	private ScheduledAlarm alarm(int type) {
		ScheduledAlarm found = null;
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getRequestCode() == type) {
				assertNull("one alarm per type", found);
				found = alarm;
			}
		}
		return found;
	}

	/**
	 * Replays the alarm's saved intent through AlertService at once instead of waiting for the
	 * trigger time. Tests fire more than once and still expect exactly one notification, so each
	 * post must replace the one before.
	 */
	private Notification fire(ScheduledAlarm alarm) {
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildIntentService(AlertService.class, intent).create().handleIntent();
		NotificationManager manager = (NotificationManager) hero.get().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		return shadowOf(manager).getNotification(0);
	}

	/**
	 * Inflates the notification's RemoteViews into a throwaway parent and reads the text view that
	 * the SDK layout id names.
	 */
	private String text(Notification notification) {
		FrameLayout parent = new FrameLayout(hero.get());
		return ((TextView) notification.contentView.apply(hero.get(), parent).findViewById(
				com.baidu.gamesdk.lib.R.id.text)).getText().toString();
	}

	@Test
	public void scheduleSetsOneAlarmPerTypeWithItsInterval() {
		launch();
		long now = ShadowSystem.currentTimeMillis();
		SDKBridge.startAllAlert(ALERTS);
		assertEquals(3, alarms().getScheduledAlarms().size());
		assertEquals(now + 60000, alarm(1).triggerAtTime);
		assertEquals(0, alarm(1).interval);
		assertEquals(now + 120000, alarm(2).triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm(2).interval);
		assertEquals(now + 180000, alarm(3).triggerAtTime);
		assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm(3).interval);
		// 2592000 s is 30 × 86400 s; in milliseconds that is 2592000000, which exceeds
		// Integer.MAX_VALUE, so this checks that the conversion does not overflow an int.
		SDKBridge.startAllAlert("[{\"type\":1,\"time\":2592000,\"msg\":\"in 30 days\",\"interval\":0}]");
		assertEquals(now + 30 * AlarmManager.INTERVAL_DAY, alarm(1).triggerAtTime);
	}

	@Test
	public void schedulingAgainReplacesAndNoTimeOnlyCancels() {
		launch();
		long now = ShadowSystem.currentTimeMillis();
		SDKBridge.startAllAlert(ALERTS);
		// Type 1 is rescheduled, type 2 with time 0 is only cancelled and type 3 is left alone,
		// which leaves 2 alarms.
		SDKBridge.startAllAlert("[{\"type\":1,\"time\":30,\"msg\":\"again\",\"interval\":0},"
				+ "{\"type\":2,\"time\":0,\"msg\":\"off\",\"interval\":0}]");
		assertEquals(2, alarms().getScheduledAlarms().size());
		assertEquals(now + 30000, alarm(1).triggerAtTime);
		assertNull(alarm(2));
		assertEquals("again", text(fire(alarm(1))));
	}

	@Test
	public void malformedEntryStopsTheRest() {
		launch();
		// The middle entry lacks time, msg and interval; only the first entry gets an alarm, so
		// the third one after the bad entry is not scheduled.
		SDKBridge.startAllAlert("[{\"type\":1,\"time\":60,\"msg\":\"once\",\"interval\":0},{\"type\":2},"
				+ "{\"type\":3,\"time\":180,\"msg\":\"weekly\",\"interval\":2}]");
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertNotNull(alarm(1));
	}

	@Test
	public void cancelRemovesOnlyTheGivenTypes() {
		launch();
		SDKBridge.startAllAlert(ALERTS);
		SDKBridge.cancelAllAlert("[{\"type\":1},{\"type\":3}]");
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm(2).interval);
	}

	@Test
	public void firedAlarmPostsTheMessageThatOpensTheGame() {
		launch();
		SDKBridge.startAllAlert(ALERTS);
		Notification notification = fire(alarm(2));
		assertEquals("daily", text(notification));
		assertEquals(R.drawable.icon, notification.icon);
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Hero.class.getName(), tap.getComponent().getClassName());

		assertEquals("weekly", text(fire(alarm(3))));
	}

	@Test
	public void soundPlaysFromNineOClock() {
		launch();
		SDKBridge.startAllAlert(ALERTS);
		TimeZone zone = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		try {
			for (int hour = 8; hour <= 9; hour++) {
				// Picks an offset that makes the local hour equal hour: with utcHour 3 and hour 9,
				// (9 - 3 + 36) % 24 - 12 = 6, and 3 + 6 = 9. Adding 36 keeps the remainder
				// non-negative, and subtracting 12 keeps the offset between -12 and +11 hours.
				TimeZone.setDefault(new SimpleTimeZone(((hour - utcHour + 36) % 24 - 12) * 3600000, "local"));
				boolean sound = (fire(alarm(1)).defaults & Notification.DEFAULT_SOUND) != 0;
				// At 8 o'clock the notification must be silent, and at 9 it must carry the default
				// sound.
				assertEquals("sound at " + hour, hour == 9, sound);
			}
		} finally {
			// Restores the default zone even if an assertion fails, so later tests see the real
			// local time.
			TimeZone.setDefault(zone);
		}
	}
}
