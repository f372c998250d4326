/*
 * Hosts the cocos2d-x game as its main activity and passes each lifecycle callback on to Nimble's
 * ApplicationLifecycle, the Facebook UiLifecycleHelper, Metaps analytics and Tune. A
 * ScreenReceiver is created in onCreate and registered for local app-rater broadcasts and for
 * system screen on/off broadcasts. Its screen flag then decides whether music is paused in onPause
 * and resumed in onWindowFocusChanged. Push setup waits for an event: a local broadcast from
 * Nimble starts push registration with the current Synergy id, and the listener posts its dialog
 * work to the UI thread. The static foreground flag is set in onResume and cleared in onPause, and
 * is read elsewhere to decide whether to post notifications.
 */
package com.ea.game.fwcs2014_na;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.ea.eadp.pushnotification.listeners.IPushListener;
import com.ea.nimble.ApplicationEnvironment;
import com.ea.nimble.ApplicationLifecycle;
import com.ea.nimble.ISynergyIdManager;
import com.ea.nimble.Log;
import com.ea.nimble.SynergyIdManager;
import com.ea.nimble.pushtng.PushNotification;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.metaps.analytics.Analytics;
import com.metaps.common.Metaps;
import com.tune.Tune;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * <h1>The client application</h1>
 * <p>
 * Main activity hosting the cocos2d-x game and forwarding lifecycle events to Nimble,
 * Facebook, analytics and push notifications.
 *
 */
public class FoxClient extends Cocos2dxActivity {

    static {
        // Runs once when the class loads, before onCreate, so native code is in place before the
        // cocos2d-x activity starts; the shared C++ runtime comes ahead of the two libraries after
        // it.
        System.loadLibrary("gnustl_shared");

        System.loadLibrary("nimble");
        System.loadLibrary("cocos2djs");
    }

    /** Constant string which represent the package name of this application. */
    public static final String PACKAGE = FoxClient.class.getPackage().getName();
    /** Local broadcast action which shows the App rater dialog. */
    public static final String MSG_SHOW_APPRATER_DIALOG = PACKAGE + ".SHOW_APPRATER_DIALOG";
    /** Local broadcast action which resets the App rater. */
    public static final String MSG_RESET_APPRATER = PACKAGE + ".RESET_APPRATER";

    /**
     * Static so that getFacebookUiHelper can hand it to other classes; it is null until the first
     * onCreate and is replaced on each later onCreate.
     */
    private static UiLifecycleHelper uiHelper;
    /**
     * Also static and read through its getter; a new one is created in each onCreate.
     */
    private static FacebookSessionStatusCallback facebookSessionStatusCallback;
    /**
     * True only between onResume and onPause. LocalNotificationReceiver reads it through
     * isForeGround to choose between showing a notification and cancelling its alarm.
     */
    private static boolean isForeground = false;

    /**
     * Getter method of facebook UI helper object.
     *
     * @return The facebook UI helper object
     */
    public static UiLifecycleHelper getFacebookUiHelper() {
        return uiHelper;
    }

    /**
     * Getter method for the facebook session status callback object.
     *
     * @return The facebook session status callback object.
     */
    public static FacebookSessionStatusCallback getFacebookSessionStatusCallback() {
        return facebookSessionStatusCallback;
    }

    /**
     * Created in onCreate before prepareReciever registers it. onResume, onPause and
     * onWindowFocusChanged dereference it, so it must be set before they run.
     */
    private ScreenReceiver broadcastReciever = null;
    /**
     * Only the push listener touches it, dismissing and clearing it on the UI thread; null means
     * there is no dialog to close.
     */
    private ProgressDialog progressDialog;

    /**
     * Registered with the local broadcast manager in onCreate for Nimble's push setup-complete
     * action, so push registration begins only after that signal.
     */
    private BroadcastReceiver pushTNGSetupCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ISynergyIdManager synergyIdManager = SynergyIdManager.getComponent();
            String myUserAlias = synergyIdManager.getSynergyId();
            // The current Synergy id is the user alias, and registration results come back through
            // pushListener.
            PushNotification.getComponent().startWithDefaults(myUserAlias, new GregorianCalendar(1982, Calendar.DECEMBER, 7).getTime(), pushListener);
        }
    };

    /**
     * A callback may arrive while no activity is current; in that case only a log line is written,
     * otherwise the dialog is closed on the UI thread and then the result is logged.
     */
    private IPushListener pushListener = new IPushListener() {
        @Override
        public void onRegistrationSuccess(int i, String s) {
            Activity currentActivity = ApplicationEnvironment.getCurrentActivity();
            // A null current activity is treated as the app being in the background, because there
            // is no activity to post UI work to.
            if (currentActivity == null) {
                Log.Helper.LOGDS("NimbleApplication", "Push TNG Registration successful while in background");
            }
            else {
                // The callback thread is not assumed to be the UI thread, so the dialog change is
                // posted to it.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
                Log.Helper.LOGDS("NimbleApplication", "Push TNG Registration successful: %s", s);
            }
        }

        @Override
        public void onConnectionError(int i, String s) {
            Activity currentActivity = ApplicationEnvironment.getCurrentActivity();
            if (currentActivity == null) {
                Log.Helper.LOGDS("NimbleApplication", "Push TNG Registration failed while in background: %s", s);
            }
            else {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null)
                        {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
                Log.Helper.LOGDS("NimbleApplication", "Push TNG Registration failed: %s", s);
            }
        }

        @Override
        public void onTrackingSuccess(int i, String s) {

        }

        @Override
        public void onGetInAppSuccess(int i, String s) {

        }
    };

    /**
     * Handles the App rater broadcasts and tracks whether the screen is on or off.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        /**
         * Starts true because no screen broadcast has arrived when the activity is created; it
         * changes only on the screen off and screen on actions.
         */
        private boolean bScreenOn = true;

        public boolean getScreenOn() {
            return bScreenOn;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The same instance receives both local and system broadcasts, so the action picks the
            // branch; any other action is ignored.
            if (intent == null) {
                return;
            }

            if (MSG_SHOW_APPRATER_DIALOG.equals(intent.getAction())) {
                // When the "force" extra is absent it defaults to false, which gives a normal
                // show.
                boolean force = intent.getBooleanExtra("force", false);
                showAppRaterDialog(force);
            } else if (MSG_RESET_APPRATER.equals(intent.getAction())) {
                resetAppRater();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                bScreenOn = false;
            }
            else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                bScreenOn = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        broadcastReciever = new ScreenReceiver();
        IntentFilter filter = new IntentFilter("nimble.pushtng.componentSetupComplete");
        // The local manager delivers only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushTNGSetupCompleteReceiver, filter);

        ApplicationLifecycle.onActivityCreate(savedInstanceState, this);

        // Must come after the ScreenReceiver is created above, because it registers that object.
        prepareReciever();

        // No session callback is given here; the helper still gets every lifecycle call below so
        // it can track the Facebook session.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
        facebookSessionStatusCallback = new FacebookSessionStatusCallback();


        Metaps.initialize(this, "YOUR_METAPS_APP_ID");
        // Initialize Tune
        Tune.init(this, "YOUR_TUNE_ADVERTISER_ID", "YOUR_TUNE_CONVERSION_KEY");

    }


    @Override
    protected void onStart() {
        super.onStart();
        ApplicationLifecycle.onActivityStart(this);
        // The analytics session started here is stopped in onStop, so each start and stop stay
        // paired.
        Analytics.start(this);
        Analytics.setLogEnabled(true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ApplicationLifecycle.onActivityRestoreInstanceState(savedInstanceState, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationLifecycle.onActivityResume(this);
        // Cleared again in onPause, so the flag marks the span in which the activity is resumed.
        isForeground = true;
        uiHelper.onResume();

        if (!broadcastReciever.getScreenOn()) {
        }

        // getInstance is null unless a movie was opened and not yet closed; play() itself waits
        // until the video is prepared.
        MovieView movieView = MovieView.getInstance();
        if (movieView != null) {
            movieView.play();
        }
        // Continuous rendering brings back the per-frame game loop that onPause switched to
        // on-demand drawing.
        mGLSurfaceView.setRenderMode(Cocos2dxGLSurfaceView.RENDERMODE_CONTINUOUSLY);
        Tune.getInstance().setReferralSources(this);
        // Each resume is reported to Tune as a session, after its referral sources are set from
        // this activity.
        Tune.getInstance().measureSession();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ApplicationLifecycle.onActivityRestart(this);
    }

    public static boolean isForeGround() {
        return isForeground;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplicationLifecycle.onActivityPause(this);
        uiHelper.onPause();
        isForeground = false;
        // Background music is paused here only while the screen flag is on. With the screen off
        // this method leaves music alone, but a loss of focus in onWindowFocusChanged pauses it
        // whatever the flag says.
        if (broadcastReciever.getScreenOn()) {
            if (Cocos2dxHelper.isBackgroundMusicPlaying()) {
                Cocos2dxHelper.pauseBackgroundMusic();
            }
        }

        // On-demand rendering stops redrawing every frame while the activity is paused; onResume
        // switches it back.
        mGLSurfaceView.setRenderMode(Cocos2dxGLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onStop() {
        // Nimble is told before super.onStop, while the other callbacks call super first.
        ApplicationLifecycle.onActivityStop(this);
        super.onStop();
        Analytics.stop(this);
        // Pausing here pairs with play() in onResume, so a movie does not keep playing while the
        // activity is stopped.
        MovieView movieView = MovieView.getInstance();
        if (movieView != null) {
            movieView.pause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ApplicationLifecycle.onActivityDestroy(this);
        uiHelper.onDestroy();

        this.finish();
        System.exit(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ApplicationLifecycle.onActivitySaveInstanceState(outState, this);
        // Nimble and the Facebook helper each write their own state into the same bundle after the
        // base class.
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nimble sees the result first, then the Facebook helper handles it.
        ApplicationLifecycle.onActivityResult(requestCode, resultCode, data, this);

        if ((data != null) && Intent.ACTION_SHUTDOWN.equals(data.getAction()))
        {
        }

        // The helper reports the results of Facebook dialogs to this callback, and both outcomes
        // are only logged.
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                android.util.Log.e("Activity", String.format("Error: %s", error.toString()));
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                android.util.Log.i("Activity", "Success!");
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ApplicationLifecycle.onActivityWindowFocusChanged(hasFocus, this);
        // Losing focus always pauses music and effects, whatever the screen flag says.
        if (!hasFocus)
        {
            if (Cocos2dxHelper.isBackgroundMusicPlaying()) {
                Cocos2dxHelper.pauseBackgroundMusic();
            }

            if (Cocos2dxHelper.isEffectPlaying()) {
                Cocos2dxHelper.pauseAllEffects();
            }
        }
        else if(broadcastReciever.getScreenOn())
        {
            // Makes the hardware volume keys change the music stream while the game has focus.
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // The immersive UI flags need KitKat, hence the version check here and the TargetApi
            // on the helper.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                setSystemUiVisibility();
            }

            // Music resumes only if it is paused, so a track that never started is not started
            // here.
            if (Cocos2dxHelper.isBackgroundMusicPaused()) {
                Cocos2dxHelper.resumeBackgroundMusic();
            }

            // Effects are resumed whether or not any were paused.
            Cocos2dxHelper.resumeAllEffects();
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    public void setSystemUiVisibility() {
        mGLSurfaceView.setSystemUiVisibility();
    }

    @Override
    public void onBackPressed() {
        // Nimble decides; the default back handling, which finishes the activity, runs only when
        // it returns true.
        if(ApplicationLifecycle.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_POWER)
        {

        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_POWER)
        {

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    @Deprecated
    public Object onRetainNonConfigurationInstance() {

        // Nimble is told, but null is returned, so nothing is carried across a configuration
        // change this way.
        ApplicationLifecycle.onActivityRetainNonConfigurationInstance();

        return null;
    }

    private void prepareReciever()
    {
        // The app-rater actions are local, in-process broadcasts.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MSG_SHOW_APPRATER_DIALOG);
        intentFilter.addAction(MSG_RESET_APPRATER);
        lbm.registerReceiver(this.broadcastReciever, intentFilter);

        // Screen on and off broadcasts reach only receivers registered at runtime on a context,
        // not the local manager, so the same receiver is registered a second time here.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(broadcastReciever, filter);
    }

    public void showAppRaterDialog(boolean force) {
        // A new FoxAppRater is built from this activity on every call.
        FoxAppRater ar = new FoxAppRater(this);
        // With force, both prompt thresholds are set to zero and the launch count and don't-show
        // state are reset before show(); without force, show() runs with no settings changed.
        if (force) {
            ar.setDaysBeforePrompt(0);
            ar.setLaunchesBeforePrompt(0);
            ar.resetLaunchCount();
            ar.resetDontShow();
        }
        ar.show();
    }

    public void resetAppRater() {
        // Does the same reset as the forced path of showAppRaterDialog but shows no dialog.
        FoxAppRater ar = new FoxAppRater(this);
        ar.setDaysBeforePrompt(0);
        ar.setLaunchesBeforePrompt(0);
        ar.resetLaunchCount();
        ar.resetDontShow();
    }
}
