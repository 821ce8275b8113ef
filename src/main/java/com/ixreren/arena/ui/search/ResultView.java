/*
 * Container for the search results area. It creates a SearchResultTabbedPager for non-empty
 * results and a centred TextView for a no-result message, and switches between the two. Each child
 * is created once and then reused. The empty view is found by its tag, which keeps it from being
 * added twice.
 */
package com.ixreren.arena.ui.search;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

public class ResultView extends FrameLayout {

    private static final String NO_RESULT_TAG = "no_result";
    private SearchResultTabbedPager tabbedPager;
    private TextView emptyView;

    public ResultView(Context context) {
        this(context, null);
    }

    public ResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks the empty view up by its tag, so the call does nothing when that view is not attached.
     */
    public void clearEmptyView() {
        View noResult = findViewWithTag(NO_RESULT_TAG);
        if (noResult != null) {
            this.removeView(emptyView);
        }
    }

    /**
     * The context must be a FragmentActivity, because its support fragment manager backs the
     * pager's tab fragments. The pager is added once and is only repopulated afterwards.
     */
    public void showResults(SearchPageBean searchData, int searchMode) {
        if (tabbedPager == null) {
            tabbedPager = new SearchResultTabbedPager(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
            this.addView(tabbedPager);
        }
        tabbedPager.setVisibility(VISIBLE);
        tabbedPager.populateTabs(searchData, searchMode);
    }

    public void showEmptyView(String keywords) {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setTag(NO_RESULT_TAG);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.x140);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            emptyView.setLayoutParams(layoutParams);
            emptyView.setTextColor(getResources().getColor(R.color.color_555555));
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_15));
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_common_no_data, 0, 0);
        }
        emptyView.setText(getContext().getString(R.string.message_data_empty_type_search, keywords));
        // The TextView survives across calls, so it is attached only when it is not already a
        // child. The text above is refreshed on every call.
        if (findViewWithTag(NO_RESULT_TAG) == null) {
            this.addView(emptyView);
        }

        //隐藏TabbedPager
        if (tabbedPager != null) {
            tabbedPager.setVisibility(GONE);
        }
    }

}
