/*
 * Exposes a custom permission name as a string constant for code to reference.
 */
package com.veldanix.up;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.veldanix.up.permission.C2D_MESSAGE";
    }
}
