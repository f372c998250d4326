/*
 * Tests local notifications through the shadow AlarmManager and NotificationManager. Scheduling
 * sets an RTC_WAKEUP alarm whose PendingIntent carries the message. Firing that intent posts a
 * notification with the tag as its id, but only while the activity is in the background. In the
 * foreground nothing is posted, and the alarm is cancelled.
 */
package com.ea.game.fwcs2014_na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class LocalNotificationTest extends FoxClientTestCase {

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) client.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private static String message(ScheduledAlarm alarm) {
        // Reads the message extra from the intent saved in the alarm's PendingIntent.
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("message");
    }

    /**
     * Sends the PendingIntent, idles the main looper so that its receiver runs, and then reads the
     * notification with id 7, the tag the tests schedule under.
     */
    private Notification fire(ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) client.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
    }

    @Test
    public void alarmPostsTheNotificationInTheBackground() throws Exception {
        long now = System.currentTimeMillis();
        // A delay of 3600 seconds should give a trigger time of about now + 3,600,000 ms. The
        // check allows one minute of slack.
        LocalNotification.showLocalNotification("Match starts", 3600, 7);

        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(Math.abs(alarm.triggerAtTime - now - 3600 * 1000L) < 60 * 1000L);

        // The activity is paused first because the notification is posted only in the background.
        controller.pause();
        Notification notification = fire(alarm);
        assertEquals(client.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Match starts", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
    }

    @Test
    public void alarmInTheForegroundPostsNothingAndIsCancelled() throws Exception {
        LocalNotification.showLocalNotification("Match starts", 3600, 7);

        // In the foreground no notification is posted, and the alarm list becomes empty.
        assertNull(fire(alarms().get(0)));
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void eachTagKeepsItsOwnAlarm() {
        LocalNotification.showLocalNotification("A", 60, 1);
        LocalNotification.showLocalNotification("B", 120, 2);
        assertEquals(2, alarms().size());

        // Cancelling tag 2 removes only B's alarm, because each tag keeps its own alarm, so A's
        // alarm remains.
        LocalNotification.cancelLocalNotification(2);

        assertEquals(1, alarms().size());
        assertEquals("A", message(alarms().get(0)));
    }
}
