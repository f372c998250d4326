/*
 * Exposes this package's C2D_MESSAGE permission name as a string constant.
 */
package com.ea.game.fwcs2014_na;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ea.game.fwcs2014_na.permission.C2D_MESSAGE";
    }
}
