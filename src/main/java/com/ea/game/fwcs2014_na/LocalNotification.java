package com.ea.game.fwcs2014_na;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LocalNotification {
	private static Activity getActivity() {
		return (Activity)Cocos2dxActivity.getContext();
	}
	
	public static void showLocalNotification(String message, int interval, int tag) {
		Log.v("LocalNotification", "showLocalNotification");
		PendingIntent pending = getPendingIntent(message, tag);
		Calendar calendar = Calendar.getInstance();
		final Activity activity = getActivity();
		
		// The alarm fires interval seconds from now. For example, 3600 fires one hour later, and
		// RTC_WAKEUP wakes the device for it.
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, interval);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
	}
	
	public static void cancelLocalNotification(int tag) {
		Log.v("LocalNotification", "cancelLocalNotification");
		// The message is not needed to cancel; the alarm is matched through the pending intent
		// built by getPendingIntent.
		PendingIntent pending = getPendingIntent(null, tag);
		
		final Activity activity = getActivity();
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pending);
	}
	
	private static PendingIntent getPendingIntent(String message, int tag) {
		final Activity activity = getActivity();
		Intent i = new Intent(activity.getApplicationContext(), LocalNotificationReceiver.class);
		// The tag travels as the notification id, so a notification shown for it replaces an
		// earlier one with the same tag. As the request code it gives each tag its own
		// PendingIntent, whose extras FLAG_UPDATE_CURRENT keeps up to date.
		i.putExtra("notification_id", tag);
		i.putExtra("message", message);
		return PendingIntent.getBroadcast(activity, tag, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
