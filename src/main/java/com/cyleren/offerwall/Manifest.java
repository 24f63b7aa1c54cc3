/*
 * Holds the same permission string as the I2Localization Manifest, scoped to this package.
 */
package com.cyleren.offerwall;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.game.permission.C2D_MESSAGE";
    }
}
