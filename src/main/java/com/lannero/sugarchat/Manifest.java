/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant string.
 */
package com.lannero.sugarchat;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lannero.sugarchat.permission.C2D_MESSAGE";
    }
}
