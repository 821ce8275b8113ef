package com.welrozo.app.android.smartcourt.widget;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stops the frame animation of a AnimLoadingMoreView's loading image (posted to the view).
 */
public class AnimLoadingMoreStop implements Runnable {
    private final AnimLoadingMoreView view;

    public AnimLoadingMoreStop(AnimLoadingMoreView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Drawable drawable = view.loadingImage == null ? null : view.loadingImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
