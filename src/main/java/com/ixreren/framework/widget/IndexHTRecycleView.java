/*
 * Adds a section index bar to the HTRecyclerView. Once an adapter is set it creates one
 * IndexScroller, draws it over the children after each dispatchDraw, and hands touches inside the
 * bar to it before the list sees them.
 */
package com.ixreren.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

public class IndexHTRecycleView extends HTRecyclerView {

    private IndexScroller indexScroller = null;

    public IndexHTRecycleView(Context context) {
        super(context);
    }

    public IndexHTRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexHTRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scrollToPositionAtTop(int position) {
        // The inner recycler view must use a LinearLayoutManager, since it is cast.
        if (position < 0)
            position = 0;
        LinearLayoutManager lm = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        lm.scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indexScroller != null) indexScroller.drawIndex(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (indexScroller != null) {
            // Intercepting a touch inside the bar sends the rest of the gesture to onTouchEvent
            // below instead of to the children.
            if (indexScroller.isTouchInside(ev.getX(), ev.getY())) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (indexScroller != null) {
            if (indexScroller.onTouchEvent(ev)) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // Built only once, after super.setAdapter, binding whatever adapter getRecyclerView()
        // holds then; later setAdapter calls do not rebind it.
        if (indexScroller == null)
            indexScroller = new IndexScroller(getContext(), this.getRecyclerView());
    }
}
