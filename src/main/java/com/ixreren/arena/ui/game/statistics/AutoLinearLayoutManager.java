/*
 * Measures a RecyclerView from its own items so the list can size itself to its content. onMeasure
 * measures every adapter item through measureItem, reusing the childSize array as the output
 * buffer. For a horizontal layout it sums item widths and takes the height of item 0, and for a
 * vertical one it sums heights and takes the width of item 0. An EXACTLY spec then replaces the
 * summed size on that axis, while AT_MOST and UNSPECIFIED keep it.
 */
package com.ixreren.arena.ui.game.statistics;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class AutoLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = AutoLinearLayoutManager.class.getSimpleName();

    // 用来存放在OnMeasure中计算的宽高，宽为LinearLayout在x方向的宽度，高为LinearLayout在Y方向的高度
    private int childSize[] = new int[2];

    public AutoLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 提前手动测量一下子view
     */
    private void measureItem(RecyclerView.Recycler recycler,
            int position, int widthSpec, int heightSpec,
            int[] wh) {
        // Measures the item at the given adapter position and writes its size plus margins into
        // wh. wh[0] is the width plus the left and right margins, and wh[1] is the height plus the
        // bottom and top margins. On any exception wh keeps its earlier values.
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // getChildMeasureSpec combines the parent spec, minus the layout manager's
                // padding, with the item's own layout width or height.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                wh[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                wh[1] = view.getMeasuredHeight() + p.bottomMargin;
                wh[1] += p.topMargin;
                // The measured view goes back to the recycler's pool so that later layout can
                // reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
            int heightSpec) {
        int widthSize = 0;
        int heightSize = 0;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        widthSize = View.MeasureSpec.getSize(widthSpec);
        heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Every item is measured on each pass, so the cost grows with the item count. With no
        // items both sizes stay 0 unless a spec is EXACTLY. Example, vertical: items measuring 40,
        // 50 and 60 px tall with margins, with item 0 being 300 px wide, give height 150 and width
        // 300.
        for (int i = 0, childCount = getItemCount(); i < childCount; i++) {
            final int[] measuredSize = childSize;
            // Both item specs are built in UNSPECIFIED mode, so items with wrap_content or
            // match_parent report their natural size.
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            if (getOrientation() == HORIZONTAL)//横型
            {
                width += measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else//纵向
            {
                height += measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        // A LayoutManager that overrides onMeasure reports the RecyclerView's size through
        // setMeasuredDimension; the super implementation is not called here.
        setMeasuredDimension(width, height);
    }
}
