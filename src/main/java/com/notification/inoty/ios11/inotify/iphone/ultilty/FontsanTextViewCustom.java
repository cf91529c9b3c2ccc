/*
 * TextView subclass for XML layouts whose only change is the sans typeface set in its constructor.
 */
package com.notification.inoty.ios11.inotify.iphone.ultilty;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's sans font, from assets/fonts.
 */
public class FontsanTextViewCustom extends TextView {

    public FontsanTextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typeface is loaded from assets anew for each instance.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf"));
    }
}
