package com.ea.nimble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Stand-in for Nimble's ApplicationLifecycle, the SDK's hook into the activity's life. Nimble's
 * sign-in and push servers are not here: it logs each event it hears, keeps the current activity
 * for ApplicationEnvironment and announces that its push component is set up.
 */
public class ApplicationLifecycle {
    private static final String TAG = "NimbleLifecycle";

    public static void onActivityCreate(Bundle savedInstanceState, Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityCreate");
        ApplicationEnvironment.applicationContext = activity.getApplicationContext();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("nimble.pushtng.componentSetupComplete"));
    }

    public static void onActivityStart(Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityStart");
    }

    public static void onActivityRestart(Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityRestart");
    }

    public static void onActivityResume(Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityResume");
        ApplicationEnvironment.currentActivity = activity;
    }

    public static void onActivityPause(Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityPause");
        ApplicationEnvironment.currentActivity = null;
    }

    public static void onActivityStop(Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityStop");
    }

    public static void onActivityDestroy(Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityDestroy");
    }

    public static void onActivitySaveInstanceState(Bundle outState, Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivitySaveInstanceState");
    }

    public static void onActivityRestoreInstanceState(Bundle savedInstanceState, Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityRestoreInstanceState");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityResult %d %d", requestCode, resultCode);
    }

    public static void onActivityWindowFocusChanged(boolean hasFocus, Activity activity) {
        Log.Helper.LOGDS(TAG, "onActivityWindowFocusChanged %b", hasFocus);
    }

    public static void onActivityRetainNonConfigurationInstance() {
        Log.Helper.LOGDS(TAG, "onActivityRetainNonConfigurationInstance");
    }

    /** Nothing of Nimble's is on screen to take the back key, so the activity may handle it. */
    public static boolean onBackPressed() {
        Log.Helper.LOGDS(TAG, "onBackPressed");
        return true;
    }
}
