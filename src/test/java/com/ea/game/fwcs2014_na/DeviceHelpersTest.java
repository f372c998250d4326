/*
 * Exercises the device helpers the game calls: clipboard, mail, SMS, LINE, proxy settings, disk
 * space, build facts, the home screen and the Android log. Each helper is checked by what it
 * leaves behind, such as the next activity the test activity started, a Robolectric shadow's
 * state, or a log line.
 */
package com.ea.game.fwcs2014_na;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.util.Log;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

public class DeviceHelpersTest extends FoxClientTestCase {

    @Test
    public void clipboardTakesTheText() {
        // Each test starts a fresh activity, so nothing is on the clipboard yet, and getText gives
        // an empty string rather than null.
        assertEquals("", Clipboard.getText());
        Clipboard.setText("Goal!");

        ClipboardManager clipboard = (ClipboardManager) client.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Goal!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Goal!", Clipboard.getText());
        // The Clipboard log tag shows that the read went through the content ClipboardManager.
        assertTrue(logged("Clipboard", "getTextUsingContentClipboardManager"));

        // A styled SpannableString on the clipboard must come back as its plain characters, so
        // getText has to turn any CharSequence into a String.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", new SpannableString("Styled goal")));
        assertEquals("Styled goal", Clipboard.getText());
    }

    @Test
    public void mailGoesThroughAChooser() throws Exception {
        // A real temporary file is used so that the attachment can be compared against
        // Uri.fromFile of the same path.
        File file = File.createTempFile("score", ".png");
        Email.send("Score", "2-1", "fan@example.com", file.getPath());

        // Email.send does not start the mail intent directly. It wraps the intent in an
        // ACTION_CHOOSER, and the ACTION_SEND intent is carried in the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(client).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Score", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("2-1", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] {"fan@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Uri.fromFile(file), mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // An empty address and an empty attachment path must leave the EXTRA_EMAIL and
        // EXTRA_STREAM extras out entirely instead of sending blank values.
        Email.send("Score", "2-1", "", "");
        mail = shadowOf(client).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(mail.hasExtra(Intent.EXTRA_EMAIL));
        assertFalse(mail.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void smsOpensTheMessageApp() {
        Sms.send("2-1");

        Intent sms = shadowOf(client).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The smsto: URI carries no number, so the recipient is chosen in the message app, and the
        // text travels in the sms_body extra.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("2-1", sms.getStringExtra("sms_body"));
    }

    @Test
    public void lineIsAimedAtTheLineApp() {
        // The resolve info is registered only for this exact URI, so Line.send must percent-encode
        // its text. For "2&1 #win", the & becomes %26, the space %20 and the # %23.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://line.me/R/msg/text/?2%261%20%23win"));
        ResolveInfo line = new ResolveInfo();
        line.activityInfo = new ActivityInfo();
        line.activityInfo.packageName = "jp.naver.line.android";
        line.activityInfo.name = "jp.naver.line.android.Launcher";
        shadowOf(client.getPackageManager()).addResolveInfoForIntent(view, line);

        Line.send("2&1 #win");

        Intent started = shadowOf(client).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // getQuery decodes the query, so the original text comes back unchanged.
        assertEquals("2&1 #win", started.getData().getQuery());
        assertEquals("jp.naver.line.android", started.getPackage());
    }

    @Test
    public void deviceFactsAreThisDevices() {
        // The proxy host and port are read from the http.proxyHost and http.proxyPort system
        // properties. Once they are cleared, both helpers give an empty string, not null.
        System.setProperty("http.proxyHost", "proxy.example.com");
        System.setProperty("http.proxyPort", "8080");
        assertEquals("proxy.example.com", FoxAndroidUtil.getSettingHttpProxyHost());
        assertEquals("8080", FoxAndroidUtil.getSettingHttpProxyPort());
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        assertEquals("", FoxAndroidUtil.getSettingHttpProxyHost());
        assertEquals("", FoxAndroidUtil.getSettingHttpProxyPort());

        // The free and available block counts are both registered as 1000000, so either one gives
        // 1000000 × BLOCK_SIZE bytes, which the helper returns as a decimal string.
        ShadowStatFs.registerStats("/data", 2000000, 1000000, 1000000);
        assertEquals(String.valueOf(1000000L * ShadowStatFs.BLOCK_SIZE), FoxAndroidUtil.getFreeDiskSpace("/data"));

        assertEquals(Build.MODEL, FoxAndroidUtil.getBuildInfo("MODEL"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), FoxAndroidUtil.getBuildVersionInfo("SDK_INT"));
        // Asking for a Build field that does not exist gives an empty string instead of an
        // exception.
        assertEquals("", FoxAndroidUtil.getBuildInfo("NO_SUCH_FIELD"));
        assertEquals(client.getExternalFilesDir(null).getPath(), FoxAndroidUtil.getExternalFileDirectory());
    }

    @Test
    public void moveTaskToBackGoesHome() {
        // Moving the task back is expected to show up as a started ACTION_MAIN intent in the HOME
        // category.
        FoxAndroidUtil.moveTaskToBack();

        Intent home = shadowOf(client).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void androidLogKeepsTheTextAfterTheLastColon() {
        Log.d("Tag", "a: b");

        // For the message "a: b", only " b", the text after the last colon, is kept, and a newline
        // follows it.
        assertTrue(FoxAndroidUtil.showAndroidLog().contains(" b\n"));
    }
}
