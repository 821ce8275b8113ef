package com.ixreren.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical pair: the first child is a title, the second the content. A click on the title shows
 * or hides the content.
 */
public class CollapseView extends LinearLayout {

    public enum State {
        Expand, Collapse
    }

    public interface CollapseViewListener {
        void onStateChanged(State state, View titleView, View contentView);
    }

    private State state = State.Collapse;
    private CollapseViewListener listener;

    public CollapseView(Context context) {
        this(context, null);
    }

    public CollapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(state == State.Expand ? State.Collapse : State.Expand, true);
            }
        });
        getChildAt(1).setVisibility(state == State.Expand ? VISIBLE : GONE);
    }

    public void setListener(CollapseViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the content and tells the listener. animate fades the content in when it
     * opens.
     */
    public void setState(State state, boolean animate) {
        this.state = state;
        View content = getChildAt(1);
        content.setVisibility(state == State.Expand ? VISIBLE : GONE);
        if (animate && state == State.Expand) {
            content.setAlpha(0);
            content.animate().alpha(1).setDuration(200).start();
        }
        if (listener != null) {
            listener.onStateChanged(state, getChildAt(0), content);
        }
    }
}
