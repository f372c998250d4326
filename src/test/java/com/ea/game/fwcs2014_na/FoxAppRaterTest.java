/*
 * Tests the app rater dialog through FoxAndroidUtil. Each show or click is followed by idling the
 * main looper, and the test then reads the latest AlertDialog. Whether a non-forced call showed a
 * new dialog is judged by identity: if the latest dialog is the same object as before, nothing new
 * was shown. Rate now, Later and Never each suppress the next prompt, and the resets act on the
 * app_rater6 preferences.
 */
package com.ea.game.fwcs2014_na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class FoxAppRaterTest extends FoxClientTestCase {

    /**
     * Idling the main looper runs any work the call posted, so the dialog exists before the latest
     * one is read.
     */
    private AlertDialog showRater(boolean force) {
        FoxAndroidUtil.showAppRaterDialog(force);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The looper is idled after the click so that the button handler's work, such as starting the
     * store, has finished.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forcedRaterShowsTheAppsPhrasesAndRateNowOpensTheStore() {
        AlertDialog dialog = showRater(true);

        assertEquals(client.getString(R.string.apprater_title), shadowOf(dialog).getTitle().toString());
        assertEquals(client.getString(R.string.apprater_explanation), shadowOf(dialog).getMessage().toString());
        assertEquals(client.getString(R.string.apprater_button_now), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(client.getString(R.string.apprater_button_later), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(client.getString(R.string.apprater_button_never), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.ea.game.fwcs2014_na", shadowOf(client).getNextStartedActivity().getDataString());
        // After Rate now, a non-forced call shows no new dialog, so the latest dialog is still the
        // same object.
        assertSame(dialog, showRater(false));
    }

    @Test
    public void neverStopsThePromptUntilTheRaterIsReset() {
        AlertDialog dialog = showRater(false);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // After Never, a non-forced call also shows nothing new.
        assertSame(dialog, showRater(false));

        FoxAndroidUtil.resetAppRater();
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting the rater clears the Never choice, so the next non-forced call shows a new
        // dialog.
        assertNotSame(dialog, showRater(false));
    }

    @Test
    public void laterWaitsForTheRemindPeriod() {
        AlertDialog dialog = showRater(false);
        click(dialog, DialogInterface.BUTTON_NEUTRAL);

        // Later starts the remind period, so an immediate non-forced call shows nothing.
        assertSame(dialog, showRater(false));
    }

    @Test
    public void reminderTimerResetRewritesOnlyTheFirstLaunchTime() {
        // The preferences are seeded with known values so the test can show that the reset only
        // rewrites first_launch_time to the current time, while launch_count 4 and flag_dont_show
        // true stay as they were.
        SharedPreferences prefs = client.getSharedPreferences("app_rater6", 0);
        prefs.edit().putLong("launch_count", 4).putLong("first_launch_time", 1).putBoolean("flag_dont_show", true).commit();
        long before = System.currentTimeMillis();

        FoxAndroidUtil.resetAppRaterReminderTimer();

        // The new time is taken after before was read, so it can be no smaller.
        assertTrue(prefs.getLong("first_launch_time", 0) >= before);
        assertEquals(4, prefs.getLong("launch_count", 0));
        assertTrue(prefs.getBoolean("flag_dont_show", false));
    }
}
