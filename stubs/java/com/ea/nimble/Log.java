package com.ea.nimble;

/** Stand-in for Nimble's Log: its helper writes to the Android debug log. */
public class Log {
    public static class Helper {
        public static void LOGDS(String tag, String format, Object... args) {
            android.util.Log.d(tag, String.format(format, args));
        }
    }
}
