/*
 * A LinearLayout whose intercept hook always returns true, so every gesture, from its down event
 * on, is sent to this layout's own onTouchEvent and, unless that consumes it, back up to the
 * parent.
 */
package com.ixreren.arena.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有触摸事件，子视图不再接收
 */
public class InterceptScrollContainer extends LinearLayout {

    public InterceptScrollContainer(Context context) {
        super(context);
    }

    public InterceptScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
