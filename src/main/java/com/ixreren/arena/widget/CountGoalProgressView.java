/*
 * Draws a goal bar whose filled part is a child view sized to currentProgress as a share of
 * maxProgress. Labels show the current and maximum values, plus an optional line about days kept.
 * Call setMaxProgress before setCurrentProgress, because the clamp reads maxProgress. Call
 * setTotalDay after both, because its text depends on whether the goal is reached. The fill width
 * is computed in a posted runnable so the track's laid-out width is available.
 */
package com.ixreren.arena.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

import java.text.MessageFormat;

public class CountGoalProgressView extends LinearLayout {

    /**
     * Zero until setMaxProgress is called; while it is zero, any positive progress clamps to 0.
     */
    private int maxProgress;
    private int currentProgress;
    private View progressLineView;
    private View startToCurrentLineView;
    private TTFTextView maxValueView;
    private TTFTextView currentProgressView;
    private TextView totalDayView;

    public CountGoalProgressView(Context context) {
        super(context);
        setupChildView();
    }

    public CountGoalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChildView();
    }

    public CountGoalProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupChildView();
    }

    private void setupChildView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_count_goal_progress, this);
        progressLineView = findViewById(R.id.progress_line);
        startToCurrentLineView = findViewById(R.id.start_to_current_line);

        maxValueView = (TTFTextView) findViewById(R.id.max_value);

        currentProgressView = (TTFTextView) findViewById(R.id.current_progress);

        totalDayView = (TextView) findViewById(R.id.total_day);

    }

    private void updateCurrentPointView() {

        // A progress of zero hides the current-value label.
        if (currentProgress == 0) {
            currentProgressView.setVisibility(View.GONE);
        } else {
            currentProgressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the inflated goal_progress_root child rather than the window's root view, so
     * getRootView callers get this widget's own content.
     */
    @Override
    public View getRootView() {
        return findViewById(R.id.goal_progress_root);
    }

    public void setCurrentProgress(int currentProgress) {
        // Clamps into 0..maxProgress; for example, with max 10, 15 becomes 10 and -2 becomes 0.
        if (currentProgress > maxProgress) {
            this.currentProgress = maxProgress;
        } else if (currentProgress < 0) {
            this.currentProgress = 0;
        } else {
            this.currentProgress = currentProgress;
        }
        currentProgressView.setText(String.valueOf(currentProgress));
        // Posting defers the width calculation until a layout pass has given progress_line its
        // width.
        post(new Runnable() {
            @Override
            public void run() {
                // With max 0 the fill is drawn at the full track width.
                if (maxProgress == 0) {
                    startToCurrentLineView.getLayoutParams().width = progressLineView.getWidth();
                } else {
                    // Example: a track width of 300 px, progress 3 and max 10 give 300*3/10 = 90
                    // px, with any fraction dropped.
                    startToCurrentLineView.getLayoutParams().width =
                            (int) ((float) (progressLineView.getWidth() * CountGoalProgressView.this.currentProgress) / maxProgress);
                }
                startToCurrentLineView.requestLayout();
                updateCurrentPointView();
            }
        });
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        maxValueView.setText(String.valueOf(maxProgress));
    }

    /**
     * One tint color is applied to both number labels.
     */
    public void setProgressLineBackground(@DrawableRes int progressLineBackground,
                                          @DrawableRes int progressCurrentLineBackground,
                                          @ColorInt int tintTextColor) {
        progressLineView.setBackgroundResource(progressLineBackground);
        startToCurrentLineView.setBackgroundResource(progressCurrentLineBackground);
        currentProgressView.setTextColor(tintTextColor);
        maxValueView.setTextColor(tintTextColor);
    }

    /**
     * Hidden for zero or negative days. When shown, the text also names the goal count once
     * currentProgress has reached maxProgress, which is also the case when both are 0.
     */
    public void setTotalDay(int totalDayValue) {
        if (totalDayValue > 0) {
            if (currentProgress >= maxProgress) {
                totalDayView.setText(MessageFormat.format("我已经坚持了{0}天, 完成目标任务{1}个", totalDayValue, maxProgress));
            } else {
                totalDayView.setText(MessageFormat.format("我已经坚持了{0}天", totalDayValue));
            }
            totalDayView.setVisibility(View.VISIBLE);
        } else {
            totalDayView.setVisibility(View.GONE);
        }
    }

    public void setTotalDayViewTextColor(@ColorInt int color) {
        totalDayView.setTextColor(color);
    }
}
