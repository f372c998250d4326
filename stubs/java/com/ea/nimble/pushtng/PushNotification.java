package com.ea.nimble.pushtng;

import com.ea.eadp.pushnotification.listeners.IPushListener;

import java.util.Date;

/**
 * Stand-in for Nimble's PushNotification component. There is no push server here, so a
 * registration is answered at once: success for a non-empty alias, a connection error for an
 * empty one.
 */
public class PushNotification {
    private static final PushNotification sComponent = new PushNotification();

    public static PushNotification getComponent() {
        return sComponent;
    }

    public void startWithDefaults(String alias, Date dateOfBirth, IPushListener listener) {
        if (alias == null || alias.isEmpty()) {
            listener.onConnectionError(0, "No user alias to register");
        } else {
            listener.onRegistrationSuccess(0, alias);
        }
    }
}
