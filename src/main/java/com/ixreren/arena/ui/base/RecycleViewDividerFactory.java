package com.ixreren.arena.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * The dividers of the app's lists.
 */
public class RecycleViewDividerFactory {

    private static final int LINE_COLOR = 0xffe5e5e5;
    private static final int SPACER_COLOR = 0xfff2f2f2;

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static RecyclerView.ItemDecoration line(Context context, int color, int size, int left, int right) {
        return new HorizontalDividerItemDecoration.Builder(context).color(color).size(size)
                .margin(left, right).build();
    }

    /** A thin line indented on the left, as under list rows. */
    public static RecyclerView.ItemDecoration createDivider(Context context) {
        return line(context, LINE_COLOR, 1, dp(context, 15), 0);
    }

    /** A thin line across the whole width. */
    public static RecyclerView.ItemDecoration createLineDivider(Context context) {
        return line(context, LINE_COLOR, 1, 0, 0);
    }

    /** A thin line indented on both sides. */
    public static RecyclerView.ItemDecoration createInsetDivider(Context context) {
        return line(context, LINE_COLOR, 1, dp(context, 15), dp(context, 15));
    }

    /** A gap between cards. */
    public static RecyclerView.ItemDecoration createSpacerDivider(Context context) {
        return line(context, SPACER_COLOR, dp(context, 10), 0, 0);
    }

    /** An even gap around the cells of a grid. */
    public static RecyclerView.ItemDecoration createGridDivider(Context context) {
        final int gap = dp(context, 5);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(gap, gap, gap, gap);
            }
        };
    }
}
