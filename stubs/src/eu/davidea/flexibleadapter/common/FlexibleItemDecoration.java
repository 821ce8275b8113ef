// Stand-in for FlexibleAdapter 5.0 (eu.davidea), which no registry serves for the support library: only the members this app calls.
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Draws the theme's list divider below the items of the given view types (layout ids), or below
 * every item when no type is given.
 */
public class FlexibleItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Set<Integer> viewTypes = new HashSet<>();
    private Drawable divider;
    private boolean drawOver;

    public FlexibleItemDecoration(Context context) {
        this.context = context;
    }

    public FlexibleItemDecoration withDefaultDivider(Integer... viewTypes) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.viewTypes.addAll(Arrays.asList(viewTypes));
        return this;
    }

    /** true: the divider is drawn over the items, false: under them. */
    public FlexibleItemDecoration withDrawOver(boolean drawOver) {
        this.drawOver = drawOver;
        return this;
    }

    public FlexibleItemDecoration addItemViewType(int viewType) {
        viewTypes.add(viewType);
        return this;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        return divider != null && holder != null
                && (viewTypes.isEmpty() || viewTypes.contains(holder.getItemViewType()));
    }

    private int height() {
        return Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!drawOver) {
            draw(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawOver) {
            draw(c, parent);
        }
    }

    private void draw(Canvas c, RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                        + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + height());
                divider.draw(c);
            }
        }
    }
}
