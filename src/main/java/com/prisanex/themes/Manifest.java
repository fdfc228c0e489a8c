/*
 * Holds the package's C2D_MESSAGE permission name as a string constant for use in code.
 */
package com.prisanex.themes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.prisanex.themes.permission.C2D_MESSAGE";
    }
}
