/*
 * Declares a listener that receives the int position of a clicked control item.
 */
package com.notification.inoty.ios11.inotify.iphone.callbacks;

public interface ItemControlClickCallback {
    public void itemControlListenner(int position);
}
