/*
 * Modal loading overlay, shown by adding an animated layout directly onto an activity's decor view
 * rather than as a real dialog. show, dismiss and isShowing all find the overlay again through its
 * fixed view id. Because show returns early when that id is present, these methods add a second
 * overlay only after the first is removed.
 */
package com.ixreren.arena.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixreren.arena.basketball.R;

public class HTWaitingDialog {
    public static void show(Activity activity) {
        show(activity, null);
    }
    public static void show(Activity activity, String msg) {
        // If an overlay is already present, it and its text are left as they are, even when msg
        // differs.
        if (isShowing(activity)) {
            return;
        }
        BlackAnimLoadingLayout waitingView = (BlackAnimLoadingLayout) LayoutInflater.from(activity)
                .inflate(R.layout.base_view_progress, null);
        // isShowing and dismiss use this id to locate the overlay later.
        waitingView.setId(R.id.waiting_layout);
        // Being clickable and focusable lets the overlay absorb touches and key focus, so the
        // screen underneath cannot be used while it is shown.
        waitingView.setFocusable(true);
        waitingView.setClickable(true);
        waitingView.setFocusableInTouchMode(true);

        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(msg)) {
            waitingView.setWaitingText(msg);
        }


        // The decor view is cast to FrameLayout so the overlay can be stacked on top of the whole
        // window.
        FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
        frameLayout.addView(waitingView);
        waitingView.startAnim();
    }


    public static void dismiss(Activity activity) {
        // Does nothing when no overlay is present or the activity is null.
        if (isShowing(activity)) {
            View loadingView = activity.findViewById(R.id.waiting_layout);
            ((BlackAnimLoadingLayout) loadingView).stopAnim();
            FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
            frameLayout.removeView(loadingView);
        }
    }

    public static boolean isShowing(Activity activity) {
        return  activity != null
                && activity.findViewById(R.id.waiting_layout) != null;
    }

}
