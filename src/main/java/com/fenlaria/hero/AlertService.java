/*
 * Schedules and shows local reminder notifications. startAllAlert and cancelAllAlert read a JSON
 * array and, for each entry's integer type, arm or cancel an AlarmManager alarm whose
 * PendingIntent targets this service. When the alarm fires, onHandleIntent runs on the
 * IntentService worker thread and showAlert posts a notification that relaunches the app. The type
 * is also the PendingIntent request code, so scheduling and cancelling match only when they use
 * the same type.
 */
package com.fenlaria.hero;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.fenlaria.hero.baidu.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertService extends IntentService {
	/**
	 * Extra keys written by startAlert and read back by onHandleIntent.
	 */
	private static final String KEY_MSG = "push_msg";
	private static final String KEY_TYPE = "push_type";

	public AlertService() {
		super(AlertService.class.getName());
	}

	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			int type = intent.getIntExtra(KEY_TYPE, 0);
			String msg = intent.getStringExtra(KEY_MSG);
			showAlert(this, type, msg);
		}
	}

	private void showAlert(Context context, int type, String msg) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.icon, msg, 0);
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
		notification.contentView.setTextViewText(com.baidu.gamesdk.lib.R.id.text, msg);
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// Only play the sound outside the early-morning hours
		Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY runs 0–23, so sound is on from 9:00 onward. At 8:30 the hour is 8 and AM_PM
		// is AM, so the alert stays silent.
		if (c.get(Calendar.HOUR_OF_DAY) > 8 || c.get(Calendar.AM_PM) != Calendar.AM) {
			notification.defaults = Notification.DEFAULT_SOUND;
		}

		notification.icon = R.drawable.icon;

		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, the first level above GINGERBREAD_MR1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		PendingIntent contentIntent = PendingIntent.getActivity(context, type, intent, PendingIntent.FLAG_ONE_SHOT);

		notification.contentIntent = contentIntent;

		// The fixed id 0 makes each new alert replace the one posted before.
		notificationManager.notify(0, notification);
	}

	/**
	 * Expects entries like {"type":1,"time":60,"msg":"…","interval":1}. A JSONException on any
	 * entry stops the loop, and alarms already armed for earlier entries stay in place.
	 */
	public static void startAllAlert(Context context, String data) {
		try {
			JSONArray array = new JSONArray(data);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject obj = array.getJSONObject(i);
				int type = obj.getInt("type"); // 消息类型
				int time = obj.getInt("time"); // 时间
				String msg = obj.getString("msg"); // 提示内容
				int interval = obj.getInt("interval"); // 0为不循环，1为每天循环，2为每周循环

				startAlert(context, type, time, msg, interval);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void cancelAllAlert(Context context, String data) {
		try {
			JSONArray array = new JSONArray(data);
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject obj = array.getJSONObject(i);
				int type = obj.getInt("type"); // 消息类型
				cancelAlert(context, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always cancels this type's alarm first. A time of 0 or less only clears it, and a positive
	 * time, in seconds from now, replaces it.
	 */
	private static void startAlert(Context context, int type, int time, String msg, int interval) {
		cancelAlert(context, type);
		if (time > 0) {
			Intent intent = new Intent(context, AlertService.class);
			intent.putExtra(KEY_TYPE, type);
			intent.putExtra(KEY_MSG, msg);
			PendingIntent pendingIntent = PendingIntent.getService(context, type, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			// The long multiplier avoids int overflow. For example, a time of 3600 gives an alarm
			// one hour ahead.
			long alarmTime = System.currentTimeMillis() + time * 1000L;
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
			switch (interval) {
			case 1: // 每天
				alarmManager.setRepeating(AlarmManager.RTC, alarmTime, AlarmManager.INTERVAL_DAY, pendingIntent);
				break;
			case 2: // 每周
				// 604800000 ms is 7 × 86,400,000 ms, one week.
				alarmManager.setRepeating(AlarmManager.RTC, alarmTime, 604800000, pendingIntent);
				break;
			default: // 不循环
				alarmManager.set(AlarmManager.RTC, alarmTime, pendingIntent);
				break;
			}
		}
	}

	/**
	 * PendingIntent matching ignores extras, so a bare intent with the same request code finds the
	 * one startAlert created.
	 */
	private static void cancelAlert(Context context, int type) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(context, AlertService.class);
		PendingIntent pendingIntent = PendingIntent
				.getService(context, type, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager.cancel(pendingIntent);
	}
}
