package com.ixreren.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ExpandableTextView used by the league and stadium introductions; it behaves the same.
 */
public class ExpandableTextViewV2 extends ExpandableTextView {

    public ExpandableTextViewV2(Context context) {
        super(context);
    }

    public ExpandableTextViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
