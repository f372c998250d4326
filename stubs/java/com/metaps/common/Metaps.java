package com.metaps.common;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the Metaps SDK's entry point. There is no Metaps server here: it logs the call. */
public class Metaps {
    public static void initialize(Activity activity, String appId) {
        Log.d("Metaps", "initialize " + appId);
    }
}
