package com.metaps.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Metaps Analytics. There is no analytics server here: while a session is started,
 * each call is written to the Android log with its values, as long as logging is enabled.
 */
public class Analytics {
    private static final String TAG = "MetapsAnalytics";

    private static Activity sActivity = null;
    private static boolean sLogEnabled = false;

    public static void start(Activity activity) {
        sActivity = activity;
        log("start");
    }

    public static void stop(Activity activity) {
        log("stop");
        sActivity = null;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void trackEvent(String category, String name) {
        log("trackEvent " + category + " " + name);
    }

    public static void trackEvent(String category, String name, int value) {
        log("trackEvent " + category + " " + name + " " + value);
    }

    public static void trackSpend(String category, String name, int value) {
        log("trackSpend " + category + " " + name + " " + value);
    }

    public static void trackPurchase(String productName, float price, String currencyCode) {
        log("trackPurchase " + productName + " " + price + " " + currencyCode);
    }

    public static void setUserProfile(String key, String value) {
        log("setUserProfile " + key + " " + value);
    }

    private static void log(String message) {
        if (sLogEnabled && sActivity != null) {
            Log.d(TAG, message);
        }
    }
}
