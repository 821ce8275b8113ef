/*
 * ScrollView whose height is capped at the screen height minus the title bar, the bottom tab bar
 * and the status bar. It grows with its content but never past the space between those bars.
 */
package com.welrozo.app.android.smartcourt.view.stadium.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.welrozo.app.android.smartcourt.R;
import com.ixreren.framework.util.DeviceUtil;

public class MaxHeightScrollView extends ScrollView {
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

    private void computeMaxHeight(){
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.common_title_height);
        int bottomTabHeight = getResources().getDimensionPixelSize(R.dimen.common_bottom_tab_bar_height);
        // Computed once at construction. For example, a 1920 px screen with a 144 px title, a 150
        // px tab bar and a 75 px status bar gives a cap of 1551 px.
        maxHeight = DeviceUtil.getScreenHeight(this.getContext()) - titleHeight - bottomTabHeight - getStatusBarHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight, so the view can be shorter
        // than the cap but never taller.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    private int getStatusBarHeight() {
        int statusHeight = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // If the platform dimension is missing or the lookup throws, 0 is used and the cap is
            // larger by that amount.
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {

        }

        return statusHeight;
    }

}
