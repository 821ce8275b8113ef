/*
 * An EditText that shows a clear icon at its right edge while focused and non-empty, and empties
 * itself when a touch is released over that area. The constructor takes the right compound
 * drawable as the icon, or a default resource when there is none, and the icon is then drawn by
 * onDraw rather than as a compound drawable. onTextChanged widens the right padding by the icon
 * width to make room, and onTouchEvent treats touches inside the right padding as hits.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welrozo.app.android.smartcourt.R;

public class HTDeleteEditText extends EditText {

	public interface TextChangeListener{
		void onTextChanged(CharSequence s, int start, int before, int count);
	}

	/**
	 * Optional listener, called on each text change after the padding has been updated.
	 */
	private TextChangeListener watcher;
	
	public void setWatcherExternal(TextChangeListener watcher) {
		this.watcher = watcher;
	}

	private Drawable deleteDrawable;
	/**
	 * Right padding before any icon space is added; onTextChanged adds the icon width to this
	 * base.
	 */
	private int rightPadding;
	/**
	 * TextView's constructor can call onTextChanged before this subclass's fields are set; the
	 * flag skips the padding logic until the constructor has finished.
	 */
	private boolean initialized;

	public HTDeleteEditText(Context context) {
		this(context, null);
	}

	public HTDeleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		// 获取EditText的DrawableLeft,DrawableRight
		Drawable[] drawables = getCompoundDrawables();
		//获取原始的右侧padding
		rightPadding = getPaddingRight();

		if (drawables != null && drawables.length == 4) {
			//右边是清空按钮，所以取2
			deleteDrawable = drawables[2];
			if (deleteDrawable != null){
				//移除右侧图标，改由onDraw绘制
				setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
			}else{
				// With no right drawable, the default icon is loaded and given bounds, because a
				// Drawable draws nothing without bounds.
				deleteDrawable = getResources().getDrawable(R.drawable.ic_input_delete);
				deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
			}
		}
		
		initialized = true;
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		if (!initialized) {
			return;
		}

		// Example: rightPadding 20 and an icon 40 wide give a right padding of 60 while there is
		// text, and 20 again when it is empty.
		if (text.length() > 0 && deleteDrawable != null) {
			int width = deleteDrawable.getIntrinsicWidth();
			setPadding(getPaddingLeft(), getPaddingTop(), rightPadding + width, getPaddingBottom());
		} else {
			setPadding(getPaddingLeft(), getPaddingTop(), rightPadding, getPaddingBottom());
		}
		
		if(watcher != null){
			watcher.onTextChanged(text, start, lengthBefore, lengthAfter);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {

		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 可以及时的动态改变图标状态
		if (this.hasFocus() && getText().length() > 0 && deleteDrawable != null) {
			drawDeleteIcon(canvas);
		}
	}

	private void drawDeleteIcon(Canvas canvas) {

		final int x;
		final int top;

		// 使图标垂直居中
		int fullHeight = deleteDrawable.getIntrinsicHeight();
		top = (getMeasuredHeight() - fullHeight) / 2;

		Rect rect = new Rect();
		this.getDrawingRect(rect);
		// getDrawingRect includes the scroll offset, so x stays at the visible right edge minus
		// padding. With width 600 and padding 60 the icon starts at 540 and ends 20 px before the
		// edge.
		x = rect.right - getPaddingRight();
		canvas.save();
		canvas.translate(x, top);
		deleteDrawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (deleteDrawable == null || !hasFocus() || getText().length() ==0) {
			return super.onTouchEvent(event);
		}

		// 判断点击是否发生在 deleteIcon 上
		int left = 0;
		int action = event.getAction();

		// Any touch with x past width minus right padding is consumed; that zone covers the icon
		// and the original padding. The text is cleared only on ACTION_UP, and no event in that
		// zone reaches the superclass.
		left = event.getX() > getWidth() - getPaddingRight() ? 1 : 0;

		if (left == 1) {
			if (MotionEvent.ACTION_UP == action) {
				setText("");
			}
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
}
