/*
 * Holds the com.dalbevex.android C2D_MESSAGE permission name as a constant.
 */
package com.dalbevex.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dalbevex.android.permission.C2D_MESSAGE";
    }
}
