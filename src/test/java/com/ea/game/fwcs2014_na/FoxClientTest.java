/*
 * Starts FoxClient through the base class's full setup and checks what its lifecycle passes on.
 * This covers the Cocos2dx render mode and sound, the immersive UI flags, the foreground flag, the
 * lifecycle calls forwarded to Nimble's ApplicationLifecycle and Facebook's UiLifecycleHelper,
 * back-key handling, and push registration. Most checks read the shadow log, and the Nimble stubs
 * log each event they receive.
 */
package com.ea.game.fwcs2014_na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ea.nimble.ApplicationEnvironment;
import com.ea.nimble.SynergyIdManager;
import com.facebook.Session;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

public class FoxClientTest extends FoxClientTestCase {

    @Test
    public void startsTheGame() {
        // After setup, meaning create, start and resume, the activity must be the Cocos2dx
        // context, render continuously, hold a Facebook session, be Nimble's current activity, and
        // have initialized Metaps and Tune.
        assertSame(client, Cocos2dxActivity.getContext());
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, Cocos2dxGLSurfaceView.getInstance().getRenderMode());
        assertNotNull(Session.getActiveSession());
        // The Nimble stub sets the current activity on resume and clears it on pause, so this
        // holds only while the activity is resumed.
        assertSame(client, ApplicationEnvironment.getCurrentActivity());
        assertTrue(logged("Metaps", "initialize"));
        assertTrue(logged("Tune", "measureSession"));
        analyticsCocosHelper.trackEvent("game", "started");
        assertTrue(logged("MetapsAnalytics", "trackEvent game started"));
    }

    @Test
    public void focusLossPausesSoundAndRegainedFocusResumesIt() {
        Cocos2dxHelper.playBackgroundMusic("music/theme.mp3", true);
        Cocos2dxHelper.playEffect("sound/kick.wav");

        // Losing focus pauses the background music and stops the effects.
        controller.windowFocusChanged(false);
        assertTrue(Cocos2dxHelper.isBackgroundMusicPaused());
        assertFalse(Cocos2dxHelper.isEffectPlaying());

        // Regaining focus resumes both. It also reapplies the immersive flags, and each flag bit
        // is checked on its own by masking.
        controller.windowFocusChanged(true);
        assertTrue(Cocos2dxHelper.isBackgroundMusicPlaying());
        assertTrue(Cocos2dxHelper.isEffectPlaying());
        int flags = Cocos2dxGLSurfaceView.getInstance().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void pauseStopsMusicAndRendersOnlyWhenDirty() {
        Cocos2dxHelper.playBackgroundMusic("music/theme.mp3", true);

        // Pausing pauses the music, switches rendering to WHEN_DIRTY and clears the foreground
        // flag, and resuming reverses the render mode and the flag.
        controller.pause();
        assertTrue(Cocos2dxHelper.isBackgroundMusicPaused());
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, Cocos2dxGLSurfaceView.getInstance().getRenderMode());
        assertFalse(FoxClient.isForeGround());

        controller.resume();
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, Cocos2dxGLSurfaceView.getInstance().getRenderMode());
        assertTrue(FoxClient.isForeGround());
    }

    @Test
    public void screenOffKeepsFocusFromResumingSound() {
        Cocos2dxHelper.playBackgroundMusic("music/theme.mp3", true);
        // Idling delivers the screen-off broadcast to the activity's receiver before pause is
        // called.
        client.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause();
        // With the screen off, pausing leaves the music playing. The later focus loss then pauses
        // it, and regaining focus must not resume it.
        assertTrue(Cocos2dxHelper.isBackgroundMusicPlaying());

        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        assertTrue(Cocos2dxHelper.isBackgroundMusicPaused());
    }

    @Test
    public void lifeEventsReachNimbleAndFacebook() {
        Bundle state = new Bundle();
        // The chained calls run the lifecycle in Android order. Each step must be forwarded to
        // ApplicationLifecycle, which logs it under NimbleLifecycle.
        controller.pause().stop().saveInstanceState(state).restart().start().restoreInstanceState(state).resume();

        for (String event : new String[] {"onActivityPause", "onActivityStop", "onActivitySaveInstanceState",
                "onActivityRestart", "onActivityRestoreInstanceState", "onActivityResume"}) {
            assertTrue(event, logged("NimbleLifecycle", event));
        }
        // Facebook's UiLifecycleHelper must hear the pause, the saved state and the resume as
        // well.
        assertTrue(logged("UiLifecycleHelper", "onPause"));
        assertTrue(logged("UiLifecycleHelper", "onSaveInstanceState"));
        assertTrue(logged("UiLifecycleHelper", "onResume"));
    }

    @Test
    public void backGoesToTheActivityWhenNimbleAllows() {
        // The Nimble stub's onBackPressed returns true, so the activity goes on with its own back
        // handling and finishes.
        client.onBackPressed();

        assertTrue(logged("NimbleLifecycle", "onBackPressed"));
        assertTrue(client.isFinishing());
    }

    @Test
    public void pushRegistersWithTheSynergyId() {
        // The ApplicationLifecycle stub sends componentSetupComplete during create. Registration
        // uses this Synergy id as its alias, and the PushNotification stub reports success with
        // the alias as its message.
        String alias = SynergyIdManager.getComponent().getSynergyId();
        assertTrue(logged("NimbleApplication", "Push TNG Registration successful: " + alias));
    }

    @Test
    public void pushRegistrationInTheBackgroundOnlyLogs() {
        // When the broadcast arrives while the activity is paused, only a background message is
        // logged.
        controller.pause();
        LocalBroadcastManager.getInstance(client).sendBroadcast(new Intent("nimble.pushtng.componentSetupComplete"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("NimbleApplication", "Push TNG Registration successful while in background"));
    }
}
