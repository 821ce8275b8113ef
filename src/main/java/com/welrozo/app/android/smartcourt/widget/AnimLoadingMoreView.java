/*
 * Loading-more indicator that sets anim_drawable on its inflated image, then starts or stops it
 * whenever the view's visibility changes.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrozo.app.android.smartcourt.R;

public class AnimLoadingMoreView extends LinearLayout {
    ImageView loadingImage;
    public AnimLoadingMoreView(Context context) {
        super(context);
    }

    public AnimLoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AnimLoadingMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingImage = (ImageView)findViewById(R.id.anim_loading_more_img);
        // The drawable is set here because the child image exists only after the XML children have
        // been inflated.
        loadingImage.setImageResource(R.anim.anim_drawable);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Start and stop are posted rather than run directly, so they happen after the current
        // visibility change has finished.
        if(visibility == View.VISIBLE){
            post(new AnimLoadingMoreStart(this));
        }else{
            post(new AnimLoadingMoreStop(this));
        }
    }
}
