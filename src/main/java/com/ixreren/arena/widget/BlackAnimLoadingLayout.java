/*
 * Plays a looping frame animation on an ImageView, driven by this layout's visibility. Becoming
 * visible stops any running animation and starts it again from a freshly set drawable, and any
 * other visibility stops it and clears the image. Starting waits for an idle handler on the
 * calling thread's message queue, so the animation begins once pending messages have been handled.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixreren.framework.R;

/**
 * description:画面黑色背景的请求时的加载框(播放逐帧动画)
 */
public class BlackAnimLoadingLayout extends RelativeLayout {
    public int loadingBeforeId = com.ixreren.framework.R.drawable.basketball_loading_01;
    /**
     * Must name an animation-list drawable, because startRunnable and stopRunnable cast the image
     * to AnimationDrawable.
     */
    public int loadingId = com.ixreren.arena.basketball.R.drawable.anim_basketball_loading;

    private ImageView imageView;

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
        // The inflated content must contain a view with this id; it gets the animation drawable at
        // once.
        imageView = (ImageView) findViewById(com.ixreren.framework.R.id.loading_dialog_img);
        imageView.setImageResource(loadingId);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            stopAnim();
            startAnim();
        } else {
            stopAnim();
        }
    }

    public void setWaitingText(String message) {
         /*此布局不显示文字*/
    }


    public void startAnim() {
        imageView.setImageResource(loadingId);
        // Returning false removes this idle handler after its single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                startRunnable.run();
                return false;
            }
        });
    }

    public void stopAnim() {
        stopRunnable.run();
    }

    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
            if (drawable != null && !drawable.isRunning()) {
                drawable.start();
            }
        }
    };
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (imageView.getDrawable() != null) {
                ((AnimationDrawable) imageView.getDrawable()).stop();
            }
            // With the image cleared, the next startAnim reloads loadingId and plays from the
            // first frame.
            imageView.setImageDrawable(null);
        }
    };

}
