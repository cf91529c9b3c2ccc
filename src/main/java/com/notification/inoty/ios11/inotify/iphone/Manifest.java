/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.notification.inoty.ios11.inotify.iphone;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.notification.inoty.ios11.inotify.iphone.permission.C2D_MESSAGE";
    }
}
