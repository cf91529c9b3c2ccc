/*
 * Declares a listener that receives a single int position when a background change is reported.
 */
package com.notification.inoty.ios11.inotify.iphone.callbacks;

public interface ChangedBgCallback {
    public void changebgCallbackListenner(int position);
}
