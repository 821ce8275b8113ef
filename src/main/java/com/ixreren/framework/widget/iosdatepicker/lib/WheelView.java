/*
 * Draws a vertical wheel of adapter labels around a fractional position and turns it by touch.
 * onTouchEvent moves position by finger travel measured in item heights, then on release picks a
 * target (the flick carried on, or the tapped row), rounds it and hands it to settleTo, which
 * animates position there. Only when that animation ends without being cancelled does select wrap
 * the target into an index, update currentItem and notify the listener. A new touch, setAdapter
 * and setCurrentItem each cancel a running settle first. onDraw paints the rows around the nearest
 * whole position, wrapping indexes when cyclic.
 */
package com.ixreren.framework.widget.iosdatepicker.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.ixreren.framework.widget.iosdatepicker.CityWheelModel;
import com.ixreren.framework.widget.iosdatepicker.OnItemSelectedListener;
import com.ixreren.framework.widget.iosdatepicker.adapter.ArrayWheelAdapter;

/**
 * A vertical wheel of items with the selected one in the middle between two divider lines. Dragging
 * turns it; on release (with the flick carried on a little) it settles on the nearest item, and a
 * tap on an item above or below the middle turns it there. When it comes to rest on another item
 * the listener gets that item's index. A cyclic wheel goes round past its ends.
 */
public class WheelView extends View {

    /**
     * onMeasure makes the view this many rows tall; onDraw draws VISIBLE_ITEMS / 2 + 1 = 4 rows
     * each side of the nearest row, so part-scrolled rows at the edges are drawn too.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;
    private int textColor = 0xff333333;
    private final int outerTextColor = 0xffa8a8a8;
    private String label;
    /**
     * Index of the item the wheel last settled on, within 0..count-1; changed only by setAdapter,
     * setCurrentItem and select.
     */
    private int currentItem;
    /**
     * Continuous position of the wheel in items; equals currentItem when at rest.
     */
    private float position;
    /**
     * downY is kept for the tap-or-drag slop test; lastY is updated on every move so each
     * ACTION_MOVE adds only its own travel.
     */
    private float downY;
    private float lastY;
    /**
     * Once true it stays true for the gesture, even if the finger comes back near downY, so
     * release is treated as a drag.
     */
    private boolean moved;
    /**
     * Obtained on the first event of a gesture and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xffd5d5d5);
        // The divider stroke is one density unit wide.
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Sets the row height too, since getItemHeight is twice the text size.
        setTextSize(18);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        stopSettling();
        // A new adapter always starts at the first item, without telling the listener.
        currentItem = 0;
        position = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Colour of the selected item's text.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        // Layout is requested because the row height and the label widths measured in onMeasure
        // both follow the text size.
        requestLayout();
    }

    /**
     * Unit shown after the selected item, e.g. "年".
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Moves to the index (kept within the items) without telling the listener.
     */
    public void setCurrentItem(int index) {
        stopSettling();
        int count = getItemsCount();
        // With 5 items, index 9 becomes 4 and index -2 becomes 0; an empty wheel is set to 0.
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        position = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The selected item when the wheel holds CityWheelModels, else (or when empty) null.
     */
    public CityWheelModel getArrayWheelAdapterCurrent() {
        if (getItemsCount() == 0) {
            return null;
        }
        // adapter is non-null here, since getItemsCount returns 0 when it is null.
        Object item = adapter.getItem(currentItem);
        return item instanceof CityWheelModel ? (CityWheelModel) item : null;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getItemHeight() {
        // A text size of 36 px gives 72 px rows, so onMeasure asks for 7 × 72 = 504 px of height.
        return textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            width = Math.max(width, (int) textPaint.measureText(adapter.getItemLabel(i)));
        }
        // Adds the unit label's width plus a margin of twice the text size to the widest item
        // label.
        width += (label == null ? 0 : (int) textPaint.measureText(label))
                + (int) textPaint.getTextSize() * 2;
        int height = (int) (getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2,
                dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2,
                dividerPaint);
        // An empty wheel still draws both dividers.
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this shift moves the baseline down until the glyphs' box is
        // centred on each row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        int nearest = Math.round(position);
        for (int k = nearest - half; k <= nearest + half; k++) {
            if (!cyclic && (k < 0 || k >= count)) {
                continue;
            }
            // The double modulo wraps negative k too: with 5 items, k = -1 gives (-1 + 5) % 5 = 4.
            int index = ((k % count) + count) % count;
            // With position 2.3, row k = 3 sits 0.7 of a row below the centre.
            float y = centerY + (k - position) * itemHeight;
            boolean selected = k == nearest;
            textPaint.setColor(selected ? textColor : outerTextColor);
            String text = adapter.getItemLabel(index);
            if (selected && label != null) {
                text = text + label;
            }
            canvas.drawText(text, centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty wheel leaves the touch to other views.
        if (getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                downY = lastY = event.getY();
                moved = false;
                // Keeps an enclosing scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                // Moving the finger up brings later items to the middle.
                position = clamp(position + (lastY - event.getY()) / getItemHeight());
                // lastY must follow the finger, or the next move would add this travel again.
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (moved) {
                    // Velocity is in pixels per second. Finger up at 1000 px/s gives a negative
                    // getYVelocity, so with 72 px rows the target is position + 1000 × 0.2 / 72 ≈
                    // position + 2.78.
                    velocityTracker.computeCurrentVelocity(1000);
                    // A flick carries on for a fifth of a second at its speed.
                    target = position - velocityTracker.getYVelocity() * 0.2f / getItemHeight();
                } else {
                    // A tap is measured in rows from the centre: at position 3, a tap 1.4 rows
                    // below the middle gives 4.4, which settles on row 4.
                    target = position + (event.getY() - getHeight() / 2f) / getItemHeight();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                // Clamping before rounding keeps a non-cyclic target within 0..count-1; a cyclic
                // target may lie outside and is wrapped in select.
                settleTo(Math.round(clamp(target)));
                break;
        }
        return true;
    }

    private float clamp(float value) {
        // Non-cyclic positions are held within 0..count-1, so a drag stops at the first and last
        // item.
        return cyclic ? value : Math.max(0, Math.min(value, getItemsCount() - 1));
    }

    private void settleTo(final int target) {
        float distance = Math.abs(target - position);
        settleAnimator = ValueAnimator.ofFloat(position, target);
        // 150 ms plus 60 ms per item, at most 600 ms: 3 items take 330 ms, while 8 items would
        // take 630 ms and are capped at 600.
        settleAnimator.setDuration((long) Math.min(600, 150 + distance * 60));
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd, so this flag keeps a cancelled
            // settle from selecting its target.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    select(target);
                }
            }
        });
        settleAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            // Cleared so that a later call does not cancel the same animator twice.
            settleAnimator = null;
        }
    }

    private void select(int k) {
        int count = getItemsCount();
        // With 12 items a cyclic target of 13 becomes 1; setting position to the wrapped index
        // brings it back into range, and since rows wrap the same way the drawing does not jump.
        int index = ((k % count) + count) % count;
        position = index;
        invalidate();
        // Settling back on the same item does not call the listener.
        if (index != currentItem) {
            currentItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }
}
