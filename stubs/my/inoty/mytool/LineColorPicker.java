package my.inoty.mytool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small replacement for the line colour picker library, which is not served: a line of colour
 * cells across the view. Touching a cell selects its colour and tells the listener.
 */
public class LineColorPicker extends View {
    private final int[] colors = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9500, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private final Paint paint = new Paint();
    private int selected = -1;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // The selected cell is drawn at full height, the others with a margin.
            float margin = i == selected ? 0 : getHeight() / 6f;
            canvas.drawRect(i * cell, margin, (i + 1) * cell, getHeight() - margin, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int cell = (int) (event.getX() * colors.length / getWidth());
            selected = Math.max(0, Math.min(colors.length - 1, cell));
            invalidate();
            if (listener != null) {
                listener.onColorChanged(colors[selected]);
            }
        }
        return true;
    }
}
