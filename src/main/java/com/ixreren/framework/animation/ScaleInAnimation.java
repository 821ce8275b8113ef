/*
 * Grows a view from a starting scale to full size on X and Y together; the default start is half
 * size.
 */
package com.ixreren.framework.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimation implements BaseAnimation {
    private static final float DEFAULT_FROM_SCALE = 0.5f;

    private final float fromScale;

    public ScaleInAnimation() {
        this(DEFAULT_FROM_SCALE);
    }

    public ScaleInAnimation(float fromScale) {
        this.fromScale = fromScale;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // With the default 0.5, a view 200 px wide is first drawn 100 px wide and ends at 200 px,
        // scaling around the view's own pivot.
        return new ObjectAnimator[]{ObjectAnimator.ofFloat(view, "scaleX", fromScale, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", fromScale, 1f)};
    }
}
