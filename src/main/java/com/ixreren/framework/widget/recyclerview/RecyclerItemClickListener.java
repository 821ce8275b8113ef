/*
 * Feeds the touch events seen in onInterceptTouchEvent to a GestureDetector and reports taps and
 * long presses on RecyclerView items. Each report carries the child under the touch point and its
 * adapter position. Events are never intercepted, so scrolling and the children's own touch
 * handling go on as usual.
 */
package com.ixreren.framework.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 为RecyclerView的条目分发点击和长按事件
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemLongClickListener longClickListener;
    private RecyclerView recyclerView;
    GestureDetector mGestureDetector;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Long presses reach longClickListener only through this constructor, since its gesture
     * listener needs the stored RecyclerView. The click listener has to be set afterwards.
     */
    public RecyclerItemClickListener(Context context, final RecyclerView rv) {
        recyclerView = rv;
        mGestureDetector = new GestureDetector(context, new ItemTouchHelperGestureListener());
    }

    /**
     * This constructor stores no RecyclerView, and its gesture listener reports no long presses.
     */
    public RecyclerItemClickListener(Context context, final OnItemClickListener listener) {
        clickListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit evaluation, the detector only receives events while a click
        // listener is set and the touch lies over a child. Long-press detection therefore also
        // needs a click listener. The detector returns true when onSingleTapUp returns true, which
        // marks a completed tap.
        if (childView != null && clickListener != null && mGestureDetector.onTouchEvent(e)) {
            clickListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && longClickListener != null) {
                longClickListener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

    }
}
