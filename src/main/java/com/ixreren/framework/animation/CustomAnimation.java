/*
 * Makes a brief pulse: the view grows to 110% on both axes and then returns to its normal size.
 */
package com.ixreren.framework.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class CustomAnimation implements BaseAnimation {

    @Override
    public Animator[] createAnimators(View view) {
        // Both animators use the same keyframes, 1.0 → 1.10 → 1.0, so playing them together keeps
        // the view's aspect ratio.
        return new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.10f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.10f, 1.0f)};
    }
}
