package com.welrozo.app.android.smartcourt.widget;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Starts the frame animation of a BlackAnimLoadingLayout's loading image (posted to the view).
 */
public class BlackAnimStart implements Runnable {
    private final BlackAnimLoadingLayout view;

    public BlackAnimStart(BlackAnimLoadingLayout view) {
        this.view = view;
    }

    @Override
    public void run() {
        Drawable drawable = view.loadingImage == null ? null : view.loadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
