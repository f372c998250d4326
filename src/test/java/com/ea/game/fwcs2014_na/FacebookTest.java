/*
 * Tests Facebook login and sharing against the Session stub and Robolectric. Login is checked
 * through a recording status callback that is put into FoxClient by reflection. Sharing takes one
 * of two paths: without the com.facebook.katana package it opens a WebDialog feed, whose text is
 * read by feedText, and with the package installed it starts that app and handles the activity
 * result.
 */
package com.ea.game.fwcs2014_na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FacebookTest extends FoxClientTestCase {

    /**
     * Keeps the last SessionState it was called with, so a test can see what the session reported.
     */
    private static class RecordingCallback extends FacebookSessionStatusCallback {
        SessionState state;

        @Override
        public void call(Session session, SessionState state, Exception exception) {
            this.state = state;
        }
    }

    @Test
    public void loginOpensTheSessionForRead() throws Exception {
        RecordingCallback callback = new RecordingCallback();
        // facebookSessionStatusCallback is a private static field of FoxClient. It is set with a
        // null target so that Facebook.login's session reports to this recorder.
        Field field = FoxClient.class.getDeclaredField("facebookSessionStatusCallback");
        field.setAccessible(true);
        field.set(null, callback);
        assertFalse(Facebook.hasOpenSession());

        Facebook.login();

        assertTrue(Facebook.hasOpenSession());
        // The stub keeps exactly the permissions it is asked for, so login must request
        // public_profile and nothing else.
        assertEquals(Collections.singletonList("public_profile"), Session.getActiveSession().getPermissions());
        assertEquals(SessionState.OPENED, callback.state);
    }

    @Test
    public void shareWithoutTheFacebookAppShowsTheWebFeed() {
        Facebook.showShareDialog("link|http://example.com/x|name|Goal", "|");

        String text = feedText();
        assertTrue(text.contains("link: http://example.com/x"));
        assertTrue(text.contains("name: Goal"));
    }

    @Test
    public void shareWithTheFacebookAppStartsItAndHearsTheResult() {
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        // Installing a package named com.facebook.katana makes the share go to the native app
        // instead of the web dialog.
        shadowOf(client.getPackageManager()).installPackage(facebookApp);

        Facebook.showShareDialog("link|http://example.com/x|name|Goal", "|");

        Intent started = shadowOf(client).getNextStartedActivity();
        assertEquals("com.facebook.katana", started.getPackage());
        assertEquals("http://example.com/x", started.getStringExtra("link"));
        assertEquals("Goal", started.getStringExtra("name"));
        // Delivering RESULT_OK back to the activity is expected to log Success! under the Activity
        // tag.
        shadowOf(client).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertTrue(logged("Activity", "Success!"));
    }

    @Test
    public void anOddCountOfPartsSharesNothing() {
        Facebook.showWebFeedDialog("link|http://example.com/x|name", "|");

        assertEquals("", feedText());
    }

    /**
     * Requires the latest dialog to be a WebDialog and returns the text of the first child of its
     * content view.
     */
    private static String feedText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebDialog);
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
