/*
 * A titled card that shows a team's win, loss and total counts and animates a donut up to the win
 * rate. initContent inflates the summary layout into the titled view's content container and binds
 * the fields. setSummary then fills them from a TeamRecordSum, and a null summary leaves the card
 * unchanged.
 */
package com.ixreren.arena.ui.team;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.circleprogress.DonutProgress;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.widget.contentwithtitle.TitledContentView;

import java.util.Locale;

public class TeamStatisticsView extends TitledContentView {
    @BindView(R.id.rate_container)
    DonutProgress donutProgress;

    @BindView(R.id.win_count)
    TTFTextView mWinCountView;

    @BindView(R.id.fail_count)
    TTFTextView mFailCountView;

    @BindView(R.id.total_count)
    TTFTextView mTotalCountView;

    /**
     * Only this constructor supplies the title text; the attribute-based ones leave it to the
     * superclass.
     */
    public TeamStatisticsView(Context context) {
        super(context, context.getResources().getString(R.string.team_statistics));
    }

    public TeamStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Title clicks are turned on here, which the home fragment's title listener depends on.
     */
    @Override
    public void initContent() {
        setTitleClickable(true);
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_team_statistics_summary, contentContainer));
    }


    public void setSummary(TeamRecordSum data) {
        if (data != null) {
            mWinCountView.setText(String.valueOf(data.winRonda));
            mFailCountView.setText(String.valueOf(data.loseRonda));

            mTotalCountView.setText(String.valueOf(data.totalRonda));
            // The header count shows the total with a suffix, e.g. 12 becomes "12场".
            setCountView(String.format(Locale.getDefault(), "%d场", data.totalRonda));

            // The last character of winRate is cut off before parsing, and the float is truncated
            // toward zero, e.g. "66.7%" gives "66.7" and then 66.
            int rate = (int) SafeUtil.tryParseToFloat(data.winRate.substring(0, data.winRate.length() - 1));
            // A zero rate is shown without the % suffix.
            if (rate == 0) {
                donutProgress.setSuffixText("");
            } else {
                donutProgress.setSuffixText("%");
            }
            // Each call starts a new one-second animation from 0 up to the rate, so the donut
            // refills from empty every time a summary is set.
            ValueAnimator animator = ValueAnimator.ofInt(0, rate);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    donutProgress.setProgress(value);
                }
            });
            animator.setDuration(1000);
            animator.start();
        }
    }

}
