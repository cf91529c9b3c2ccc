package my.inoty.mytool;

/**
 * Part of the small replacement for the line colour picker library, which is not served.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
