/*
 * Arranges children left to right and wraps to a new row when the next child, margins included,
 * would overflow the width inside the padding. onMeasure measures each child and sums the row
 * widths and heights to size the layout. onLayout repeats the same wrapping on the final width to
 * place children, so both passes must keep the same break rule. Row contents and heights are
 * rebuilt on each layout pass in parallel lists indexed by row.
 */
package com.ixreren.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup{
    /**
     * Filled by onLayout; entry i of rowHeights is the tallest child of row i plus its vertical
     * margins.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();
    /**
     * Row being filled in the first pass; the second pass reuses it as a plain loop variable.
     */
    private List<View> currentRow = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params here, which the casts in onMeasure
        // and onLayout require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        currentRow.clear();

        int rowMaxHeight = 0;
        int width = getWidth();
        int lineWidth = 0;
        for (int i = 0, cc=getChildCount(); i < cc; i++) {
            View child = getChildAt(i);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();

            // If the very first child is already too wide, this closes an empty row of height 0,
            // so the child still starts a row of its own.
            if (lineWidth + cw + mlp.leftMargin + mlp.rightMargin >  width - getPaddingLeft()-getPaddingRight()) { // 如果宽带大于当前可用显示的距离
                rowHeights.add(rowMaxHeight);
                rows.add(currentRow);

                // The wrapping child opens the next row; the lines below then add it, so lineWidth
                // becomes its width and rowMaxHeight its height.
                rowMaxHeight = ch + mlp.topMargin + mlp.bottomMargin;
                lineWidth = 0;

                currentRow = new ArrayList<View>();
            }

            lineWidth += cw + mlp.leftMargin + mlp.rightMargin;
            rowMaxHeight = Math.max(rowMaxHeight, ch + mlp.topMargin + mlp.bottomMargin);
            currentRow.add(child);
        }

        // The last row is never closed inside the loop, so it is added here; with no children this
        // adds one empty row of height 0.
        rowHeights.add(rowMaxHeight);
        rows.add(currentRow);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0, cc = rows.size(); i < cc; i++) {
            currentRow = rows.get(i);
            rowMaxHeight = rowHeights.get(i);
            int j = 0;
            for (int cc2 = currentRow.size(); j < cc2; j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == View.GONE)
                    continue;
             
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Example: padding 8, margins 4 and 4, width 50: the child spans 12 to 62, and the
                // next one starts from 66.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            top += rowMaxHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int mWidth = 0;
        int mHeight = 0;
        
        int lineWidth = 0;
        int lineHeight = 0;
        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            
            int childWidth = child.getMeasuredWidth() + lp.leftMargin+ lp.rightMargin ;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            
            // Example: with 100 px available and children 40, 50 and 30 wide including margins, 40
            // + 50 = 90 fits, but 90 + 30 = 120 does not, so the third child opens a second row.
            if(lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()){
                mWidth = Math.max(mWidth, lineWidth);
                mHeight += lineHeight;
                
                lineHeight = childHeight;
                lineWidth = childWidth;
            }else {
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth+=childWidth;
            }

            // The last row is never closed by a wrap, so it is folded in here; with no children
            // both totals stay 0.
            if (i == cc - 1) { 
                mWidth = Math.max(lineWidth, mWidth);
                mHeight += lineHeight;
            }
        }
        // An EXACTLY spec keeps the given size; any other mode reports content size plus padding.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : mWidth + getPaddingLeft() + getPaddingRight(), (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : mHeight + getPaddingTop() + getPaddingBottom());
    }
}
