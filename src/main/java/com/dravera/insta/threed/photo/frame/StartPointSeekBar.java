/*
 * A custom View that maps a touch's x to a value between MIN and MAX. It draws a grey track with
 * an orange segment from START to the thumb. Down and move events set the value, repaint and
 * notify the listener at once, with no separate release callback. Both mappings inset the track by
 * thumbRadius at each end, so the thumb circle stays inside the view.
 */
package com.dravera.insta.threed.photo.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider whose value runs from 0 to 2 and starts at 1, the middle. The bar is drawn from that
 * start point to the thumb. Used as the contrast scale: 1 leaves colours as they are, 0 is black.
 */
public class StartPointSeekBar extends View {

    public interface OnValueChangedListener {
        void onValueChanged(StartPointSeekBar seekBar, double value);
    }

    private static final double MIN = 0, MAX = 2, START = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private double value = START;
    private OnValueChangedListener listener;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels; this radius also sets the stroke width, half of it, and the
        // track's end insets.
        thumbRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnSeekBarChangeListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a value linearly to a pixel. With width 400 and radius 24, START 1 gives 24 + 0.5 * 352
     * = 200, the centre.
     */
    private float valueToX(double v) {
        return (float) (thumbRadius + (v - MIN) / (MAX - MIN) * (getWidth() - 2 * thumbRadius));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Up returns true to keep the gesture, and every other action returns false; neither
            // changes the value.
            return action == MotionEvent.ACTION_UP;
        }
        // Inverse of valueToX. An x at or left of thumbRadius clamps to value 0, and an x past the
        // right inset clamps to 2.
        double fraction = (event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius);
        value = MIN + Math.max(0, Math.min(1, fraction)) * (MAX - MIN);
        invalidate();
        if (listener != null) {
            listener.onValueChanged(this, value);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(255, 160, 0));
        // Drawn from START toward the value, so the segment runs left of centre when the value is
        // below 1.
        canvas.drawLine(valueToX(START), y, valueToX(value), y, paint);
        canvas.drawCircle(valueToX(value), y, thumbRadius, paint);
    }
}
