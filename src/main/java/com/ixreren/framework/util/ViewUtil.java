/*
 * Static helpers that check or drive scrolling of RecyclerView, AbsListView, ScrollView and
 * WebView. The top and bottom checks branch on the view class or layout manager and on API level.
 * From API 14 they use ViewCompat.canScrollVertically, and below it they do arithmetic on child
 * positions. The RecyclerView top check reads the decoration inset through the reflective
 * getDecorInsetsTop. The scroll-to-bottom helpers post their work to the view, so it runs on a
 * later turn of the UI thread rather than inside the caller.
 */
package com.ixreren.framework.util;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.ixreren.framework.base.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtil {

    private ViewUtil() {
        //no instance
    }

    /**
     * Reads the top item-decoration inset that RecyclerView keeps in a non-public LayoutParams
     * field. Any reflection failure, such as a missing field, is printed and 0 is returned, so the
     * top calculation then ignores decorations.
     */
    private static int getDecorInsetsTop(RecyclerView.LayoutParams p) {
        int mDecorInsetsTop = 0;
        try {
            Field mDecorInsetsField = RecyclerView.LayoutParams.class.getDeclaredField("mDecorInsets");
            mDecorInsetsField.setAccessible(true);
            Rect rect = (Rect) mDecorInsetsField.get(p);
            mDecorInsetsTop = rect.top;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDecorInsetsTop;
    }

    /**
     * Scrolls vertically by offset pixels. AbsListView animates over 150 ms. Other views are
     * searched for a declared smoothScrollBy taking two int parameters, and any failure there
     * falls back to an immediate scrollBy.
     */
    public static void smoothScrollByOffset(View view,int offset){
        if(view instanceof RecyclerView){
            ((RecyclerView) view).smoothScrollBy(0,offset);
        }else if(view instanceof ScrollView){
            ((ScrollView) view).smoothScrollBy(0,offset);
        }else if(view instanceof AbsListView){
            ((AbsListView) view).smoothScrollBy(offset,150);
        }else{
            try {
                // getDeclaredMethod finds only methods declared on the view's exact class, not
                // inherited ones, so a view that only inherits smoothScrollBy lands in the
                // scrollBy fallback.
                Method method = view.getClass().getDeclaredMethod("smoothScrollBy",int.class,int.class);
                method.invoke(view,new Object[]{0,offset});
            } catch (Exception e) {
                view.scrollBy(0,offset);
            }
        }
    }

    /**
     *<h1>模拟back键，(通过调用</h1>
     * BaseActivity#onKeyDown(int, KeyEvent)
     * 的返回值来处理)
     */
    public static void pressBack(BaseActivity activity) {
        // Only an ACTION_DOWN event is built, and it goes straight to onKeyDown. No ACTION_UP
        // follows, and the event does not pass through the view hierarchy.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
    }

    /**
     * A null view gives false, while a missing layout manager or an empty list counts as at top.
     * LinearLayoutManager and its subclasses use position plus pixel checks,
     * StaggeredGridLayoutManager uses positions only, and other layout managers give false.
     */
    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        boolean atTop = false;
        if(recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager == null || layoutManager.getItemCount() == 0) {
                return true;
            }
            if(layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int top = 0;
                if(recyclerView.getChildCount() > 0) {
                    View firstChildView = recyclerView.getChildAt(0);
                    // When the first child is at least as tall as the list, positions cannot tell
                    // whether the list is at its top, so the upward scroll capability decides.
                    if (firstChildView != null && firstChildView.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {

                        //API 14以下额外检查scrollY
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            return !ViewCompat.canScrollVertically(recyclerView, -1) && recyclerView.getScrollY() <= 0;
                        } else {
                            return !ViewCompat.canScrollVertically(recyclerView, -1);
                        }
                    }
                    View firstChild = recyclerView.getChildAt(0);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
                    // Example: child top 24, topMargin 8, decoration inset 16 and paddingTop 0
                    // give 24 - 8 - 16 - 0 = 0, which counts as flush with the top.
                    top = firstChild.getTop() - lp.topMargin - getDecorInsetsTop(lp) - recyclerView.getPaddingTop();
                }
                // Less than 1 also accepts -1, the value LinearLayoutManager returns when no item
                // is fully visible.
                atTop = linearLayoutManager.findFirstCompletelyVisibleItemPosition() < 1 && top == 0;
            }else if(layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] positions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
                // Only the first span's entry is checked.
                atTop = positions[0] < 1;
            }
        }
        return atTop;
    }

    /**
     * A null view gives false. Below API 14, an AbsListView can scroll up when its first visible
     * position is past 0 or its first child starts above the top padding. Other views there also
     * count a positive scrollY.
     */
    public static boolean canScrollUp(View view) {
        boolean canScrollUp = false;
        if(view != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (view instanceof AbsListView) {
                    //listview没有canScrollVertically方法
                    AbsListView absListView = (AbsListView) view;
                    canScrollUp = absListView.getChildCount() > 0 &&
                            ((absListView.getFirstVisiblePosition() > 0 ||
                                    absListView.getChildAt(0).getTop() < absListView.getPaddingTop()));
                } else {
                    canScrollUp = ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
                }
            } else {
                canScrollUp = ViewCompat.canScrollVertically(view, -1);
            }
        }
        return canScrollUp;
    }

    /**
     * Compares the content height scaled by the zoom with the scroll offset plus the view height,
     * using exact float equality. For example, content 1000 at scale 1.5 gives 1500, which matches
     * scrollY 700 plus height 800.
     */
    public static boolean isWebViewAtBottom(WebView webView) {
        boolean atBottom = false;
        if(webView != null) {
            float scale = webView.getScale();
            float webViewContentHeight = webView.getContentHeight();      //网页的高度
            float webViewCurrentHeight = (webViewContentHeight * scale);
            float scrollYHeight = webView.getScrollY() + webView.getMeasuredHeight();      //当前滚动位置加webview的高度
            atBottom = (webViewCurrentHeight == scrollYHeight);//是否到了底部
        }
        return atBottom;
    }

    /**
     * With no children, top stays 0, so an empty list at position 0 counts as at top. A null list
     * gives false.
     */
    public static boolean isListViewAtTop(AbsListView listView) {
        int top = 0;
        boolean atTop = false;
        if(listView != null) {
            if (listView.getChildCount() > 0) {
                top = listView.getChildAt(0).getTop() - listView.getPaddingTop();
            }
            atTop = listView.getFirstVisiblePosition() == 0 && top == 0;
        }
        return atTop;
    }

    /**
     * The visible height excludes padding. With scrollY 400, height 1000, padding 50 at top and
     * bottom and a child 1300 tall, 400 + 900 = 1300 and the result is true. The ScrollView must
     * have a child.
     */
    public static boolean isScrollViewAtBottom(ScrollView scrollView) {
        boolean isScrollViewAtBottom = false;
        if(scrollView != null) {
            int scrollY = scrollView.getScrollY();      //ScrollView滚动的距离
            int scrollHeight = scrollView.getMeasuredHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();          //ScrollView所占的高度
            int measuredHeight = scrollView.getChildAt(0).getMeasuredHeight();      //ScrollView包含的实际高度
            isScrollViewAtBottom = (scrollY + scrollHeight == measuredHeight);//是否到了底部
        }
        return isScrollViewAtBottom;
    }

    public static void scrollToBottom(final ScrollView scrollView) {
        if(scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the scroll happens on a later UI-thread turn rather than during
                    // the caller's code.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Unlike the top check, a missing layout manager or an empty list gives false. A last child at
     * least as tall as the list leaves the decision to the downward scroll capability. Otherwise
     * the last fully visible position must be the final adapter index. For staggered grids, any
     * span whose last full item is the final index is enough.
     */
    public static boolean isRecyclerViewAtBottom(RecyclerView recyclerView) {
        boolean atBottom = false;
        if(recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager == null || layoutManager.getItemCount() == 0) {
                return false;
            }
            if(layoutManager instanceof LinearLayoutManager) {
                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (lastChild != null && lastChild.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                    //API 14以下额外检查scrollY
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        return !ViewCompat.canScrollVertically(recyclerView, 1) && recyclerView.getScrollY() >= 0;
                    } else {
                        return !ViewCompat.canScrollVertically(recyclerView, 1);
                    }
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                atBottom = linearLayoutManager.findLastCompletelyVisibleItemPosition()  == layoutManager.getItemCount() - 1;
            }else if(layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] positions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                int lastPosition = staggeredGridLayoutManager.getItemCount() - 1;
                for(int position : positions) {
                    if(position == lastPosition) {
                        atBottom = true;
                        break;
                    }
                }
            }
        }
        return atBottom;
    }

    /**
     * The downward mirror of canScrollUp, but view must be non-null here. Below API 14, an
     * AbsListView counts as scrollable when its last visible position is less than childCount - 1
     * or its last child's bottom is greater than paddingBottom.
     */
    public static boolean canScrollDown(View view) {
        boolean canScrollDown = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                //listview没有canScrollVertically方法
                AbsListView absListView = (AbsListView) view;
                canScrollDown = absListView.getChildCount() > 0 &&
                        ((absListView.getLastVisiblePosition() < absListView.getChildCount() - 1 ||
                                absListView.getChildAt(absListView.getChildCount() - 1).getBottom() > absListView.getPaddingBottom()));
            } else {
                canScrollDown = ViewCompat.canScrollVertically(view, 1) || view.getScrollY() < 0;
            }
        } else {
            canScrollDown = ViewCompat.canScrollVertically(view, 1);
        }
        return canScrollDown;
    }

    /**
     * True only when the adapter's last item is visible and the last child's bottom lies within
     * the measured height. A null list, a missing adapter or no children give false.
     */
    public static boolean isListViewAtBottom(AbsListView listView) {
        return listView != null && listView.getAdapter() != null && listView.getChildCount() > 0 &&
                listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getMeasuredHeight();
    }

    public static void scrollRecyclerToBottom(final RecyclerView recyclerView) {
        if(recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The item count is read again inside the Runnable, so items added between
                    // posting and running are included.
                    recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                }
            });
        }
    }

    public static void scrollListToBottom(final AbsListView listView) {
        if(listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // setSelection jumps without animation, unlike the smooth scroll in the
                    // RecyclerView version.
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                }
            });
        }
    }
    /**
     * Looks only at the view's own scrollY, so it fits views that scroll by changing scrollY, such
     * as ScrollView. A null view gives false.
     */
    public static boolean isViewAtTop(View v) {
        return v != null && v.getScrollY() == 0;
    }

}
