/*
 * Shows a league's game schedule as a list: an intro item, an optional filter item, then game
 * items grouped under date headers, with endless-scroll paging. onLazyLoad hands the current
 * filter to the presenter and posts loadData. The presenter answers through setData, which
 * rewrites the list on page 1 and appends on later pages, or through setViewState on failure.
 * onLoadMore asks for another page only while the last page was full. Filter events arrive over
 * EventBus between onResume and onPause; confirming the popup stores the new filter in the saved
 * fields and reloads from page 1.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixreren.arena.Event;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.league.detail.LeagueDetailActivity;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.TimeUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.IFlexible;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * [联赛 发现-赛程安排]
 * <p>
 * see {@link LeagueGameDateItem}    <br>
 * see {@link LeagueGameItem}        <br>
 */
public class LeagueScheduleFragment extends ArenaMvpFragment implements LeagueScheduleContract.View,
        FlexibleAdapter.EndlessScrollListener, FlexibleAdapter.OnItemClickListener {

    /**
     * Only handleArguments reads this key, as a fallback when no League parcelable is present;
     * newInstance never writes it.
     */
    private static final String LEAGUE_ID_KEY = "league_id";
    private static final String LEAGUE_KEY = "league";
    @BindView(R.id.rv_list)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.action_button)
    protected ImageView actionButton;
    /**
     * Set in setData and read by onLoadMore to decide whether another page is requested.
     */
    protected boolean hasMoreData;
    protected ArenaFlexibleAdapter adapter;

    @State
    int leagueId;

    @State
    int mFilterStatus; //筛选的比赛状态，默认为0
    @State
    String mFilterDate;    // 筛选的日期， 空字符串为所有比赛
    /**
     * True whenever a status or a date filter is active; it drives the filter item's highlight and
     * keeps that item visible even when a filtered result is empty.
     */
    @State
    boolean mFilterMode;

    private LeagueScheduleFilterItem filterItem;
    private League league;
    private LeagueIntroItem introItem;
    private LeagueScheduleFilterView filterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArenaFlexibleAdapter(this);
        // The loading StateViewItem is the progress row shown at the end of the list while a
        // further page is pending; each onLoadMoreComplete call ends it.
        adapter.setEndlessScrollListener(this, new StateViewItem(StateViewItem.STATE_LOADING));
        adapter.showAllHeaders();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void dismissFilter() {
        if (filterView != null) {
            filterView.dismiss();
        }
    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // With no more data, onLoadMoreComplete(null) stops the endless-scroll loading row without
        // adding items.
        if (hasMoreData) {
            ((LeagueScheduleContract.ILeagueSchedulePresenter) presenter).refreshData();
        } else {
            adapter.onLoadMoreComplete(null);
        }
    }

    @Override
    public void noMoreLoad(int newItemsSize) {
    }

    /**
     * 筛选条件
     */
    @Subscribe
    public void onLeagueScheduleFilter(Event.LeagueScheduleFilterEvent event) {
        // 弹出筛选弹窗
        if (filterView == null) {
            filterView = new LeagueScheduleFilterView(activity);
            filterView.setAnimationStyle(R.style.PopupWindowDownIn);
        }

        // The popup is created once and reused, so it is preloaded each time with the active
        // status and parsed date so that it opens showing the current filter.
        filterView.applyFilter(mFilterStatus, TimeUtils.parseTime(mFilterDate, "yyyy-MM-dd"));
        filterView.showAsDropDown(((LeagueDetailActivity) getActivity()).getTitleView());
        filterView.update();
        ((LeagueDetailActivity) getActivity()).collapseDragLayout();
        filterView.setOnPositiveButtonClickListener(new LeagueScheduleFilterView.OnPositiveButtonClickListener() {
            @Override
            public void onConfirm(int filterStatus, long date) {
                // For example, status 0 with date 0 clears filtering (mode false, date ""); status
                // 2 with date 0 is still a filter (mode true).
                mFilterMode = !(filterStatus == 0 && date == 0);    // 是否需要处于过滤的状态

                mFilterStatus = filterStatus;
                mFilterDate = (date == 0 ? "" : TimeUtils.formatDate(date, "yyyy-MM-dd"));
                // This goes through onLazyLoad, so the presenter gets the new filter and restarts
                // at page 1, which makes setData clear the list.
                onLazyLoad(true);

                filterItem.setHighlighted(mFilterMode);
                adapter.updateItem(filterItem, null);    // 高亮处理
            }
        });
    }

    public static LeagueScheduleFragment newInstance(League league) {
        Bundle args = new Bundle();
        // Only the League parcelable is stored; handleArguments derives leagueId from it.
        args.putParcelable(LEAGUE_KEY, league);
        LeagueScheduleFragment fragment = new LeagueScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {

        final SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The Fresco image pipeline is paused while the user drags and resumed once
                    // scrolling stops, so image loads are held back during a drag.
                    Fresco.getImagePipeline().resume();
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Fresco.getImagePipeline().pause();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The back-to-top button shows once the first visible position reaches 20: at
                // position 25 it is visible, at 19 it is gone.
                if (layoutManager.findFirstVisibleItemPosition() >= 20) {
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void handleArguments() {
        // The League parcelable wins; without it, leagueId comes from the int argument, and
        // Bundle.getInt yields 0 if that is absent too.
        league = getArguments().getParcelable(LEAGUE_KEY);
        if (league != null) {
            leagueId = league.getLeagueId();
        } else {
            leagueId = getArguments().getInt(LEAGUE_ID_KEY);
        }
    }

    @Override
    protected void initView() {
        ((LeagueScheduleContract.ILeagueSchedulePresenter) presenter).attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partial_simple_list;
    }

    @Override
    protected Presenter createPresenter() {
        return createSchedulePresenter();
    }

    protected LeagueScheduleContract.ILeagueSchedulePresenter createSchedulePresenter() {
        // The presenter keeps the leagueId held at this moment in its page bean, so a later change
        // to the field does not reach it.
        return new LeagueSchedulePresenter(leagueId);
    }

    /**
     * isVisibleToUser is ignored; every call applies the filter and triggers a reload.
     */
    @Override
    protected void onLazyLoad(boolean isVisibleToUser) {
        ((LeagueScheduleContract.ILeagueSchedulePresenter) presenter).setFilter(mFilterDate, mFilterStatus);
        // setFilter only stores the filter. The request itself goes out through loadData, posted
        // so that it runs after this call returns.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                ((LeagueScheduleContract.ILeagueSchedulePresenter) presenter).loadData();
            }
        });
    }

    @Override
    public void setData(boolean reWrite, List<Game> list) {

        // The code treats exactly 20 games as a full page that may have a successor: 20 gives
        // true, while 13 or a null list gives false.
        hasMoreData = list != null && list.size() == 20;
        if (introItem == null) {
            introItem = new LeagueIntroItem(league);
        }
        // On a first page everything is cleared, including the intro and filter items, which the
        // checks below add back.
        if (reWrite) {
            adapter.clear();
        }
        // The count by layout type keeps the intro item to a single copy across pages.
        if (adapter.getItemCountOfTypes(R.layout.item_league_introduction) == 0) {
            adapter.addItem(introItem);
        }

        if (filterItem == null) {
            filterItem = new LeagueScheduleFilterItem(mFilterMode);
        }

        // The filter item appears on a rewrite that has games, or whenever a filter is active, so
        // an empty filtered result still offers the filter control; the count check prevents a
        // second copy.
        if (adapter.getItemCountOfTypes(R.layout.item_league_schedule_filter) == 0
                && ((reWrite && !CommonUtil.isEmpty(list)) || mFilterMode)) {
            adapter.addItem(filterItem);
        }

        // Grouping continues from the last header already in the adapter, so a new page whose
        // first games match that header joins it instead of repeating it.
        List<LeagueGameDateItem> dateList = adapter.getHeaderItems();
        LeagueGameDateItem dateItem =
                dateList.isEmpty() ? null : dateList.get(dateList.size() - 1);
        List<LeagueGameItem> leagueGameItemList = new ArrayList<>();

        for (int i = 0; list != null && i < list.size(); i++) {
            Game game = list.get(i);
            // createDateItem hands back the previous header when the titles match, so consecutive
            // games of one round and date share a header.
            dateItem = createDateItem(game, dateItem);
            leagueGameItemList.add(new LeagueGameItem(game, dateItem));
        }
        // This is used for first pages too: after the clear it appends the new game items and ends
        // the loading row.
        adapter.onLoadMoreComplete(leagueGameItemList);

        // If no game rows exist at all after this page, the empty-state message is appended.
        if (adapter.getItemCountOfTypes(R.layout.item_game) == 0) {
            setViewState(2);
        }
    }

    @Override
    public boolean isFilterShowing() {
        return filterView != null && filterView.isShowing();
    }

    /**
     * The codes come from the presenter: 1 shows a toast (a later page failed), 0 replaces the
     * list with an error row (the first page failed), and 2 appends the empty-state row.
     */
    @Override
    public void setViewState(int state) {
        if (state == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (state == 0) {
            adapter.clear();
            adapter.addItem(new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (state == 2) {
            adapter.addItem(new StateViewItem(getString(R.string.message_data_empty_type_league_schedule), R.drawable.ico_common_no_data));
        }
    }

    private LeagueGameDateItem createDateItem(Game game, LeagueGameDateItem lastItem) {

        // The title is the optional group name plus a space, then the round name; for group "A"
        // and round "R3" it becomes "A R3(" + short date + ")", and a blank title falls back to
        // the short date alone.
        StringBuilder title = new StringBuilder();
        String groupName = game.getLeagueScheduleGroupName();
        if (!TextUtils.isEmpty(groupName)) {
            title.append(groupName).append(" ");
        }
        title.append(game.getLeagueScheduleSectionName()); // 轮次

        long startTime = TimeUtils.parseTime(game.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        String time = title.toString().trim().length() > 0 ? (title.toString() + "(" + TimeUtils.formatShortDate(startTime) + ")") : TimeUtils.formatShortDate(startTime);
        LeagueGameDateItem item = new LeagueGameDateItem(time);
        // When the new header equals lastItem, lastItem itself is returned, so games keep pointing
        // at the header object already in the list.
        return lastItem == null || !lastItem.equals(item) ? item : lastItem;
    }

    @OnClick(R.id.action_button)
    void returnToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public boolean onItemClick(int position) {
        boolean toConsume = false;
        IFlexible flexible = this.adapter.getItem(position);
        // Only game rows open the game screen and consume the click; headers, intro, filter and
        // state rows return false.
        if (flexible instanceof LeagueGameItem) {
            startActivitySafely(GameActivity.newIntent(activity, (Game) ((LeagueGameItem) flexible).getModel()));
            toConsume = true;
        }
        return toConsume;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so filter events reach the
        // fragment only while it is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    public void setLeague(League league) {
        // league is read when setData first builds the intro item.
        this.league = league;
    }

}
