/*
 * TextView subclass usable from XML layouts, since it has the two-argument constructor that
 * inflation calls.
 */
package com.notification.inoty.ios11.inotify.iphone.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's serif font, from assets/fonts.
 */
public class CustomTextFontIOS extends TextView {

    public CustomTextFontIOS(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typeface is loaded anew for every inflated view; a missing asset throws at
        // inflation.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerif.ttf"));
    }
}
