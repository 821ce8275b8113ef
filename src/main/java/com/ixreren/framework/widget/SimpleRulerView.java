/*
 * Draws a ruler shifted so that the current value sits under the fixed centre line, and moves it
 * under the finger. Drag and release both go through moveTo, which clamps to 0..250, redraws and
 * tells the listener the direction. setCurrentValue instead sets the value silently. The value
 * stays a float while dragging and only becomes whole on release.
 */
package com.ixreren.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler from 0 to 250 in whole units, one tick per unit and a labelled long tick
 * every ten. The value under the centre line is the current value; dragging moves the ruler and
 * on release it settles on the nearest whole unit.
 */
public class SimpleRulerView extends View {

    public interface OnValueChangeListener {
        /**
         * direction is 1 when the value grew, -1 when it shrank.
         */
        void onValueChange(SimpleRulerView rulerView, int direction, float value);
    }

    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 250;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each unit is 10 dp wide, so the whole 0..250 range spans 2500 dp.
     */
    private final float unitWidth;
    private final float density;
    /**
     * This can be fractional mid-drag; only ACTION_UP or ACTION_CANCEL rounds it.
     */
    private float value = MIN_VALUE;
    /**
     * The x of the previous event, so each move applies only the distance since that event.
     */
    private float lastX;
    private OnValueChangeListener listener;

    public SimpleRulerView(Context context) {
        this(context, null);
    }

    public SimpleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        unitWidth = 10 * density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        indicatorPaint.setColor(Color.rgb(0xff, 0x50, 0x50));
        indicatorPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the ruler to the value (kept within 0..250) without telling the listener.
     */
    public void setCurrentValue(int value) {
        this.value = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes whatever the parent offers; height asks for 60 dp but gives way to an exact
        // spec or a smaller at-most spec.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float height = getHeight();
        // Only ticks within half the width on either side are drawn. For example, with width 400
        // px, density 2, unitWidth 20 and value 12.5, center is 200 and spans 10 units, so first =
        // floor(2.5) = 2 and last = ceil(22.5) = 23.
        int first = Math.max(MIN_VALUE, (int) Math.floor(value - center / unitWidth));
        int last = Math.min(MAX_VALUE, (int) Math.ceil(value + center / unitWidth));
        for (int v = first; v <= last; v++) {
            // For value 12.5 and v = 20, x = 200 + 7.5 * 20 = 350, to the right of the centre
            // line.
            float x = center + (v - value) * unitWidth;
            boolean major = v % 10 == 0;
            float tick = major ? height / 2 : height / 4;
            canvas.drawLine(x, 0, x, tick, tickPaint);
            if (major) {
                canvas.drawText(String.valueOf(v), x, tick + textPaint.getTextSize() + 2 * density,
                        textPaint);
            }
        }
        canvas.drawLine(center, 0, center, height * 0.6f, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // This keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left brings larger values under the centre line.
                moveTo(value + (lastX - event.getX()) / unitWidth);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest unit: 12.4 becomes 12, and 12.5 becomes 13 because
                // Math.round rounds halves up.
                moveTo(Math.round(value));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float newValue) {
        newValue = Math.max(MIN_VALUE, Math.min(MAX_VALUE, newValue));
        // No callback when clamping at an end or rounding leaves the value unchanged.
        if (newValue == value) {
            return;
        }
        int direction = newValue > value ? 1 : -1;
        value = newValue;
        invalidate();
        if (listener != null) {
            listener.onValueChange(this, direction, value);
        }
    }
}
