/*
 * Reports two events to an OnKeyPreImeListener: gaining focus, and finishing input, which a
 * released Enter or Back key signals, after which the field clears its focus.
 */
package com.ixreren.framework.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class KeyImeEditText extends EditText implements View.OnKeyListener {

	private OnKeyPreImeListener imeListener;

	public KeyImeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor registers the view as its own key listener so onKey receives Enter.
		setOnKeyListener(this);
	}

	public KeyImeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnKeyListener(this);
	}

	public KeyImeEditText(Context context) {
		super(context);
		setOnKeyListener(this);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			if (imeListener != null) {
				imeListener.onFocusGained();
			}
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (imeListener != null) {
				imeListener.onImeDone();
				// Focus is cleared only when a listener is set.
				clearFocus();
			}
		}
		// Back is still passed to super, so normal Back handling continues.
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the release with a listener set is consumed; other Enter events fall through.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && imeListener != null) {
			imeListener.onImeDone();
			clearFocus();
			return true;
		}
		return false;
	}

	public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
		imeListener = listener;
	}

	public interface OnKeyPreImeListener {

		void onFocusGained();

		void onImeDone();

	}

}
