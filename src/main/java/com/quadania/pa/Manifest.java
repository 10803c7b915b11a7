/*
 * Holds the app's custom permission name as a constant for code.
 */
package com.quadania.pa;

public final class Manifest {
    public static final class permission {
        public static final String pa = "getui.permission.GetuiService.com.quadania.pa";
    }
}
