package com.ixreren.arena.widget.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A horizontal scroll view that tells listeners when it scrolls, so that the rows of a statistics
 * table can follow its header: smartcourt.widget.listview.HTHorizontalScrollView with this
 * package's names.
 */
public class HTHorizontalScrollView extends com.welrozo.app.android.smartcourt.widget.listview.HTHorizontalScrollView {

    public HTHorizontalScrollView(Context context) {
        super(context);
    }

    public HTHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void AddOnScrollChangedListener(final OnScrollChangedListener listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        });
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
