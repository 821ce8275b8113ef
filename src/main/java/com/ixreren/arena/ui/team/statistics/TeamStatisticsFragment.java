/*
 * Shows a team's record: a header with win, loss and total counts and an animated win-rate donut,
 * above a list with one row of box-score figures per game. The team and the record summary come
 * from the fragment arguments. The presenter fetches game statistics page by page and calls back
 * showLoading, showContent, showRecordSum, showStatistics or showStateView. Each list row and the
 * invisible anchor header contain a horizontal scroller. Touches on the anchor and the list are
 * forwarded to the anchor's scroller, and every row scroller registered with it follows its scroll
 * position, so all columns move together.
 */
package com.ixreren.arena.ui.team.statistics;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.circleprogress.DonutProgress;
import com.ixreren.arena.widget.listview.HTHorizontalScrollView;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.util.TimeUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:  球队相关赛事数据
 */
public class TeamStatisticsFragment extends ArenaMvpFragment implements TeamStatisticsContract.View {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_TEAM = "team";
    private static final String ARG_RECORD_SUM = "record_sum";

    @BindView(R.id.layout_statistics_area)
    LinearLayout mLayoutStatisticsArea;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.rate_container)
    DonutProgress donutProgress;
    @BindView(R.id.win_count)
    TTFTextView mWinCountView;
    @BindView(R.id.fail_count)
    TTFTextView mFailCountView;
    @BindView(R.id.total_count)
    TTFTextView mTotalCountView;

    /**
     * The generated Icepick helper also saves and restores this field, together with recordSum,
     * across instance-state changes.
     */
    @State
    Team team;
    @State
    TeamRecordSum recordSum;

    /**
     * Created in initViews; showStatistics uses it, so statistics must not arrive before initViews
     * has run.
     */
    private MyAdapter adapter;
    /**
     * The anchor's horizontal scroller, which acts as the master that all row scrollers follow. It
     * must be set before the adapter inflates any row, because inflateViewHolder registers
     * listeners on it.
     */
    private HTHorizontalScrollView scrollView;

    /**
     * Packs both objects into the arguments, which onCreate unpacks. The fragment must therefore
     * be created through here, or with the same keys.
     */
    public static TeamStatisticsFragment newInstance(Team team, TeamRecordSum sum) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TEAM, team);
        args.putParcelable(ARG_RECORD_SUM, sum);
        TeamStatisticsFragment fragment = new TeamStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reveals the empty-state text and hides the bottom line; showStatistics reverses this when
     * rows exist.
     */
    private void showEmptyView() {
        rootView.findViewById(R.id.tv_empty_view).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
    }

    /**
     * Dismisses the waiting dialog that showLoading shows. The presenter calls this when a
     * request ends, whether it succeeded or failed.
     */
    @Override
    public void showContent() {
        HTWaitingDialog.dismiss(activity);
    }

    @Override
    public void showStateView(int viewState) {
        // Every state shows the empty view. State 1, which the presenter passes when a later page
        // fails, also shows a network error toast; state 0 comes from a failed first page.
        showEmptyView();
        if (viewState == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (viewState == 0) {
            showEmptyView();
        } else if (viewState == 2) {
            showEmptyView();
        }
    }

    @Override
    public void showRecordSum(TeamRecordSum recordSum) {
        // A null summary leaves the header unchanged.
        if (recordSum != null) {
            mWinCountView.setText(String.valueOf(recordSum.winRonda));
            mFailCountView.setText(String.valueOf(recordSum.loseRonda));
            mTotalCountView.setText(String.valueOf(recordSum.totalRonda));

            // The win rate is a string that is parsed to a float and then truncated; for example,
            // "62.5" gives 62.
            final int progress = (int) SafeUtil.tryParseToFloat(recordSum.winRate);
            // When the rate is zero, the percent sign is dropped from the donut's text.
            if (progress == 0) {
                donutProgress.setSuffixText("");
            } else {
                donutProgress.setSuffixText("%");
            }
            // Counts the donut up from 0 to the rate over one second; for example, a rate of 62
            // steps the progress through 0 to 62.
            ValueAnimator animator = ValueAnimator.ofInt(0, progress);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int progress = (int) animation.getAnimatedValue();
                    // The bound field is nulled when the view binding is unbound, so the view is
                    // looked up again from rootView if the animation is still running.
                    if (donutProgress == null) {
                        donutProgress = (DonutProgress) rootView.findViewById(R.id.rate_container);
                    }
                    donutProgress.setProgress(progress);
                }
            });
            animator.setDuration(1000);
            animator.start();

            // Only a team with at least one recorded game announces on the event bus that its
            // statistics can be shared.
            if (recordSum.totalRonda > 0) {
                EventBus.getDefault().post(new Event.StatisticsCanShareEvent(recordSum.totalRonda));
            }
        }
    }

    /**
     * Every lazy load, first visit or not, restarts at page 1 through loadRecordSum.
     */
    @Override
    protected void onLazyLoad(boolean firstVisible) {
        ((TeamStatisticsContract.Presenter) presenter).loadRecordSum();
    }

    @Override
    public void showStatistics(boolean isRefresh, List<MyBasketballDataStatistics> data) {
        // A refresh (page 1) clears the old rows before appending, so a reload does not duplicate
        // games; later pages are appended.
        if (isRefresh) {
            adapter.clearItems();
        }
        adapter.addItems(data);
        // itemSize counts games only, not the header row.
        if (adapter.itemSize() == 0) {
            showEmptyView();
        } else {
            rootView.findViewById(R.id.tv_empty_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shown when a request starts. showContent dismisses it.
     */
    @Override
    public void showLoading() {
        HTWaitingDialog.show(activity);
    }

    protected TeamStatisticsContract.Presenter buildPresenter() {
        // Needs team to be set; onCreate assigns it from the arguments.
        return new TeamStatisticsPresenter(team.teamId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Fills the header from the summary passed in the arguments, before any request has
        // finished.
        showRecordSum(recordSum);
        // The anchor row is hidden, but it is made clickable and focusable and given the
        // forwarding touch listener; its scroller becomes the master that the rows follow.
        View anchor = rootView.findViewById(R.id.anchor);
        anchor.setVisibility(View.INVISIBLE);
        anchor.setFocusable(true);
        anchor.setClickable(true);
        anchor.setOnTouchListener(new ListViewAndHeadViewTouchListener());

        scrollView = (HTHorizontalScrollView) anchor.findViewById(R.id.horizontalScrollView);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity()));
        // Touches on the list also go to the master scroller, so a horizontal drag in the list
        // scrolls every row.
        recyclerView.setOnTouchListener(new ListViewAndHeadViewTouchListener());
    }

    /**
     * Attaches this fragment to the presenter so that the presenter's callbacks have a view to
     * update.
     */
    @Override
    protected void initView() {
        ((TeamStatisticsContract.Presenter) presenter).attachView(this);
    }

    /**
     * Forwards touches to the anchor's horizontal scroll view so all rows scroll together.
     */
    private class ListViewAndHeadViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The event goes to the master scroller, whose scroll changes are relayed to each row
            // scroller. Returning false leaves the event to the touched view, so the list still
            // scrolls vertically.
            scrollView.onTouchEvent(motionEvent);
            view.invalidate();
            return false;
        }
    }

    /**
     * Makes one row scroller follow the master: each master scroll change smooth-scrolls the row
     * to the same x and y.
     */
    private class OnScrollChangedListenerImp implements HTHorizontalScrollView.OnScrollChangedListener {
        HTHorizontalScrollView scrollView;

        OnScrollChangedListenerImp(HTHorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
            scrollView.smoothScrollTo(x, y);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads both values from the arguments before super.onCreate, so they are set before
        // anything the base class starts during onCreate; buildPresenter dereferences team.
        team = getArguments().getParcelable(ARG_TEAM);
        recordSum = getArguments().getParcelable(ARG_RECORD_SUM);
        super.onCreate(savedInstanceState);
    }

    /**
     * Position 0 is a header row and game i sits at position i + 1. So getItemCount is the game
     * count plus one, and bindViewHolder reads items.get(i - 1).
     */
    class MyAdapter extends RecyclerView.Adapter {
        List<MyBasketballDataStatistics> items = new ArrayList<>();

        public MyAdapter() {
        }

        public int itemSize() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the layout id itself, which onCreateViewHolder passes straight to
            // the inflater.
            return position == 0 ? R.layout.item_team_statistics_header : R.layout.item_team_statistics;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return inflateViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindViewHolder((ViewHolder) viewHolder, i);
        }

        public void bindViewHolder(ViewHolder holder, int i) {
            // position 0 is the header row
            if (i != 0) {
                final HTHorizontalScrollView rowScrollView = holder.mHorizontalScrollView;
                // Posted to run later, so a new or recycled row takes the master's current
                // horizontal offset; row scroll listeners only react to later changes.
                rowScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        rowScrollView.smoothScrollTo(scrollView.getScrollX(), rowScrollView.getScrollY());
                    }
                });
                MyBasketballDataStatistics statistics = items.get(i - 1);
                if (statistics != null) {
                    holder.mTvDate.setText(TimeUtils.formatShortDate(TimeUtils.parseTime(statistics.getGameStartTime(), "yyyy-MM-dd HH:mm:ss")));
                    // The opponent is whichever side is not this team, with names matched
                    // case-insensitively. For team "Lions" at home against "Bears", the row shows
                    // "Bears"; if the home name does not match, the home team is taken as the
                    // opponent.
                    holder.mTvOpponent.setText(team.teamName.equalsIgnoreCase(statistics.getGameHomeTeamName()) ? statistics.getGameGuestTeamName() : statistics.getGameHomeTeamName());
                    // The same test picks this team's score: the home score when its name matches
                    // the home team, otherwise the guest score.
                    holder.mTvScore.setText(team.teamName.equalsIgnoreCase(statistics.getGameHomeTeamName()) ? statistics.getGameHomeTeamScore() : statistics.getGameGuestTeamScore());
                    holder.mTvShooting.setText(statistics.getShootingData());
                    holder.mTvShootingPercentage.setText(statistics.getFieldgoalPercentage());
                    holder.mTvThreePointer.setText(statistics.getThreePointData());
                    holder.mTvThreePointPercentage.setText(statistics.getThreePointShotHitRate());
                    holder.mTvTwoPointer.setText(statistics.getTwoPointData());
                    holder.mTvTwoPointPercentage.setText(statistics.getTwoPointShotHitRate());
                    holder.mTvFreePointer.setText(statistics.getFreeThrowData());
                    holder.mTvFreePointPercentage.setText(statistics.getFreeThrowShotHitRate());
                    holder.mTvOffensiveRebound.setText(statistics.getOffensiveRebound());
                    holder.mTvBackboardRebound.setText(statistics.getBackRebound());
                    holder.mTvBackboard.setText(statistics.getBackboard());
                    holder.mTvAssist.setText(statistics.getAssist());
                    holder.mTvSteal.setText(statistics.getSteal());
                    holder.mTvCap.setText(statistics.getBlocking());
                    holder.mTvFoul.setText(statistics.getFoul());
                    holder.mTvMiss.setText(statistics.getTurnover());
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        /**
         * Swaps in the list without notifying the RecyclerView.
         */
        public MyAdapter setItems(List<MyBasketballDataStatistics> items) {
            this.items = items;
            return this;
        }

        public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(activity).inflate(i, viewGroup, false);
            HTHorizontalScrollView rowScrollView = (HTHorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
            // Each inflated row adds a listener to the master scroller; this class never removes
            // them, so they grow with the number of holders created.
            scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(rowScrollView));
            return new ViewHolder(i, view);
        }

        public void clearItems() {
            // Taken before clearing. With 5 games the count is 6, so positions 1 to 5 are reported
            // removed, leaving the header at 0.
            int removeItemsCount = getItemCount();
            items.clear();
            notifyItemRangeRemoved(1, removeItemsCount - 1);
        }

        public void addItems(List<MyBasketballDataStatistics> data) {
            items.addAll(data);
            // The start is the old game count plus one for the header. For example, 3 games plus 2
            // new gives size 5, so positions 4 and 5 are inserted.
            notifyItemRangeInserted(items.size() + 1 - data.size(), data.size());
        }

        /**
         * One holder class serves both the header and the game rows; its fields are bound only for
         * the game-row layout and stay null for the header.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_date)
            TextView mTvDate;
            @BindView(R.id.tv_opponent)
            TextView mTvOpponent;
            @BindView(R.id.tv_score)
            TTFTextView mTvScore;
            @BindView(R.id.tv_shooting)
            TTFTextView mTvShooting;
            @BindView(R.id.tv_shooting_percentage)
            TTFTextView mTvShootingPercentage;
            @BindView(R.id.tv_three_pointer)
            TTFTextView mTvThreePointer;
            @BindView(R.id.tv_three_point_percentage)
            TTFTextView mTvThreePointPercentage;
            @BindView(R.id.tv_two_pointer)
            TTFTextView mTvTwoPointer;
            @BindView(R.id.tv_two_point_percentage)
            TTFTextView mTvTwoPointPercentage;
            @BindView(R.id.tv_free_pointer)
            TTFTextView mTvFreePointer;
            @BindView(R.id.tv_free_point_percentage)
            TTFTextView mTvFreePointPercentage;
            @BindView(R.id.tv_offensive_rebound)
            TTFTextView mTvOffensiveRebound;
            @BindView(R.id.tv_backboard_rebound)
            TTFTextView mTvBackboardRebound;
            @BindView(R.id.tv_backboard)
            TTFTextView mTvBackboard;
            @BindView(R.id.tv_assist)
            TTFTextView mTvAssist;
            @BindView(R.id.tv_steal)
            TTFTextView mTvSteal;
            @BindView(R.id.tv_cap)
            TTFTextView mTvCap;
            @BindView(R.id.tv_foul)
            TTFTextView mTvFoul;
            @BindView(R.id.tv_miss)
            TTFTextView mTvMiss;
            @BindView(R.id.horizontalScrollView)
            HTHorizontalScrollView mHorizontalScrollView;

            public ViewHolder(int viewType, View itemView) {
                super(itemView);
                if (R.layout.item_team_statistics == viewType) {
                    ButterKnife.bind(this, itemView);
                }
            }
        }
    }
}
