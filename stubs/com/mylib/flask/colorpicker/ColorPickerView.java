/*
 * Builds a ring of density swatches once in the constructor by stepping the initial colour's hue
 * by 360/density degrees, keeping its saturation, brightness and alpha. onMeasure makes the view
 * square from the width alone. A touch-up picks the swatch with the nearest centre, and edit-box
 * text that parses as a different colour is also selected; both go through select, which syncs the
 * box, redraws and calls both listeners.
 */
package com.mylib.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Small replacement for the colour picker library, which is not served: a ring of colours that
 * share the initial colour's saturation and brightness, spread around its hue. Touching one, or
 * typing a valid hex colour in the edit box, selects it and tells both listeners.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private int selectedColor;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;
    private EditText colorEdit;

    public ColorPickerView(Context context, int initialColor, int density) {
        super(context);
        selectedColor = initialColor;
        colors = new int[density];
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);
        float hue = hsv[0];
        for (int i = 0; i < density; i++) {
            hsv[0] = (hue + 360f * i / density) % 360f;
            colors[i] = Color.HSVToColor(Color.alpha(initialColor), hsv);
        }
    }

    public void setListeners(OnColorChangedListener changed, OnColorSelectedListener selected) {
        changedListener = changed;
        selectedListener = selected;
    }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.setText(hex(selectedColor));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int color = Color.parseColor("#" + s);
                    if (color != selectedColor) {
                        select(color);
                    }
                } catch (IllegalArgumentException e) {
                    // Not a colour yet: the user is still typing.
                }
            }
        });
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void select(int color) {
        selectedColor = color;
        if (colorEdit != null && !hex(color).equalsIgnoreCase(colorEdit.getText().toString())) {
            colorEdit.setText(hex(color));
        }
        invalidate();
        if (changedListener != null) {
            changedListener.onColorChanged(color);
        }
        if (selectedListener != null) {
            selectedListener.onColorSelected(color);
        }
    }

    private static String hex(int color) {
        return String.format("%08X", color);
    }

    private float cellRadius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.2f;
    }

    private float centerX(int i) {
        return getWidth() / 2f + (Math.min(getWidth(), getHeight()) / 2f - cellRadius())
                * (float) Math.cos(2 * Math.PI * i / colors.length);
    }

    private float centerY(int i) {
        return getHeight() / 2f + (Math.min(getWidth(), getHeight()) / 2f - cellRadius())
                * (float) Math.sin(2 * Math.PI * i / colors.length);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(selectedColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, cellRadius() * 1.5f, paint);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(centerX(i), centerY(i), cellRadius() * 0.9f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < colors.length; i++) {
                if (Math.hypot(event.getX() - centerX(i), event.getY() - centerY(i))
                        < Math.hypot(event.getX() - centerX(nearest), event.getY() - centerY(nearest))) {
                    nearest = i;
                }
            }
            select(colors[nearest]);
        }
        return true;
    }
}
