/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.YS_1037;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.YS_1037.permission.JPUSH_MESSAGE";
    }
}
