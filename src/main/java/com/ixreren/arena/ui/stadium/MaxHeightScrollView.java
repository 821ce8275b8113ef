/*
 * A ScrollView whose height is capped at a value computed from the screen height minus several
 * bars and a margin. Each constructor computes the cap once, and onMeasure applies it.
 */
package com.ixreren.arena.ui.stadium;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixreren.arena.basketball.R;
import com.ixreren.framework.util.DeviceUtil;

/**
 * 带最大高度限制的 ScrollView.
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * 最大高度：屏幕高度减去标题栏、底部栏、状态栏高度和 10dp 边距
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        computeMaxHeight();
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeMaxHeight();
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        computeMaxHeight();
    }

    private void computeMaxHeight() {
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.common_title_height);
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.x90);
        int raw10dp = DeviceUtil.dpToPxValue(10.0f);
        // All terms are pixels: two dimension resources, 10 dp converted by DeviceUtil, and the
        // system status bar height; it is computed only at construction.
        maxHeight = DeviceUtil.getScreenHeight(getContext()) - titleHeight - bottomHeight - getStatusBarHeight() - raw10dp;
    }

    /**
     * 获取状态栏高度.
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        try {
            // Looks up the platform's own status_bar_height dimension. An id of 0 means it was not
            // found, and that or any exception yields 0, so the cap just leaves out that term.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with AT_MOST maxHeight, so the view sizes to its
        // content up to the cap and scrolls beyond it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
