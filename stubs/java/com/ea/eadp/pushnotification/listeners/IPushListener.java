package com.ea.eadp.pushnotification.listeners;

/** Stand-in for the push SDK's listener: the answers to a push registration. */
public interface IPushListener {
    void onRegistrationSuccess(int status, String message);

    void onConnectionError(int status, String message);

    void onTrackingSuccess(int status, String message);

    void onGetInAppSuccess(int status, String message);
}
