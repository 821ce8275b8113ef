/*
 * Shows a player's basketball record: a career summary with win, loss and total counts and a donut
 * chart animated to the win rate, above a list of per-game stat rows. A lazy load asks the
 * presenter for statistics, and the presenter then drives the loading dialog, showStatistics,
 * showCareerMax and showMessage on this view. The list's position 0 is a header, and data item i
 * sits at position i + 1. Each row has a horizontal scroll view that follows the scroll view
 * inside the anchor view. createHolder registers a listener on the anchor's scroll view for each
 * new row, and touches on the anchor and the list are forwarded to it, so one swipe moves every
 * row's columns together.
 */
package com.ixreren.arena.ui.my.statistics;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.ixreren.arena.data.model.BasketballCareerMax;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.circleprogress.DonutProgress;
import com.ixreren.arena.widget.listview.HTHorizontalScrollView;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.TimeUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyStatisticsFragment extends ArenaMvpFragment implements MyStatisticsContract.View {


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
     * Created in initViews. showStatistics uses it, so data must not arrive before initViews has
     * run.
     */
    private MyAdapter adapter;
    private View anchorView;
    /**
     * The scroll view inside the anchor. All row scroll views copy its offset, so it must be set
     * before the adapter creates any holder.
     */
    private HTHorizontalScrollView scrollView;

    /**
     * The arguments bundle is empty; it is set so the fragment has one.
     */
    public static MyStatisticsFragment newInstance() {
        Bundle args = new Bundle();

        MyStatisticsFragment fragment = new MyStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used both for an empty result and for a failed first load.
     */
    private void showEmptyView() {
        rootView.findViewById(R.id.tv_empty_view).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
    }

    // Team names are cut to six characters; the "vs" between them is grayed out.
    public SpannableString buildMatchTitle(String homeTeam, String guestTeam) {
        StringBuilder sb = new StringBuilder();

        int start, end;
        // A missing home name is replaced by a fixed placeholder so the length checks below never
        // see null.
        if (homeTeam == null)
            homeTeam = "未知球队1";

        if (homeTeam.length() > 6) {
            sb.append(homeTeam.substring(0, 6));
            // start is the length of the shortened home name, for example 6 for an eight-character
            // name.
            start = 6;
        } else {
            start = homeTeam.length();
            sb.append(homeTeam);
        }
        // This skips the space after the home name so the span begins at "v". A home name "Bulls"
        // (5 chars) gives start 6 and end 8, which covers the "vs" at indexes 6 and 7 of "Bulls vs
        // ...".
        start++;

        sb.append(" vs ");
        // end is exclusive, so the span covers exactly the two letters of "vs".
        end = start + 2;

        if (guestTeam == null)
            guestTeam = "未知球队2";

        if (guestTeam.length() > 6) {
            sb.append(guestTeam.substring(0, 6));
        } else {
            sb.append(guestTeam);
        }

        SpannableString res = new SpannableString(sb);
        // 0xff999999 is an opaque gray.
        res.setSpan(new ForegroundColorSpan(0xff999999),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return res;
    }


    @Override
    public void hideLoading() {
        HTWaitingDialog.dismiss(activity);
    }

    @Override
    public void showMessage(int type) {

        // The presenter sends type 1 when a later page fails; it shows only a toast and the rows
        // already listed stay. Types 0 and 2 both fall back to the empty view, and any other value
        // is ignored.
        if (type == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (type == 0) {
            showEmptyView();
        } else if (type == 2) {
            showEmptyView();
        }
    }

    @Override
    public void showCareerMax(BasketballCareerMax careerMax) {
        if (careerMax != null) {
            mWinCountView.setText(String.valueOf(careerMax.winRondaSum));
            mFailCountView.setText(String.valueOf(careerMax.loseRondaSum));
            mTotalCountView.setText(String.valueOf(careerMax.goOnSum));

            // Derived from a string such as "62.5%": the part before the first '%' is parsed to
            // 62.5, and the animation target is the integer 62.
            double progress = 0;
            // A null or unparsable winEfficiency throws inside the try and leaves progress at 0.
            try {
                // The length check guards strings like "%", whose split yields an empty array.
                if (careerMax.winEfficiency.split("%").length > 0) {
                    progress = Double.valueOf(careerMax.winEfficiency.split("%")[0]);
                }
            } catch (Exception e) {

            }

            // A zero rate is shown without a percent sign.
            if (progress == 0) {
                donutProgress.setSuffixText("");
            } else {
                donutProgress.setSuffixText("%");
            }
            // Animates over 1000 ms from 0 up to the truncated rate; with a rate of 0 the value
            // stays 0.
            ValueAnimator progressAnimator = ValueAnimator.ofInt(0, (int) progress);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    final int progress = (int) animation.getAnimatedValue();
                    // Unbinding can null the view field while the animation is still running, so
                    // each frame checks it.
                    if (donutProgress != null) {
                        donutProgress.setProgress(progress);
                    }
                }
            });
            progressAnimator.setDuration(1000);
            progressAnimator.start();

            // The share event is posted only when goOnSum, the count shown in total_count, is
            // positive.
            if (careerMax.goOnSum > 0) {
                EventBus.getDefault().post(new Event.StatisticsCanShareEvent(careerMax.goOnSum));
            }
        }
    }

    @Override
    protected void onLazyLoad(boolean isBecomeHintPage) {
        ((MyStatisticsContract.Presenter) presenter).loadStatistics();
    }

    @Override
    public void showStatistics(boolean isFirstPage, List<MyBasketballDataStatistics> statistics) {
        // A first page replaces the list; later pages append to it.
        if (isFirstPage) {
            adapter.clearItems();
        }

        if (statistics != null) {
            adapter.addItems(statistics);
        }

        // size() excludes the header row, so the empty view appears only when there are no data
        // rows.
        if (adapter.size() == 0) {
            showEmptyView();
        } else {
            rootView.findViewById(R.id.tv_empty_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        HTWaitingDialog.show(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * A protected factory, so a subclass can supply a different presenter.
     */
    protected MyStatisticsContract.Presenter newPresenter() {
        return new MyStatisticsPresenter();
    }

    @Override
    protected void initView() {
        ((MyStatisticsContract.Presenter) presenter).attachView(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        anchorView = rootView.findViewById(R.id.anchor);
        // The anchor stays invisible but is focusable and clickable, so it still receives touches,
        // which its listener forwards to its scroll view.
        anchorView.setVisibility(View.INVISIBLE);
        anchorView.setFocusable(true);
        anchorView.setClickable(true);
        anchorView.setOnTouchListener(new ListViewAndHeadViewTouchListener());

        // This scroll view holds the shared horizontal position. Rows copy it through listeners
        // registered in createHolder and through bindItem.
        scrollView = (HTHorizontalScrollView) anchorView.findViewById(R.id.horizontalScrollView);

        adapter = new MyAdapter();
        // This must come after the scrollView lookup, because creating holders registers listeners
        // on it.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity()));
        recyclerView.setOnTouchListener(new ListViewAndHeadViewTouchListener());
    }

    class OnScrollChangedListenerImp implements HTHorizontalScrollView.OnScrollChangedListener {
        HTHorizontalScrollView scrollView;

        public OnScrollChangedListenerImp(HTHorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Copies the anchor's new offset (l, t) to one row's scroll view with a smooth scroll.
            scrollView.smoothScrollTo(l, t);
        }
    }

    class MyAdapter extends RecyclerView.Adapter {

        /**
         * Holds data items only; the header has no entry here.
         */
        List<MyBasketballDataStatistics> items = new ArrayList<>();

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_date)
            TextView mTvDate;
            @BindView(R.id.tv_opponent)
            TextView mTvOpponent;
            @BindView(R.id.tv_first)
            TextView mTvFirst;
            @BindView(R.id.tv_score)
            TTFTextView mTvScore;
            @BindView(R.id.tv_shooting)
            TTFTextView mTvShooting;
            @BindView(R.id.tv_three_pointer)
            TTFTextView mTvThreePointer;
            @BindView(R.id.tv_two_pointer)
            TTFTextView mTvTwoPointer;
            @BindView(R.id.tv_one_pointer)
            TTFTextView mTvOnePointer;
            @BindView(R.id.tv_free_pointer)
            TTFTextView mTvFreePointer;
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
            @BindView(R.id.tv_efficiency)
            TTFTextView mTvEfficiency;
            @BindView(R.id.layout_statistics_area)
            LinearLayout mLayoutStatisticsArea;
            @BindView(R.id.horizontalScrollView)
            HTHorizontalScrollView mHorizontalScrollView;
            @BindView(R.id.tv_detail)
            TextView mTvDetail;

            /**
             * Only data rows are bound. The header holder's fields stay null, which is why
             * bindItem leaves position 0 alone.
             */
            public ViewHolder(int layoutId, View view) {
                super(view);
                if (layoutId == R.layout.item_my_statistics) {
                    ButterKnife.bind(this, view);
                }
            }
        }

        public int size() {
            return items.size();
        }

        public ViewHolder createHolder(ViewGroup parent, int layoutId) {
            // layoutId is the view type, which getItemViewType sets to a layout resource id, so it
            // can be inflated directly.
            View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            HTHorizontalScrollView scrollView = (HTHorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
            // Each created holder adds one listener to the anchor's scroll view. From then on the
            // anchor drives this row's scroll view, including after the holder is recycled for
            // other items.
            MyStatisticsFragment.this.scrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));


            return new ViewHolder(layoutId, view);
        }

        public MyAdapter setItems(List<MyBasketballDataStatistics> items) {
            this.items = items;
            return this;
        }

        public void bindItem(ViewHolder holder, int position) {
            // Position 0 is the header and shows no data.
            if (position != 0) {
                final HTHorizontalScrollView scrollView = holder.mHorizontalScrollView;

                // The scroll is posted so it runs later from the view's message queue. A recycled
                // row then jumps to the anchor's current horizontal offset instead of keeping its
                // old one.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(MyStatisticsFragment.this.scrollView.getScrollX(), scrollView.getScrollY());
                    }
                });
                // The index is one lower because the header takes position 0, so position 3 shows
                // items.get(2).
                final MyBasketballDataStatistics statistics = items.get(position - 1);
                if (statistics != null) {
                    // The start time is parsed with the given pattern and reformatted as a short
                    // date.
                    holder.mTvDate.setText(TimeUtils.formatShortDate(TimeUtils.parseTime(statistics.getGameStartTime(), "yyyy-MM-dd HH:mm:ss")));
                    holder.mTvOpponent.setText(buildMatchTitle(statistics.getGameHomeTeamName(), statistics.getGameGuestTeamName()));
                    // An isFirst value of 1 shows the yes label; any other value shows no.
                    holder.mTvFirst.setText(statistics.getIsFirst() == 1 ? "是" : "否");
                    holder.mTvScore.setText(statistics.getScore());
                    holder.mTvShooting.setText(statistics.getShootingData());
                    holder.mTvThreePointer.setText(statistics.getThreePointData());
                    holder.mTvTwoPointer.setText(statistics.getTwoPointData());
                    holder.mTvOnePointer.setText(statistics.getOnePointData());
                    holder.mTvFreePointer.setText(statistics.getFreeThrowData());
                    holder.mTvOffensiveRebound.setText(statistics.getOffensiveRebound());
                    holder.mTvBackboardRebound.setText(statistics.getBackRebound());
                    holder.mTvBackboard.setText(statistics.getBackboard());
                    holder.mTvAssist.setText(statistics.getAssist());
                    holder.mTvSteal.setText(statistics.getSteal());
                    holder.mTvCap.setText(statistics.getBlocking());
                    holder.mTvFoul.setText(statistics.getFoul());
                    holder.mTvMiss.setText(statistics.getTurnover());
                    holder.mTvEfficiency.setText(statistics.getEfficiency());

                    // The listener is set on every bind so a click opens the game of the item now
                    // shown, not the one the recycled row held before.
                    holder.mTvDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivitySafely(GameActivity.newIntent(activity, statistics.getGameId()));
                        }
                    });
                }
            }
        }

        public void clearItems() {
            // The count is read before clearing. It includes the header, so with 5 items count is
            // 6 and positions 1 to 5 are removed while the header stays.
            int count = getItemCount();
            items.clear();
            notifyItemRangeRemoved(1, count - 1);
        }

        public void addItems(List<MyBasketballDataStatistics> items) {
            this.items.addAll(items);
            // The parameter shadows the field. New rows start after the header and the old rows:
            // with 3 old and 2 new items the size is 5 and the range starts at 5 + 1 - 2 = 4,
            // covering positions 4 and 5.
            notifyItemRangeInserted(this.items.size() + 1 - items.size(), items.size());
        }

        @Override
        public int getItemCount() {
            // One extra for the header, so an empty list still shows the header.
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns layout ids so onCreateViewHolder can pass the view type straight to
            // createHolder as the layout to inflate.
            return position == 0 ? R.layout.item_my_statistics_header
                    : R.layout.item_my_statistics;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    private class ListViewAndHeadViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch on the list or the anchor is also handed to the anchor's scroll view,
            // which then moves all rows.
            scrollView.onTouchEvent(event);
            v.invalidate();
            // Returning false leaves the event to the touched view, so the list still scrolls
            // vertically.
            return false;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
