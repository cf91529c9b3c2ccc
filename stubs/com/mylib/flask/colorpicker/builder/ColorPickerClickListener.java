package com.mylib.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Part of the small replacement for the colour picker library, which is not served.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
