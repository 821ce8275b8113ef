package com.welrozo.app.android.smartcourt.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a scrolling parent from taking over a drag that starts on the switch; the switch handles
 * the touch itself.
 */
class SwitchTouchListener implements View.OnTouchListener {

    private final SwitchButton switchButton;

    SwitchTouchListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && switchButton.getParent() != null) {
            switchButton.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
