/*
 * Exposes one permission name string, read as Manifest.permission.C2D_MESSAGE by code in this
 * package.
 */
package com.DorbeVik.I2Localization;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.game.permission.C2D_MESSAGE";
    }
}
