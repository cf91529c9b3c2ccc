/*
 * Declares a listener that receives a URIType string and a Drawable for a clicked grid item.
 */
package com.notification.inoty.ios11.inotify.iphone.callbacks;

import android.graphics.drawable.Drawable;

public interface ItemGridviewClicked {
    public void itemGridviewClickedListenner(String URIType, Drawable drawable);
}
