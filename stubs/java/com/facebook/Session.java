/*
 * Unlike the Facebook SDK, this stub's opening goes straight to OPENED with the requested
 * permissions and calls the callback at once, without the SDK's OPENING state or login step.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's Session. Facebook is a sign-in service with no server here, so
 * opening a session moves it to OPENED at once with the requested permissions and tells the
 * status callback. Nothing here closes a session.
 */
public class Session {
    private static Session sActiveSession = null;

    private SessionState mState = SessionState.CREATED;
    private List<String> mPermissions = Collections.emptyList();

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        private List<String> mPermissions = Collections.emptyList();
        private StatusCallback mCallback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            mPermissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            mCallback = callback;
            return this;
        }
    }

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return sActiveSession;
    }

    public static void setActiveSession(Session session) {
        sActiveSession = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        session.open(Collections.<String>emptyList(), callback);
        return session;
    }

    public void openForRead(OpenRequest openRequest) {
        open(openRequest.mPermissions, openRequest.mCallback);
    }

    private void open(List<String> permissions, StatusCallback callback) {
        mPermissions = permissions;
        mState = SessionState.OPENED;
        if (callback != null) {
            callback.call(this, mState, null);
        }
    }

    public boolean isOpened() {
        return mState == SessionState.OPENED;
    }

    /**
     * This stub always gives false, unlike the SDK, whose closed states give true.
     */
    public boolean isClosed() {
        return false;
    }

    public List<String> getPermissions() {
        return mPermissions;
    }
}
