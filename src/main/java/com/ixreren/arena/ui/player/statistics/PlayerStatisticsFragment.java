/*
 * Shows a player's per-game statistics as a header row plus one horizontally scrollable row per
 * game, with career win, loss and game counts and an animated win-rate ring. The fragment
 * arguments carry the player and team ids into a presenter, which loads pages and calls back
 * setData, showCareerMax, setViewState and the loading hooks. An invisible anchor view holds the
 * header scroller: touches on the anchor and on the list are forwarded to it, and its scroll
 * changes are pushed to every row scroller so all columns move together. The adapter keeps
 * position 0 for the header, so list index i sits at adapter position i + 1.
 */
package com.ixreren.arena.ui.player.statistics;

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
import com.ixreren.arena.data.model.BasketballCareerMax;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.circleprogress.DonutProgress;
import com.ixreren.arena.widget.listview.HTHorizontalScrollView;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.TimeUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerStatisticsFragment extends ArenaMvpFragment implements PlayerStatisticsContract.View {
    private static final String ARG_PLAYER_ID = "player_id";
    private static final String ARG_TEAM_ID = "team_id";

    /**
     * Created in initViews; setData uses it without a null check.
     */
    private MyAdapter adapter;
    private String playerId;
    private String teamId;

    /**
     * Overlay from the layout that holds the header scroll view; touches on it are forwarded to
     * headScrollView.
     */
    private View anchorView;
    @BindView(R.id.layout_statistics_area)   LinearLayout mLayoutStatisticsArea;

    @BindView(R.id.rate_container)           DonutProgress donutProgress;
    @BindView(R.id.win_count)                TTFTextView mWinCountView;
    @BindView(R.id.fail_count)               TTFTextView mFailCountView;
    @BindView(R.id.total_count)              TTFTextView mTotalCountView;
    @BindView(R.id.list)                     RecyclerView recyclerView;

    /**
     * newPresenter reads the ids back from these arguments, so this is how they reach the
     * presenter.
     */
    public static PlayerStatisticsFragment newInstance(String playerId, String teamId) {
        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID, playerId);
        args.putString(ARG_TEAM_ID, teamId);
        PlayerStatisticsFragment fragment = new PlayerStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Master scroller inside the anchor view; its horizontal offset is the one every row scroller
     * copies.
     */
    private HTHorizontalScrollView headScrollView;

    /**
     * Shows the empty message and hides the bottom line; setData reverses both when rows exist.
     */
    private void showEmptyState(){
        rootView.findViewById(R.id.tv_empty_view).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }


    @Override
    protected com.ixreren.framework.mvp.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * A null careerMax leaves the counters and ring untouched and posts no event; otherwise, after
     * the ring starts, a StatisticsCanShareEvent carrying goOnSum is posted on the default
     * EventBus.
     */
    @Override
    public void showCareerMax(BasketballCareerMax careerMax) {
        if (careerMax != null) {
            mWinCountView.setText(String.valueOf(careerMax.winRondaSum));
            mFailCountView.setText(String.valueOf(careerMax.loseRondaSum));
            mTotalCountView.setText(String.valueOf(careerMax.goOnSum));
            // The win rate is the text before the first percent sign: "62.5%" gives 62.5. A lone
            // "%" splits to an empty array and stays 0, and a null or non-numeric value throws
            // inside the try and also leaves 0; at 0 the percent suffix is dropped.
            double mainValue = 0;
            try {
                if(careerMax.winEfficiency.split("%").length >0) {
                    mainValue = Double.valueOf(careerMax.winEfficiency.split("%")[0]);
                } else {
                    mainValue = 0;
                }
            } catch (Exception e) {
                
            }
            if(mainValue == 0){
                donutProgress.setSuffixText("");
            } else {
                donutProgress.setSuffixText("%");
            }
            // The int cast truncates before animating, so "62.5%" animates the ring from 0 to 62
            // over one second.
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) mainValue);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    // Updates arrive for a whole second; this check skips them once unbind has
                    // cleared donutProgress.
                    if(donutProgress!=null) {

                    donutProgress.setProgress(animatedValue);
                    }
                }

            });
            animator.setDuration(1000);
            animator.start();

            //发送通知
            EventBus.getDefault().post(new Event.StatisticsCanShareEvent(careerMax.goOnSum));
        }
    }

    /**
     * Always asks for the first page, whatever visibleToUser is, so each lazy load restarts paging
     * at page 1.
     */
    @Override
    protected void onLazyLoad(boolean visibleToUser) {
        ((PlayerStatisticsContract.Presenter)presenter).loadFirstPage();

    }

    /**
     * pullToRefresh is true when the presenter delivered page 1, so old rows are cleared first and
     * later pages append. The empty state is judged on the total after appending, so an empty
     * second page keeps the rows already shown.
     */
    @Override
    public void setData(boolean pullToRefresh, List<MyBasketballDataStatistics> results) {
        if(pullToRefresh){
            adapter.clearItems();
        }
        adapter.addItems(results);
        if(adapter.getDataSize() == 0){
            showEmptyState();
        } else {
            rootView.findViewById(R.id.tv_empty_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called through createPresenter; relies on the Bundle set by newInstance for both ids.
     */
    protected PlayerStatisticsContract.Presenter newPresenter() {
        playerId = getArguments().getString(ARG_PLAYER_ID);
        teamId = getArguments().getString(ARG_TEAM_ID);
        return new PlayerStatisticsPresenter(playerId, teamId);
    }

    @Override
    public void setViewState(int viewState) {
        // 1: loading a further page failed; 0 and 2: nothing to show
        if (viewState == 1) {
            // The presenter sends 1 only when a page after the first fails, so the rows already
            // shown stay and only a toast appears.
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (viewState == 0) {
            showEmptyState();
        } else if (viewState == 2) {
            showEmptyState();
        }
    }

    @Override
    public void showLoading() {
        HTWaitingDialog.show(activity);
    }

    /**
     * The presenter calls this on success and on failure, so the wait dialog opened by showLoading
     * is dismissed either way.
     */
    @Override
    public void showContent() {
        HTWaitingDialog.dismiss(activity);
    }

    /**
     * headScrollView must be found before the adapter is created, because createItemViewHolder
     * registers each new row scroller on it.
     */
    @Override
    protected void initViews() {
        super.initViews();
        anchorView = rootView.findViewById(R.id.anchor);
        anchorView.setVisibility(View.INVISIBLE);
        anchorView.setFocusable(true);
        anchorView.setClickable(true);
        anchorView.setOnTouchListener(new ListViewAndHeadViewTouchListener());
        headScrollView = (HTHorizontalScrollView) anchorView.findViewById(R.id.horizontalScrollView);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(getActivity()));
        // The list forwards the same touches to the header scroller, so a horizontal drag on the
        // rows moves the header and, through its listeners, every row.
        recyclerView.setOnTouchListener(new ListViewAndHeadViewTouchListener());

    }

    /**
     * Attaches this fragment to the presenter so its callbacks have a view to reach.
     */
    @Override
    protected void initView() {
        ((PlayerStatisticsContract.Presenter)presenter).attachView(this);
    }

    /**
     * Replays each touch on the header scroller and returns false, so the touched view still
     * handles the event itself; the list, for example, keeps its vertical scrolling.
     */
    private class ListViewAndHeadViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            headScrollView.onTouchEvent(event);
            v.invalidate();
            return false;
        }
    }

    /**
     * One header row at position 0 followed by one row per item; items holds only the data rows.
     */
    class MyAdapter extends RecyclerView.Adapter {

        List<MyBasketballDataStatistics> items = new ArrayList<>();
        public MyAdapter(){

        }

        public int getDataSize() {
            return items.size();
        }

        /**
         * Shared holder for header and data rows; its fields stay null for the header, because
         * only the row layout is bound.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_date)                 TextView mTvDate;
            @BindView(R.id.tv_opponent)             TextView mTvOpponent;
            @BindView(R.id.tv_first)                TextView mTvFirst;
            @BindView(R.id.tv_score)                TTFTextView mTvScore;
            @BindView(R.id.tv_shooting)             TTFTextView mTvShooting;
            @BindView(R.id.tv_three_pointer)        TTFTextView mTvThreePointer;
            @BindView(R.id.tv_two_pointer)          TTFTextView mTvTwoPointer;
            @BindView(R.id.tv_one_pointer)          TTFTextView mTvOnePointer;
            @BindView(R.id.tv_free_pointer)         TTFTextView mTvFreePointer;

            @BindView(R.id.tv_offensive_rebound)    TTFTextView mTvOffensiveRebound;
            @BindView(R.id.tv_backboard_rebound)    TTFTextView mTvBackboardRebound;
            @BindView(R.id.tv_backboard)            TTFTextView mTvBackboard;
            @BindView(R.id.tv_assist)               TTFTextView mTvAssist;
            @BindView(R.id.tv_steal)                TTFTextView mTvSteal;
            @BindView(R.id.tv_cap)                  TTFTextView mTvCap;
            @BindView(R.id.tv_foul)                 TTFTextView mTvFoul;
            @BindView(R.id.tv_miss)                 TTFTextView mTvMiss;
            @BindView(R.id.tv_efficiency)           TTFTextView mTvEfficiency;

            @BindView(R.id.layout_statistics_area)  LinearLayout mLayoutStatisticsArea;
            @BindView(R.id.horizontalScrollView)    HTHorizontalScrollView mHorizontalScrollView;
            @BindView(R.id.tv_detail)               TextView mTvDetail;
            public ViewHolder(int layoutId, View v) {
                super(v);
                if(layoutId==R.layout.item_my_statistics) {
                    ButterKnife.bind(this, v);
                }
            }
        }


        /**
         * Swaps the backing list by reference and sends no change notification, so the caller must
         * refresh the adapter.
         */
        public MyAdapter setItems(List<MyBasketballDataStatistics> items) {
            this.items = items;
            return this;
        }

        /**
         * Fills a data row; adapter position p maps to items.get(p - 1).
         */
        public void bindItemView(ViewHolder holder, int position) {
            // position 0 is the header row
            if(position == 0) {
                return;
            }

            //保持位置
            final HTHorizontalScrollView scrollView = holder.mHorizontalScrollView;
            // Posted so it runs after the row is laid out; it moves a freshly bound or recycled
            // row to the header's current x offset.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(headScrollView.getScrollX(), scrollView.getScrollY());
                }
            });

            final MyBasketballDataStatistics item = items.get(position - 1);
            // A null item leaves the row showing whatever its recycled views held before.
            if (item != null) {
                // The start time is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown in short
                // date form.
                holder.mTvDate.setText(TimeUtils.formatShortDate(TimeUtils.parseTime(item.getGameStartTime(), "yyyy-MM-dd HH:mm:ss")));
                holder.mTvOpponent.setText(item.getGameHomeTeamName() + " vs " + item.getGameGuestTeamName());
                // isFirst of 1 shows 是 (yes); any other value shows 否 (no).
                holder.mTvFirst.setText((item.getIsFirst() == 1 )?"是":"否" );
                holder.mTvScore.setText(item.getScore());
                holder.mTvShooting.setText(item.getShootingData());
                holder.mTvThreePointer.setText(item.getThreePointData());
                holder.mTvTwoPointer.setText(item.getTwoPointData());
                holder.mTvOnePointer.setText(item.getOnePointData());
                holder.mTvFreePointer.setText(item.getFreeThrowData());
                holder.mTvOffensiveRebound.setText(item.getOffensiveRebound());
                holder.mTvBackboardRebound.setText(item.getBackRebound());
                holder.mTvBackboard.setText(item.getBackboard());
                holder.mTvAssist.setText(item.getAssist());
                holder.mTvSteal.setText(item.getSteal());
                holder.mTvCap.setText(item.getBlocking());
                holder.mTvFoul.setText(item.getFoul());
                holder.mTvMiss.setText(item.getTurnover());
                holder.mTvEfficiency.setText(item.getEfficiency());
                // A new listener is set on every bind, so a recycled row opens the game of its
                // current item.
                holder.mTvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivitySafely(GameActivity.newIntent(activity, item.getGameId()));
                    }
                });
            }


        }

        /**
         * Removes every data row but keeps the header: with 5 items getItemCount is 6, so
         * positions 1 to 5 are reported removed. The count is read before clearing because
         * getItemCount depends on items.
         */
        public void clearItems(){
            int size=getItemCount();
            items.clear();
            notifyItemRangeRemoved(1, size-1);

        }

        /**
         * Reports the new rows at their adapter positions: with 3 rows present and 4 added, size
         * becomes 7 and the range starts at 7 + 1 - 4 = 4, right after header 0 and rows 1 to 3.
         */
        public void addItems(List<MyBasketballDataStatistics> results) {
            items.addAll(results);
            notifyItemRangeInserted(items.size()+1-results.size(), results.size());
        }

        @Override
        public int getItemCount() {
            return items.size()+1;
        }



        /**
         * Returns the layout resource id itself as the view type, and createItemViewHolder
         * inflates that id directly.
         */
        @Override
        public int getItemViewType(int position) {
            if(position == 0) {
                return R.layout.item_my_statistics_header;
            }
            return R.layout.item_my_statistics;
        }

        /**
         * Every holder is the inner ViewHolder type, so this cast also holds for the header.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Each created holder, header included, registers a listener on headScrollView that copies
         * the header's offsets onto this holder's scroller.
         */
        public ViewHolder createItemViewHolder(ViewGroup parent, int layoutId) {
            View v = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            final HTHorizontalScrollView scrollView = (HTHorizontalScrollView) v.findViewById(R.id.horizontalScrollView);
            headScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
            return new ViewHolder(layoutId, v);
        }
    }

    /**
     * Links one row scroller to the header scroller: each header scroll change moves the row to
     * the same l and t offsets.
     */
    class OnScrollChangedListenerImp implements HTHorizontalScrollView.OnScrollChangedListener{
        HTHorizontalScrollView scrollView;

        public OnScrollChangedListenerImp(HTHorizontalScrollView scrollView){
            this.scrollView=scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            scrollView.smoothScrollTo(l, t);
        }
    }




}
