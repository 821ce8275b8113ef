/*
 * Shows the statistics home screen: a rank item fixed at position 0 that holds career figures,
 * followed by pages of game statistics cards grouped under start-time headers and loaded by
 * endless scrolling. Career data is requested on lazy load, and again when the fragment is shown
 * after ten minutes. showHomePage fills the top item and stamps the fetch time. Each later page is
 * requested from the presenter in onLoadMore, but only while hasMore is true, and setData turns
 * each page into items. The toolbar background fades in with the summed scroll offset, which
 * scrollToTop resets.
 */
package com.ixreren.arena.ui.statistics;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.PlayerGameStatistics;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.util.ViewUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StatisticsHomeFragment extends ArenaMvpFragment implements StatisticsHomeContract.View, FlexibleAdapter.EndlessScrollListener, FlexibleAdapter.OnItemClickListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created once in initViews and reused if the view is rebuilt; position 0 holds the
     * StatisticsRankItem that showHomePage updates and clearAllExceptFirst keeps.
     */
    ArenaFlexibleAdapter adapter;

    /**
     * Cleared once a page returns fewer than 20 rows; only onHiddenChanged's refresh sets it back
     * to true.
     */
    private boolean hasMore = true;

    /**
     * Created lazily by toStatisticsItems and given to each statistics item it builds, so those
     * items share one pool of recycled views.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    private List<AbstractFlexibleItem> toStatisticsItems(final List<PlayerGameStatistics> data) {
        List<AbstractFlexibleItem> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        // Starts from the last header already in the adapter, so rows whose header equals it
        // continue that group across pages instead of opening a new one.
        List headerItems = adapter.getHeaderItems();
        GameStatisticsItem.Header header = null;
        if (!headerItems.isEmpty()) {
            header = (GameStatisticsItem.Header) headerItems.get(headerItems.size() - 1);
        }
        for (int i = 0; i < data.size(); i++) {
            PlayerGameStatistics playerGameStatistics = data.get(i);
            // A header is reused only while it equals the previous one; e.g. headers A, A, B with
            // no earlier header give isSameWithBefore false, true, false.
            boolean isSameWithBefore = true;
            GameStatisticsItem.Header newHeader = new GameStatisticsItem.Header(playerGameStatistics.getGameStartTime());
            if (header == null || !header.equals(newHeader)) {
                isSameWithBefore = false;
                header = newHeader;
            }
            GameStatisticsItem statisticsItem = new GameStatisticsItem(playerGameStatistics, header);
            statisticsItem.setTopMargin(isSameWithBefore);
            if (recycledViewPool == null) {
                recycledViewPool = new RecyclerView.RecycledViewPool();
            }
            statisticsItem.setRecycledViewPool(recycledViewPool);
            items.add(statisticsItem);
        }
        return items;
    }

    public static StatisticsHomeFragment newInstance() {
        Bundle args = new Bundle();
        StatisticsHomeFragment fragment = new StatisticsHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Running total of every dy seen by the scroll listener, used to fade the toolbar; set back to
     * 0 when the list jumps to the top.
     */
    private int scrollOffset = 0;

    private void scrollToTop() {
        // Posted to the view's message queue so the jump runs after the adapter changes made just
        // before it.
        mRvList.post(new Runnable() {
            @Override
            public void run() {
                scrollOffset = 0;
                mRvList.scrollToPosition(0);
            }
        });
    }

    /**
     * Placeholder row added when a refresh brings no rows or the presenter reports state 2; it
     * binds no data.
     */
    class EmptyItem extends AbstractFlexibleItem<EmptyItem.ViewHolder> {
        @Override
        public EmptyItem.ViewHolder createViewHolder(final FlexibleAdapter adapter, final LayoutInflater inflater,
                                                final ViewGroup parent) {
            return new EmptyItem.ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void bindViewHolder(final FlexibleAdapter adapter, final EmptyItem.ViewHolder holder,
                                   final int position, final List payloads) {
        }

        @Override
        public int getLayoutRes() {
            return R.layout.view_empty_statistics;
        }

        /**
         * Returns false for every object, itself included, so an EmptyItem never counts as equal
         * to any item.
         */
        @Override
        public boolean equals(Object inObject) {
            return false;
        }

        class ViewHolder extends FlexibleViewHolder {

            public ViewHolder(final View view, final FlexibleAdapter adapter) {
                super(view, adapter);
            }
        }
    }

    @Override
    public void noMoreLoad(int newItemsSize) {

    }

    @Override
    public void onLoadMore(int lastPosition, int currentPage) {
        // While more pages may exist, the presenter fetches the next one and answers through
        // setData or setViewState; otherwise the load is reported finished with no items.
        if (hasMore) {
            ((StatisticsHomeContract.Presenter) presenter).loadGameStatistics();
        } else {
            adapter.onLoadMoreComplete((List) null);
        }
    }

    @Override
    public void showHomePage(StatisticsHomePresenter.StatisticsHomePageBean.BasketballCareerMax  data,StatisticsHomePresenter.StatisticsHomePageBean.UserCareerSum userData) {
        // This timestamp is what onHiddenChanged measures its ten-minute limit against.
        SharedPreferencesUtils.getInstance().putLong("time_fetch_statistics", System.currentTimeMillis());
        IFlexible iFlexible = adapter.getItem(0);
        if (iFlexible instanceof StatisticsRankItem) {
            StatisticsRankItem topItem = (StatisticsRankItem) iFlexible;
            topItem.setCareerData(data,userData);
            adapter.updateItem(0, topItem, null);
        }
        scrollToTop();
    }

    @Override
    protected void onLazyLoad(boolean firstLoad) {
        // Only career data is requested here; game pages come later, when the endless scroll
        // listener calls onLoadMore.
        super.onLazyLoad(firstLoad);
       ((StatisticsHomeContract.Presenter) presenter).loadCareerData();
    }

    @Override
    public void setData(boolean isRefresh, List<PlayerGameStatistics> data) {
        // A refresh keeps the rank item and drops everything else; an empty first page gets
        // EmptyItem instead of cards.
        if (isRefresh){
            adapter.clearAllExceptFirst();
            if (data == null || data.isEmpty()) {
                adapter.addItem(adapter.getItemCount(), new EmptyItem());
            }
        }
        adapter.onLoadMoreComplete((List) toStatisticsItems(data));
        // A page shorter than 20 rows is taken as the last; e.g. 20 rows keep hasMore true, while
        // 13 rows or none set it false.
        if (data == null || data.isEmpty() || data.size() < 20) {
            hasMore = false;
        }
        if (isRefresh) {
           scrollToTop();
        }
    }

    @Override
    public void setViewState(int state) {
        // Ends any pending load first. State 0 appends an error row, 1 only shows a network toast,
        // and 2 appends the empty row; the presenter sends 0 for a failed first page and 1 for
        // later ones.
        adapter.onLoadMoreComplete((List) null);
        if (state == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (state == 0) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (state == 2) {
            adapter.addItem(adapter.getItemCount(), new EmptyItem());
        }
    }

    @Override
    public void showLoading() {
        // The blocking dialog appears only while no game card is listed; later pages rely on the
        // loading row set in initViews.
        if (adapter.getItemCountOfTypes(R.layout.item_game_statistics_card) == 0) {
            HTWaitingDialog.show(activity);
        }
    }

    @Override
    public void showContent() {
        HTWaitingDialog.dismiss(activity);
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible iFlexible = adapter.getItem(position);
        if (iFlexible instanceof GameStatisticsItem) {
            // Builds a finished Game from the row so GameActivity can open it directly; both
            // scores must be numeric strings or parseInt throws NumberFormatException.
            PlayerGameStatistics data = (PlayerGameStatistics) ((GameStatisticsItem) iFlexible).getModel();
            Game gameValue = new Game();
            gameValue.setGameId(data.getGameId());
            gameValue.setGameName(data.getGameName());
            gameValue.gameModel =data.getGameModel();
            gameValue.startTime = data.getGameStartTime();
            gameValue.gameModel = (data.getGameModel());
            gameValue.gameMixStatus = Game.GameStatus.END_REGULAR; //代表已结束
            gameValue.teamAScore = (Integer.parseInt(data.getGameHomeTeamScore()));
            gameValue.teamBScore = (Integer.parseInt(data.getGameGuestTeamScore()));

            Team homeTeam = new Team(SportTypeHelper.getSportType());
            homeTeam.teamId = (data.getGameHomeTeamId());
            homeTeam.teamName = (data.getGameHomeTeamName());
            homeTeam.teamNameBrief = (data.getHomeTeamNameBrief());
            homeTeam.logoUrl = (data.getHomeTeamLogoUrl());
            gameValue.setHomeTeam(homeTeam);

            Team guestTeam = new Team(SportTypeHelper.getSportType());
            guestTeam.teamId = (data.getGameGuestTeamId());
            guestTeam.teamName = (data.getGameGuestTeamName());
            guestTeam.teamNameBrief = (data.getGuestTeamNameBrief());
            guestTeam.logoUrl = (data.getGuestTeamLogoUrl());
            gameValue.setGuestTeam(guestTeam);

            // League and stadium are attached only when the league name or the stadium id is
            // non-empty.
            if (!TextUtils.isEmpty(data.getLeagueName())) {
                League league = new League();
                league.leagueName = (data.getLeagueName());
                gameValue.league = (league);
            }
            if (!TextUtils.isEmpty(data.getStadiumId())) {
                Stadium stadium = new Stadium();
                stadium.stadiumId = (data.getStadiumId());
                stadium.setName(data.getStadiumName());
                stadium.address = (data.getStadiumAddress());
                gameValue.setStadiumInfo(stadium);
            }

            startActivitySafely(GameActivity.newIntent(activity, gameValue));
        }
        return false;
    }

    @Override
    protected void initViews() {
        // Only the first call creates the adapter and rank item; later calls attach the same
        // adapter to the new RecyclerView.
        if (adapter == null) {
            adapter = new ArenaFlexibleAdapter(this);
            // The next page is requested when the end of the list comes within 3 items, with a
            // loading StateViewItem shown meanwhile.
            adapter.setEndlessScrollThreshold(3);
            adapter.setEndlessScrollListener(this, new StateViewItem(StateViewItem.STATE_LOADING));
            adapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true).showAllHeaders();
            adapter.addItem(0, new StatisticsRankItem(activity.getResources().getDimensionPixelSize(R.dimen.toolbar_height_with_status_bar)));
        }
        mRvList.setLayoutManager(new SmoothScrollLinearLayoutManager(activity, SmoothScrollLinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(adapter);

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Fade distance in pixels; e.g. a 1080-pixel-wide screen gives 1080 / 1.44 = 750,
            // minus 90 = 660.
            private int threshold = (int) (DeviceUtil.getScreenWidth(activity) / 1.44) - 90;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset = scrollOffset + dy;

                // At the very top the toolbar is transparent; below the threshold alpha grows
                // linearly, e.g. offset 330 of 660 gives 330 * 255 / 660 = 127; otherwise it is
                // opaque.
                if (!ViewUtil.canScrollUp(mRvList)){
                    mToolbar.getBackground().setAlpha(0);
                } else if (scrollOffset < threshold && ViewUtil.canScrollDown(mRvList)) {
                    mToolbar.getBackground().setAlpha(scrollOffset * 255 / threshold);
                } else {
                    mToolbar.getBackground().setAlpha(255);
                }
            }
        });
    }

    @Override
    protected void initView() {
        ((StatisticsHomeContract.Presenter) presenter).attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_statistics;
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    protected StatisticsHomeContract.Presenter newPresenter() {
        return new StatisticsHomePresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        long lastFetchTime = SharedPreferencesUtils.getInstance().getLong("time_fetch_statistics", 0L);
        // Refreshes only when shown and at least 10 * 60 * 1000 = 600000 ms have passed since the
        // stamp; with no stamp the default 0 lets the first showing always refresh, and hasMore is
        // reset so paging starts again.
        if (!hidden && System.currentTimeMillis() - lastFetchTime >= 10 * 60 * 1000) {
            hasMore = true;
            adapter.clearAllExceptFirst();
            ((StatisticsHomeContract.Presenter) presenter).loadCareerData();
        }
    }
}
