package com.tune;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for the Tune attribution SDK. There is no Tune server here: each call is logged. */
public class Tune {
    private static final String TAG = "Tune";

    private static Tune sInstance = null;

    public static Tune init(Context context, String advertiserId, String conversionKey) {
        Log.d(TAG, "init " + advertiserId + " " + conversionKey);
        sInstance = new Tune();
        return sInstance;
    }

    public static Tune getInstance() {
        return sInstance;
    }

    public void setReferralSources(Activity activity) {
        Log.d(TAG, "setReferralSources " + activity.getClass().getSimpleName());
    }

    public void measureSession() {
        Log.d(TAG, "measureSession");
    }
}
