/*
 * Adds touch gestures on top of the player view by sending every touch event to a
 * GestureDetectorCompat. Its listener turns taps into onSingleTap, horizontal flings into seeks
 * and vertical drags into a progress value, all through the GestureSmartVideoViewCallBack. On each
 * down the listener saves a copy of the event and the callback's current progress, and the first
 * scroll of that gesture locks it to one axis. The callback must be set before the first touch,
 * because every listener method calls it.
 */
package com.ixreren.arena.ui.media_player;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ixreren.framework.util.DeviceUtil;

/**
 * 支持手势控制播放的VideoView
 */
public class GestureSmartVideoView extends SmartVideoView {
    /**
     * A fling that moves less than this on both axes is handled as a single tap.
     */
    private int touchSlop;
    private GestureDetectorCompat gestureDetector;
    /**
     * Both axis flags are cleared on each down, and the first onScroll sets exactly one of them
     * for the rest of the gesture.
     */
    private boolean isVerticalScroll;
    private boolean isHorizontalScroll;
    /**
     * Copy of the latest down event, used as the reference point for vertical drags; the previous
     * copy is recycled before it is replaced.
     */
    private MotionEvent lastDownEvent;
    private GestureSmartVideoViewCallBack callBack;

    public GestureSmartVideoView(Context context) {
        super(context);
        initGestureDetector();
    }

    public GestureSmartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public GestureSmartVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    /**
     * 定义播放进度控制等回调
     */
    public interface GestureSmartVideoViewCallBack {
        // 获取播放时长
        int getDuration();

        // 获取当前播放进度
        int getCurrentProgress();

        // 获取最大播放进度
        int getMaxProgress();

        // 设置当前播放进度
        void setProgress(int newProgress);

        // 单击事件接口
        void onSingleTap();

        // 往前快进
        void seekForward(int milliseconds);

        // 往后快退
        void seekBackward(int milliseconds);
    }

    /**
     * 回调的空实现
     */
    public static class SimpleGestureSmartVideoViewCallBack implements GestureSmartVideoViewCallBack {
        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getCurrentProgress() {
            return 0;
        }

        @Override
        public int getMaxProgress() {
            return 0;
        }

        @Override
        public void setProgress(int newProgress) {

        }

        @Override
        public void onSingleTap() {

        }

        @Override
        public void seekForward(int milliseconds) {

        }

        @Override
        public void seekBackward(int milliseconds) {

        }
    }

    /**
     * 判断是否为安全区域，排除边缘点击
     */
    private boolean isInSafeArea(MotionEvent event) {
        // Requires the point to be at least 100 px from every screen edge; on a 1080 px wide
        // screen, x must lie between 100 and 980.
        return event.getX() >= 100 && event.getX() <= DeviceUtil.getScreenWidth(getContext()) - 100 && event.getY() >= 100 && event.getY() <= DeviceUtil.getScreenHeight(getContext()) - 100;
    }

    /**
     * 初始化
     */
    private void initGestureDetector() {
        touchSlop = ViewConfiguration.getTouchSlop();
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
    }

    /**
     * 手势事件监听
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Progress at the moment of the down event; vertical drags add to this value rather than
        // to the live progress.
        private int startValue;

        @Override
        public boolean onDown(MotionEvent e) {
            if (lastDownEvent != null) {
                lastDownEvent.recycle();
            }
            lastDownEvent = MotionEvent.obtain(e);
            isVerticalScroll = isHorizontalScroll = false;
            startValue = callBack.getCurrentProgress();
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            int flingX = (int) (e2.getX() - e1.getX());
            int flingY = (int) (e2.getY() - e1.getY());
            // Example: with a slop of 16 px, a 10 px by 5 px movement counts as a tap.
            if (Math.abs(flingX) < touchSlop && Math.abs(flingY) < touchSlop) {
                // 位移很小时按单击处理
                callBack.onSingleTap();
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            // Only gestures locked to the horizontal axis that started away from the screen edges
            // seek.
            if (isHorizontalScroll && isInSafeArea(e1)) {
                // 水平手势快进/快退1分钟或10%的视频时间，以时间短的为主
                if (callBack.getDuration() > 600000) {
                    // Videos longer than 600000 ms move a fixed 60000 ms. seekBackward always
                    // receives its step as a negative number.
                    if (flingX > 0) {
                        callBack.seekForward(60000);
                    } else {
                        callBack.seekBackward(-60000);
                    }
                } else {
                    // Shorter videos move a tenth of their duration, so 300000 ms gives 30000 ms.
                    // A duration from 0 to 9 ms gives step 0, which is replaced by 1000 ms.
                    int step = callBack.getDuration() / 10;
                    if (step <= 0) {step = 1000;}
                    if (flingX > 0) {
                        callBack.seekForward(step);
                    } else {
                        callBack.seekBackward(-step);
                    }
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The larger of the first scroll's two distances picks the axis; an equal pair counts
            // as vertical.
            if (!isVerticalScroll && !isHorizontalScroll) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    isHorizontalScroll = true;
                } else {
                    isVerticalScroll = true;
                }
            }
            if (!isHorizontalScroll) {
                // 纵向移动距离按屏幕宽度换算为进度变化<最大进度>
                int delta = (int) ((lastDownEvent.getY() - e2.getY()) / (DeviceUtil.getScreenWidth(getContext()) / callBack.getMaxProgress() / 2));
                int newProgress = startValue + delta;
                if (newProgress < 0) {
                    newProgress = 0;
                }
                if (newProgress > callBack.getMaxProgress()) {
                    newProgress = callBack.getMaxProgress();
                }
                callBack.setProgress(newProgress);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            callBack.onSingleTap();
            return super.onSingleTapUp(e);
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This view's own touch handling is replaced entirely by the gesture detector.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 设置触摸事件回调
     */
    public void setGestureSmartVideoViewCallBack(GestureSmartVideoViewCallBack callBack) {
        // Must be set before the first touch, because every gesture callback above uses it.
        this.callBack = callBack;
    }
}
