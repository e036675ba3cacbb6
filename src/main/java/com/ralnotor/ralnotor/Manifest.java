/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant, so code can refer to it by
 * name.
 */
package com.ralnotor.ralnotor;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralnotor.ralnotor.permission.C2D_MESSAGE";
    }
}
