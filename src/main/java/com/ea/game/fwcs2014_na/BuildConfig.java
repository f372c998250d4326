package com.ea.game.fwcs2014_na;

public final class BuildConfig {
    /** Whether or not this is a debuggable build. */
    public static final boolean DEBUG = false;
}
