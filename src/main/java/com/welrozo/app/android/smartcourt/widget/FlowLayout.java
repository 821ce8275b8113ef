/*
 * Arranges children left to right and starts a new row when the next child, with its horizontal
 * margins, would pass the inner width. onMeasure measures every child and adds up row widths and
 * the tallest child of each row to size the layout. onLayout then regroups the children into rows
 * from their measured sizes and the final width, and places them row by row from the top-left
 * padding corner. The row lists are fields that each layout pass clears and refills, and both
 * passes depend on the MarginLayoutParams supplied by generateLayoutParams.
 */
package com.welrozo.app.android.smartcourt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Children grouped per row during onLayout; entry i here pairs with entry i of rowHeights.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    /**
     * Height of each row: the largest child height plus vertical margins within that row.
     */
    private List<Integer> rowHeights = new ArrayList<Integer>();
    /**
     * Row being filled while grouping. It is replaced by a new list on each wrap, then reused to
     * walk the rows during placement.
     */
    private List<View> currentRow = new ArrayList<View>();
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int count = getChildCount();

        // 父控件希望的高度
        int flowLayoutHeight = 0;
        // 父控件希望的宽度
        int flowLayoutWidth = 0;

        int lineHeight = 0;
        int lineWidth = 0;

        // Worked example: inner width 300 and children of 120x40, 120x50 and 120x30, margins
        // included. The first two fit (240); the third would make 360 > 300, so that row closes at
        // width 240, height 50, and the last row adds 30, giving content of 240 by 80. A first
        // child wider than the inner width also takes the wrap branch, closing an empty row of
        // height 0.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //处理child的宽高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //当前视图的宽 = 子控件宽 + margin
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            //当前视图的高 = 子控件高 + margin
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //如果当前一行放不下，则换行
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // Closing a row: keep the widest row seen so far, then open the next row with this
                // child alone.
                flowLayoutWidth = Math.max(flowLayoutWidth, lineWidth);
                // 叠加高度
                flowLayoutHeight += lineHeight;
                // 新的一行从当前子控件开始
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // 相加宽度
                lineWidth += childWidth;
                // 取一行中最大的高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 最后一行设置
            if (i == count - 1) {
                // 最后一行宽度小于最大宽度
                flowLayoutWidth = Math.max(lineWidth, flowLayoutWidth);
                // 加上最后一行的高度
                flowLayoutHeight += lineHeight;
            }
        }

        //计算控件希望的大小
        int measureWidth;
        int measureHeight;

        // The last row is added inside the loop on its final child, so with no children both
        // totals stay 0 and a non-exact spec reports just the padding. EXACTLY takes the parent's
        // size as is; any other mode reports the content size plus padding.
        if (modeWidth == MeasureSpec.EXACTLY) {
            measureWidth = sizeWidth;
        } else {
            measureWidth = flowLayoutWidth + getPaddingLeft() + getPaddingRight();
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            measureHeight = sizeHeight;
        } else {
            measureHeight = flowLayoutHeight + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @SuppressWarnings("unused")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt on every pass from getWidth(), the final width, and the sizes from
        // onMeasure. Without clearing, rows from earlier passes would be placed again.
        rows.clear();
        rowHeights.clear();
        currentRow.clear();
        // 得到当前控件的宽度
        int flowLayoutWidth = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //如果需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin
                    > flowLayoutWidth - getPaddingLeft() - getPaddingRight()) {
                /*将当前行添加到rows，将行高添加到rowHeights*/
                rowHeights.add(lineHeight);
                // Same wrap test as onMeasure. The new row's height starts at this child's outer
                // height, and lineWidth restarts at 0 because the child is added just below.
                rows.add(currentRow);

                /*重置行的宽高*/
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;

                /*重置当前行的ViewList*/
                currentRow = new ArrayList<View>();
            }

            //未换行的情况下添加的处理
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentRow.add(child);
        }
        //处理最后一行
        rowHeights.add(lineHeight);
        // The loop always leaves one row open, so it is closed here; with no children this adds a
        // single empty row of height 0.
        rows.add(currentRow);

        // Each child is offset by its own left and top margins, and left advances by the child's
        // outer width. At the end of a row, left returns to the left padding and top grows by that
        // row's height.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowsCount = rows.size();
        for (int i = 0; i < rowsCount; i++) {
            currentRow = rows.get(i);
            lineHeight = rowHeights.get(i);
            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                // GONE children get no layout call and do not advance left.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                //计算子View的位置参数（相对于Parent的）
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which onMeasure and onLayout cast to
        // read margins.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
