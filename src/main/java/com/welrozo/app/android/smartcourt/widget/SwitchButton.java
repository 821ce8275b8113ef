/*
 * Draws a two-state switch from four resource bitmaps and toggles it by tap or by horizontal drag.
 * onTouchEvent turns finger movement into a pixel offset clamped to maxOffset, and onDraw uses
 * that offset to pick a window into the wider bottom bitmap. On release, the offset either snaps
 * back or flips checked. A tap reaches onClick through View's own click handling, once
 * onTouchEvent hands the release to super. A toggle by the user notifies the OnChangeListener,
 * while setChecked only redraws.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrozo.app.android.smartcourt.R;

/**
 * 自定义开关按钮，使用图片绘制开关UI，支持点击和拖动切换。
 */
public class SwitchButton extends View implements View.OnClickListener {


    private Bitmap frameBitmap; // 框图
    private Bitmap bottomBitmap; // 滑动后出现的背景
    private Bitmap pressedBitmap; // 开关按钮
    private Bitmap maskBitmap; // mask
    /**
     * Full slide distance: the bottom bitmap width minus the frame bitmap width. For example, a 90
     * px bottom under a 50 px frame gives 40.
     */
    private int maxOffset; // 允许的最大偏移
    private float moveX = 0; // 记录移动的X坐标
    private boolean checked = true; // 是否选中
    private float downX = 0; // 记录按下时的X坐标
    private Rect frameRect = null; // 框图大小Rect
    private Rect bottomRect = null; // 底图大小Rect
    /**
     * Drag distance in pixels from the press point. It stays within plus or minus maxOffset and
     * only goes in the direction the current state allows; it returns to 0 whenever the switch is
     * at rest.
     */
    private int offset = 0; // 偏移量
    private Paint maskPaint = null;
    private OnChangeListener changeListener = null; // 开关状态改变的Listener
    /**
     * Set when a drag goes in the direction the current state does not allow; a release with
     * offset 0 and this flag set is swallowed instead of counting as a tap.
     */
    private boolean touchMoved = false; // 拖动超出范围标记


    // ************************************************************************************
    // ************* 初始化
    // ************************************************************************************


    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    // 初始化资源Bitmap
    public void initBitmaps() {
        bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bottom);
        pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_btn_pressed);
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_frame);
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_mask);
        setOnTouchListener(new SwitchTouchListener(this));
        // The view is its own click listener, so a release that onTouchEvent passes to super can
        // end in onClick.
        setOnClickListener(this);
        maxOffset = bottomBitmap.getWidth() - frameBitmap.getWidth();
        frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
        bottomRect = new Rect();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setAlpha(255);
        // DST_IN keeps the pixels already drawn only where the mask is opaque, scaled by the
        // mask's alpha, which trims the whole drawing to the mask's shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    // ************************************************************************************
    // ************* 测量绘制
    // ************************************************************************************

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always exactly the size of the frame
        // bitmap.
        setMeasuredDimension(frameBitmap.getWidth(), frameBitmap.getHeight());
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Picks the source window in the bottom bitmap. With a 50 px frame and a maxOffset of 40,
        // unchecked at rest takes x 40..90 and checked at rest takes 0..50. An unchecked drag of
        // +20 or a checked drag of -20 both take 20..70.
        if (offset > 0 || offset == 0 && !checked) { // 向右滑动或者点击
            if (bottomRect != null) {
                bottomRect.set(maxOffset - offset, 0, bottomBitmap.getWidth() - offset, frameBitmap.getHeight());
            }
        } else if (offset < 0 || offset == 0 && checked) { // 向左滑动或者点击
            if (bottomRect != null) {
                bottomRect.set(-offset, 0, frameBitmap.getWidth() - offset, frameBitmap.getHeight());
            }
        }

        // The offscreen layer limits the DST_IN mask to what this view draws here, rather than
        // what lies beneath on the canvas.
        int saveCount = canvas.saveLayer(new RectF(frameRect), null, Canvas.ALL_SAVE_FLAG);
        // 画底图(对bottomRect进行偏移)
        canvas.drawBitmap(bottomBitmap, bottomRect, frameRect, null);
        // 对按钮进行偏移渐变
        canvas.drawBitmap(pressedBitmap, bottomRect, frameRect, null);
        // 画框图
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        // 画Mask
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(saveCount);
    }

    // ************************************************************************************
    // ************* 事件处理
    // ************************************************************************************
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean handled = true;
        // The cases fall through. DOWN records the press point and clears touchMoved, then runs
        // CANCEL's reset to 0, and then the default branch, which redraws and lets View track the
        // press for a later click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                touchMoved = false;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;

            default:
                invalidate();
                handled = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE: {
                moveX = event.getX();
                // Example: pressing at 30 and moving to 5 while checked gives -25, a valid
                // leftward drag; moving to 55 while checked gives +25, so offset is reset and
                // touchMoved is set.
                offset = (int) (moveX - downX);

                if (!checked && offset < 0 || checked && offset > 0) {
                    touchMoved = true;
                    offset = 0;
                }
                if (Math.abs(offset) > maxOffset) { // 超出允许偏移
                    offset = offset > 0 ? maxOffset : -maxOffset;
                }

                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {

                /**
                 * Case 1: 表示移动距离不够
                 */
                if (Math.abs(offset) > 0 && Math.abs(offset) < maxOffset / 2) {
                    offset = 0;
                    invalidate();
                    break;
                }

                /**
                 * Case 2: 表示移动明显
                 */
                if (Math.abs(offset) > maxOffset / 2 && Math.abs(offset) <= maxOffset) {
                    offset = offset > 0 ? maxOffset : -maxOffset;
                    checked = !checked;

                    if (changeListener != null) {
                        changeListener.onChanged(this, checked);
                    }
                    invalidate();
                    offset = 0;
                    break;
                }
                /**
                 * Case 3: 拖动超出范围时只重置标记，否则交给父类进入点击处理.
                 */
                if (offset == 0 && touchMoved) {
                    offset = 0;
                    touchMoved = false;
                    break;
                }
                // Anything else, including a plain tap with offset 0, goes to View, which calls
                // onClick for a click.
                handled = super.onTouchEvent(event);
                break;
            }
        }
        return handled;
    }

    public void setOnChangeListener(final OnChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void onClick(final View v) {
        // invalidate only schedules a draw, and offset is back to 0 before it runs, so the view
        // shows the resting image of the new state.
        offset = checked ? maxOffset : -maxOffset;
        checked = !checked;
        if (changeListener != null) {
            changeListener.onChanged(this, checked);
        }
        invalidate();
        offset = 0;
    }


    /**** 对外提供的公共方法 ****/

    /**
     * 设置是否选中，并重绘视图。
     *
     * @param checked 是否选中
     */
    public void setChecked(boolean checked) {
        // Unlike a toggle by the user, this does not call the change listener.
        this.checked = checked;
        // On a thread without a Looper, myLooper() is null and so differs from the main Looper;
        // such calls also take the postInvalidate path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 开关改变监听器
     */
    public interface OnChangeListener {
        void onChanged(SwitchButton switchButton, boolean isChecked);
    }
}
