package com.ixreren.framework.widget.stateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layer over a screen's content that shows a retry (error) or an empty layout. inject adds one
 * over the activity's content view; setRetryResource and setEmptyResource inflate the layout and
 * show it.
 */
public class ArenaStateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private View retryView;
    private View emptyView;
    private OnRetryClickListener onRetryClickListener;

    public ArenaStateView(Context context) {
        this(context, null);
    }

    public ArenaStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touches must not reach the content underneath.
        setClickable(true);
    }

    /**
     * Adds a state view on top of the activity's content and returns it; nothing shows until a
     * retry or empty layout is set.
     */
    public static ArenaStateView inject(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ArenaStateView stateView = new ArenaStateView(activity);
        stateView.setVisibility(GONE);
        content.addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /**
     * Shows the layout as the retry view. A click on it hides this view and calls the retry
     * listener.
     */
    public void setRetryResource(int layoutRes) {
        retryView = show(layoutRes);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (onRetryClickListener != null) {
                    onRetryClickListener.onRetryClick();
                }
            }
        });
    }

    public void setEmptyResource(int layoutRes) {
        emptyView = show(layoutRes);
    }

    private View show(int layoutRes) {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(view);
        setVisibility(VISIBLE);
        return view;
    }

    public View getRetryView() {
        return retryView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }
}
