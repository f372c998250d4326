/*
 * Unlike the SDK's helper, which registers the status callback with the active session, this stub
 * ignores that callback and only logs the resume, pause, destroy and save events.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook SDK's UiLifecycleHelper. It makes the active session, logs the
 * activity events it hears and completes a tracked dialog call with the activity's result.
 */
public class UiLifecycleHelper {
    private static final String TAG = "UiLifecycleHelper";

    private final Activity mActivity;
    private FacebookDialog.PendingCall mPendingCall;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(mActivity));
        }
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
        mPendingCall = pendingCall;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        FacebookDialog.PendingCall call = mPendingCall;
        if (call == null || call.getRequestCode() != requestCode) {
            return;
        }
        mPendingCall = null;
        Bundle results = (data == null || data.getExtras() == null) ? new Bundle() : data.getExtras();
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onError(call, new FacebookException("The dialog was cancelled"), results);
        } else {
            callback.onComplete(call, results);
        }
    }
}
