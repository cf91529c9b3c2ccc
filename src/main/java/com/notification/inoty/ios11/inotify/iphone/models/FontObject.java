/*
 * Immutable pair built by Utility.prepareFont and read by ListFontTextAdapter, which shows the
 * name in its own typeface.
 */
package com.notification.inoty.ios11.inotify.iphone.models;

import android.graphics.Typeface;

/**
 * One font of the app's assets: its file name, which is what gets saved and broadcast, and its
 * typeface.
 */
public class FontObject {
    private final String nameTypeLeft;
    private final Typeface typeface;

    public FontObject(String nameTypeLeft, Typeface typeface) {
        this.nameTypeLeft = nameTypeLeft;
        this.typeface = typeface;
    }

    public String getNameTypeLeft() {
        return nameTypeLeft;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
