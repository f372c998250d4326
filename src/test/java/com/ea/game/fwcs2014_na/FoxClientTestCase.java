package com.ea.game.fwcs2014_na;

import android.support.v4.content.LocalBroadcastManager;

import com.facebook.Session;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts FoxClient as its host does. FoxClient is never destroyed here, since its onDestroy ends
 * the process; what a new process would start without is cleared instead.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FoxClientTestCase {
    protected ActivityController<FoxClient> controller;
    protected FoxClient client;

    @Before
    public void startFoxClient() {
        Session.setActiveSession(null);
        controller = Robolectric.buildActivity(FoxClient.class).setup();
        client = controller.get();
    }

    @After
    public void forgetLocalReceivers() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
