package com.welrozo.app.android.smartcourt.view.my.view;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The link part of an HTMyInfoEmptyTextView: a tap goes to the span its owner set with
 * setClickableSpan, if any.
 */
public class MyInfoEmptyClickableSpan extends ClickableSpan {
    private final HTMyInfoEmptyTextView textView;

    public MyInfoEmptyClickableSpan(HTMyInfoEmptyTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        if (textView.clickableSpan != null) {
            textView.clickableSpan.onClick(widget);
        }
    }
}
