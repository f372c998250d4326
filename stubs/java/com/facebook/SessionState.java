package com.facebook;

/** Stand-in for the Facebook SDK's SessionState: the states a session here can be in. */
public enum SessionState {
    CREATED,
    OPENED
}
