package com.ixreren.arena.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字超出宽度时自动截断
 */
public class CutTextView extends TextView {
    public CutTextView(Context context) {
        super(context);
    }

    public CutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onCutFinish(String str){
        setText(str);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the text is wider than the measured width inside the padding, characters are dropped
        // from the end one at a time until it fits. No ellipsis is added, and the result may be
        // empty.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float textLength = getPaint().measureText(getText().toString());
        int scrollLength = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (textLength > scrollLength) {
            String name = getText().toString();
            if (!TextUtils.isEmpty(name)) {

                for (int i = 0, n = name.length(); i < n; i++) {
                    name = name.substring(0, name.length() - 1);
                    if (getPaint().measureText(name) <= scrollLength) {
                        break;
                    }
                }
                // Setting the shorter text triggers another layout. That pass measures text that
                // already fits, so cutting stops.
                onCutFinish(name);
            }
        }
    }
    
    @Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Forces a new measure so every new text is checked and cut again.
		requestLayout();
	}
}
