/*
 * Loading overlay with an animated image and a text view. startLoading and stopLoading post
 * BlackAnimStart and BlackAnimStop to the image. Visibility changes call them, so the animation
 * follows whether the overlay is shown.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.app.android.smartcourt.R;

public class BlackAnimLoadingLayout extends RelativeLayout {
    ImageView loadingImage;
    private TextView loadingText;

    public BlackAnimLoadingLayout(Context context) {
        super(context);
    }

    public BlackAnimLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackAnimLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingImage = (ImageView) findViewById(R.id.loading_dialog_img);
        loadingImage.setImageResource(R.anim.anim_drawable);
        loadingText = (TextView) findViewById(R.id.loading_dialog_text);
    }

    public void startLoading(){
        // Posting to the image's queue defers the work to a later UI loop pass, so calls made
        // during a visibility change do not run mid-change.
        loadingImage.post(new BlackAnimStart(this));
    }

    public void stopLoading(){
        loadingImage.post(new BlackAnimStop(this));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE, INVISIBLE or GONE alike, stops the animation.
        if(visibility == View.VISIBLE){
            startLoading();
        }else{
            stopLoading();
        }
    }
}
