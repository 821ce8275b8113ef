/*
 * Draws a vertical strip of section labels near the right edge of a RecyclerView and scrolls the
 * list when the strip is pressed or dragged. Labels come from the adapter when it implements
 * SectionIndexer. drawIndex rereads them and recomputes the strip's rectangle from the list's
 * measured size on each draw. The touch methods map a y coordinate to a section row and scroll
 * that section's first position to the top.
 */
package com.ixreren.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

public class IndexScroller {

    private float density;
    private float scaledDensity;
    private float indexWidth;
    private float indexMargin;
    private int indexGap;

    private Paint paint;
    private int selectedIndex = -1;
    private int textHeight;
    private RectF indexRect;

    private RecyclerView recyclerView = null;
    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;

    public IndexScroller(Context context, RecyclerView recyclerView) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.recyclerView = recyclerView;
        bindAdapter(this.recyclerView.getAdapter());
        // Strip 20 dp wide, 7 dp from the right edge, with 7 dp between rows; labels use 12 sp
        // text.
        indexWidth = 20f * density;
        indexMargin = 7f * density;
        indexGap = (int) (7f * density);

        paint = new Paint();
        paint.setColor(Color.parseColor("#1D8FF2"));
        paint.setAntiAlias(true);
        paint.setTextSize(12f * scaledDensity);
        // One row is textHeight + indexGap tall, which sets the vertical layout of the labels.
        textHeight = measureTextHeight("A", paint);
    }

    private int getSectionAt(float y) {

        if (sections == null || sections.length == 0) return 0;

        if (indexRect == null) return 0;

        int index = 0;
        if (y - indexRect.top > 0) {
            // Example: textHeight 20 and indexGap 14 give 34 px rows, so y 80 px below the strip's
            // top falls in row 2; a y at or above the top gives 0.
            index = (int) Math.floor((y - indexRect.top) / (textHeight + indexGap));
        }
        return index;
    }


    private void scrollToPosition(int position) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        lm.scrollToPositionWithOffset(position, 0);
    }


    private void updateIndexRect(int width, int height) {
        if (sections != null) {
            // Centres the strip vertically. Example: height 1000 and 10 rows of 34 px give top 330
            // and bottom 670; if the rows exceed the height, top goes negative.
            int top = (height - ((textHeight + indexGap) * sections.length)) / 2;
            indexRect = new RectF(width - indexMargin - indexWidth, top, width - indexMargin, height - top);
        }
    }

    private void bindAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            // getSections must return a String[], since the result is cast.
            sections = (String[]) sectionIndexer.getSections();
        }
    }


    public void drawIndex(Canvas canvas) {
        // Needs the SectionIndexer found by bindAdapter; rereading the sections on each draw picks
        // up changes to them.
        sections = (String[]) sectionIndexer.getSections();
        updateIndexRect(recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight());
        if (null != sections && sections.length > 0 && indexRect != null) {
            for (int i = 0; i < sections.length; i++) {
                // Each label is centred in the bar width. The baseline sits half a gap plus the
                // text height below the row's top.
                float paddingLeft = (indexWidth - paint.measureText(sections[i])) / 2;
                float yPos = indexRect.top + (textHeight + indexGap) * i + indexGap / 2 + textHeight;
                canvas.drawText(sections[i], paddingLeft + indexRect.left, yPos, paint);
            }
        }
    }

    public boolean isTouchInside(float ex, float ey) {
        // No right bound is tested, so any x from the strip's left edge rightward, including the
        // margin, counts.
        return indexRect != null
                && ex >= indexRect.left && ey >= indexRect.top
                && ey <= indexRect.top + indexRect.height();
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchInside(event.getX(), event.getY())) {
                    handled = true;
                    selectedIndex = getSectionAt(event.getY());
                    scrollToPosition(sectionIndexer.getPositionForSection(selectedIndex));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // move events are always consumed, scrolling only while inside the index bar
                handled = true;
                if (isTouchInside(event.getX(), event.getY())) {
                    selectedIndex = getSectionAt(event.getY());
                    scrollToPosition(sectionIndexer.getPositionForSection(selectedIndex));
                }
                break;
            default:
                break;
        }
        return handled;
    }


    public static int measureTextHeight(String s, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(s, 0, s.length(), rect);
        // Bounds top is negative above the baseline, so this adds the extent below the baseline to
        // the full bounds height.
        return rect.bottom + rect.height();
    }
}
