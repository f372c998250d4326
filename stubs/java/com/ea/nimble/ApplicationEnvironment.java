package com.ea.nimble;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Nimble's ApplicationEnvironment: the activity in front, as ApplicationLifecycle
 * sets it, and the application's context.
 */
public class ApplicationEnvironment {
    static Activity currentActivity = null;
    static Context applicationContext = null;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
