package com.mylib.flask.colorpicker;

/**
 * Part of the small replacement for the colour picker library, which is not served.
 */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
