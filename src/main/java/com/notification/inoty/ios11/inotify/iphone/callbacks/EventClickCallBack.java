/*
 * Declares a listener that receives a checked flag together with a package name string.
 */
package com.notification.inoty.ios11.inotify.iphone.callbacks;

public interface EventClickCallBack {
    public void eventClickListenner(boolean isChecked, String packagename);
}
