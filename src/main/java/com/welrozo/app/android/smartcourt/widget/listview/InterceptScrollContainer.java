/*
 * A LinearLayout that intercepts every touch gesture from the first event on, so its children
 * never receive touches and the events go to the container's own onTouchEvent instead.
 */
package com.welrozo.app.android.smartcourt.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有触摸事件的容器
 */
public class InterceptScrollContainer extends LinearLayout {
    public InterceptScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollContainer(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
    }

}
