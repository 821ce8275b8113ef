/*
 * A scroll container that infers the soft keyboard showing or hiding from changes in its own
 * height, and reports each change to one optional listener.
 */
package com.ixreren.arena.ui.card.create_template;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Description    根据高度变化判断软键盘弹出/收起的root view
 **/

public class CreateCustomCardTemplateFragmentViewRoot extends NestedScrollView {

    private OnKeyboardChangeListener keyboardListener;

    public interface OnKeyboardChangeListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public CreateCustomCardTemplateFragmentViewRoot(Context context) {
        super(context);
    }

    public CreateCustomCardTemplateFragmentViewRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreateCustomCardTemplateFragmentViewRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Nothing is reported without a listener or on the first sizing, where the old height is
        // 0.
        if(keyboardListener == null || oldh==0){
            return;
        }

        // A shrink of at least 100 pixels counts as the keyboard showing; any other change reports
        // hidden. For example, 1800 to 1100 reports shown, 1100 to 1800 reports hidden, and 1800
        // to 1750 also reports hidden.
        if (oldh - h >= 100) {
            keyboardListener.onKeyboardShown();
        } else {
            keyboardListener.onKeyboardHidden();
        }
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.keyboardListener = listener;
    }
}
