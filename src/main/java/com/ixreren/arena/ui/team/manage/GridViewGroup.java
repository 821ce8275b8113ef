/*
 * Sizes itself to a fixed width and height, ignoring whatever its parent offers. The size is
 * computed once, at construction: the screen width divided by the column count, and that width
 * divided by the aspect ratio. It is used as a grid cell, so with a matching column count each
 * cell takes an equal share of the screen.
 */
package com.ixreren.arena.ui.team.manage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixreren.framework.util.DeviceUtil;

/**
 * 渲染宽度等分的item
 */

public class GridViewGroup extends LinearLayout {
    private int itemWidth;
    private int itemHeight;
    //每行几个item
    private int columnCount = 1;
    //item长宽比例
    private float aspectRatio = 1;

    public GridViewGroup(Context context) {
        super(context);
        computeItemSize(context);
    }

    public GridViewGroup(Context context, int col) {
        super(context);
        columnCount = col;
        computeItemSize(context);
    }

    public GridViewGroup(Context context, int col, float aspectRatio) {
        super(context);
        columnCount = col;
        this.aspectRatio = aspectRatio;
        computeItemSize(context);
    }

    /**
     * Layout-inflated instances keep the defaults of 1 column and ratio 1, so they become a square
     * as wide as the screen.
     */
    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeItemSize(context);
    }

    public GridViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        computeItemSize(context);
    }

    private void computeItemSize(Context context) {
        // For example, a 1080 px screen with 3 columns gives 360 px wide, and a ratio of 1 gives
        // 360 px high; integer division drops any remainder, and columnCount must be nonzero.
        itemWidth = DeviceUtil.getScreenWidth(context) / columnCount;
        itemHeight = (int) (itemWidth / aspectRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are replaced with EXACTLY, so the parent's constraints and this view's layout
        // params have no effect on its size.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
