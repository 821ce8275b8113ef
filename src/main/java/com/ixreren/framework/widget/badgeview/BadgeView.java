package com.ixreren.framework.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small rounded label (a count, or a dot when it has no text) laid over a target view. bind puts
 * the target into a FrameLayout in its place and adds the badge there; unbind undoes that.
 */
public class BadgeView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String text;
    private int badgeGravity = Gravity.TOP | Gravity.END;
    private View target;
    private FrameLayout container;

    public BadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(10);
    }

    /**
     * Text size in sp.
     */
    public BadgeView setTextSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
        return this;
    }

    public BadgeView setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setBadgeBackground(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setBadgeText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
        return this;
    }

    /**
     * Where the badge sits over the target, as FrameLayout gravity.
     */
    public BadgeView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        if (TextUtils.isEmpty(text)) {
            int dot = (int) (8 * density);
            setMeasuredDimension(dot, dot);
        } else {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            int height = (int) (fm.descent - fm.ascent + 2 * density);
            int width = (int) Math.max(height, textPaint.measureText(text) + 8 * density);
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }

    /**
     * Wraps the target (which must have a parent) and shows the badge over it.
     */
    public BadgeView bind(View target) {
        unbind();
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        container = new FrameLayout(getContext());
        // The container takes the target's place and size; the target fills it unless it wraps.
        container.addView(target, new FrameLayout.LayoutParams(fill(params.width), fill(params.height)));
        parent.addView(container, index, params);
        container.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                badgeGravity));
        this.target = target;
        return this;
    }

    private static int fill(int size) {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT ? size : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Removes the badge and puts the target back where it was. Does nothing when not bound.
     */
    public void unbind() {
        if (target == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        container.removeAllViews();
        if (parent != null) {
            int index = parent.indexOfChild(container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            parent.removeView(container);
            parent.addView(target, index, params);
        }
        target = null;
        container = null;
    }
}
