/*
 * Fades a view in by animating its alpha from a starting value up to 1 (fully opaque); the default
 * start is 0, fully transparent.
 */
package com.ixreren.framework.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaInAnimation implements BaseAnimation {
    private static final float DEFAULT_FROM_ALPHA = 0f;

    private final float fromAlpha;

    public AlphaInAnimation() {
        this(DEFAULT_FROM_ALPHA);
    }

    public AlphaInAnimation(float fromAlpha) {
        this.fromAlpha = fromAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // Returns a single animator with no duration or interpolator set; whoever plays it
        // supplies those.
        return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", fromAlpha, 1)};
    }
}
