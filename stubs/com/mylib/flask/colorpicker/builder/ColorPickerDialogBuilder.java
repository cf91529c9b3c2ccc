/*
 * Collects settings through chained setters and assembles nothing until build, which creates the
 * picker, hands it both listeners, adds the edit box only when showColorEdit was set, and wraps
 * the layout in an AlertDialog. In this stub the positive callback gets the current selection
 * twice: as the colour and as the only element of the colours array.
 */
package com.mylib.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mylib.flask.colorpicker.ColorPickerView;
import com.mylib.flask.colorpicker.OnColorChangedListener;
import com.mylib.flask.colorpicker.OnColorSelectedListener;

/**
 * Part of the small replacement for the colour picker library, which is not served: builds an
 * AlertDialog that holds a ColorPickerView and, if asked, a hex edit box under it.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private String title;
    private int initialColor;
    private int density = 8;
    private int colorEditTextColor;
    private boolean showColorEdit;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;
    private CharSequence positiveText, negativeText;
    private ColorPickerClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /**
     * FLOWER is the only wheel this replacement draws.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        changedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public AlertDialog build() {
        final ColorPickerView picker = new ColorPickerView(context, initialColor, density);
        picker.setListeners(changedListener, selectedListener);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);
        if (showColorEdit) {
            EditText edit = new EditText(context);
            edit.setTextColor(colorEditTextColor);
            edit.setSingleLine();
            picker.setColorEdit(edit);
            layout.addView(edit);
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        positiveListener.onClick(d, picker.getSelectedColor(),
                                new Integer[]{picker.getSelectedColor()});
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
