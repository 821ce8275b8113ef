/*
 * TextView that shortens its own text to fit the measured width instead of wrapping or
 * ellipsizing.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CutTextView extends TextView {
    public CutTextView(Context context) {
        super(context);
    }

    public CutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cuts characters off the end until the text fits the measured width inside the padding, with
     * no ellipsis.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float contentWidth = getPaint().measureText(this.getText().toString());
        // The available width excludes the left and right padding; for example, a 300 px view with
        // 16 px padding on each side leaves 268 px.
        int viewWidth = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if(contentWidth > viewWidth){
            String content = getText().toString();
            if(!TextUtils.isEmpty(content)) {
                // Each pass drops one trailing character and measures again. The loop stops at the
                // first length that fits, or after every character is gone, so empty text is the
                // worst case.
                for (int i = 0, n = content.length(); i < n; i++) {
                    content = content.substring(0, content.length() - 1);
                    float measure = getPaint().measureText(content);
                    if(measure <= viewWidth) break;
                }
                setText(content);
            }
        }
    }
}
