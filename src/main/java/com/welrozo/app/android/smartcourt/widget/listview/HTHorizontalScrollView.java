/*
 * A HorizontalScrollView that passes each change of scroll position to any number of registered
 * OnScrollListener objects. onScrollChanged hands the new and old offsets to a ScrollListenerList.
 * The list calls each non-null listener in the order it was added, before the base class's own
 * handling runs.
 */
package com.welrozo.app.android.smartcourt.widget.listview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展了横向滑动的ScrollView，支持添加滑动监听
 *
 */
public class HTHorizontalScrollView extends HorizontalScrollView {
    private final static String TAG = HTHorizontalScrollView.class.getSimpleName();

    public HTHorizontalScrollView(Context context) {
        super(context);
    }

    public HTHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 监听滑动Listener List
     */
    ScrollListenerList scrollListeners = new ScrollListenerList();

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(scrollListeners != null) {
            // Listeners run before super.onScrollChanged; l and t are the new scroll x and y, and
            // oldl and oldt are the previous ones.
            scrollListeners.dispatchScrolled(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface OnScrollListener{
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public void addOnScrollListener(OnScrollListener listener){
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener){
        scrollListeners.remove(listener);
    }

    /**
     * A plain ArrayList wrapper: the same listener added twice is called twice, and remove drops
     * only its first occurrence.
     */
    public static class ScrollListenerList {

        List<OnScrollListener> listeners = new ArrayList<>();


        public void add(OnScrollListener listener){
            listeners.add(listener);
        }

        public void remove(OnScrollListener listener) {
            listeners.remove(listener);
        }

        public void dispatchScrolled(int l, int t, int oldl, int oldt) {
            if(listeners == null || listeners.size() == 0) {
                return;
            }
            // The size is read on every pass, and null entries, which add accepts, are skipped.
            for(int i = 0; i < listeners.size(); i++) {
                if(listeners.get(i) != null) {
                    listeners.get(i).onScrolled(l, t, oldl, oldt);
                }
            }
        }
    }
}
