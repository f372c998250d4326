/*
 * Receives the alarms that LocalNotification schedules and turns each one into a status bar
 * notification with its message, using the alarm's tag as the notification id. When FoxClient is
 * in the foreground nothing is shown and the alarm for that tag is cancelled. Tapping the
 * notification brings FoxClient to the front.
 */
package com.ea.game.fwcs2014_na;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class LocalNotificationReceiver extends BroadcastReceiver {
	/**
	 * Set at the start of each onReceive and used by the helper methods, which run only inside
	 * that call.
	 */
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
    	// Falls back to 0 when the extra is missing.
    	int notificationId = intent.getIntExtra("notification_id", 0);
    	String message = intent.getStringExtra("message");
    	NotificationCompat.Builder builder = buildNotification(message);
		// FoxClient's static flag is true between its onResume and onPause.
		if (!FoxClient.isForeGround()) {
			showNotification(builder, notificationId);
		}
		else {
			LocalNotification.cancelLocalNotification(notificationId);
		}
	}

    private NotificationCompat.Builder buildNotification(String message) {
        final Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name))
               .setContentText(message)
               .setSmallIcon(R.drawable.icon)
               .setLargeIcon(largeIcon)
               .setTicker(message)
               .setAutoCancel(true)
               .setDefaults(Notification.DEFAULT_ALL);
        setClickEvent(builder);
        return builder;
    }

    private void showNotification(NotificationCompat.Builder notification, int id) {
    	NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	// Posting with an id that is already shown replaces that notification.
    	manager.notify(id, notification.build());
    }

    private NotificationCompat.Builder setClickEvent(NotificationCompat.Builder notification) {
        // SINGLE_TOP and REORDER_TO_FRONT bring an existing FoxClient to the front rather than
        // starting a new one on top.
        Intent intent = new Intent(context, FoxClient.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Every notification uses request code 0, so all share one PendingIntent, which
        // FLAG_UPDATE_CURRENT refreshes.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return notification.setContentIntent(contentIntent);
    }
}
