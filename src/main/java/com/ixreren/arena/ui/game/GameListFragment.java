/*
 * Shows a game list grouped under start-time headers, with an optional header row for status and
 * city/district filters. onCreate reads the status and filter flag from the arguments, then keeps
 * the presenter as gamePresenter when it is a GameListPresenter. Fields marked @State survive
 * recreation through the Icepick helper. Each lazy load pushes the status and location into the
 * presenter first. Loaded games become GameItems in convertToItems, and a refresh puts the filter
 * header back at position 0. The header's popups update those same fields and the presenter and
 * then refresh.
 */
package com.ixreren.arena.ui.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.SportCity;
import com.ixreren.arena.data.model.SportDistrict;
import com.ixreren.arena.ui.common.ListFragment;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.arena.ui.game.detail.GameActivity;
import com.ixreren.arena.ui.game.filter.CityFilterPopupWindow;
import com.ixreren.arena.ui.game.filter.GameStatusPopupWindow;
import com.ixreren.arena.ui.other.WantLiveHelpActivity;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

/**
 * @File com.ixreren.arena.ui.game.GameListFragment<br/>
 * @Description: App -- 赛事列表Fragment
 */
public class GameListFragment extends ListFragment implements FlexibleAdapter.OnItemClickListener {

    /**
     * Argument keys read back in onCreate; newInstance is the expected way to fill them.
     */
    public static final String GAME_STATUS_KEY = "game_status";

    public static final String FILTER_SUPPORT_KEY = "filter_support";

    /**
     * Listing all statuses is the only case in which convertToItems passes true as GameItem's
     * third argument.
     */
    public final static int STATUS_ALL = 0;

    /**
     * 没有结束的赛事
     */
    public final static int STATUS_NOT_END = 1;

    /**
     * 已结束的赛事
     */
    public final static int STATUS_HAS_END = 2;

    /**
     * Starts from the argument in onCreate, defaulting to STATUS_ALL, and is replaced by the
     * status popup's selection.
     */
    @State int gameStatus;

    /**
     * Set in onCreate only when the presenter is a GameListPresenter; otherwise it stays null.
     */
    private GameListPresenter gamePresenter;

    /**
     * Created on the first status click and reused afterwards.
     */
    private GameStatusPopupWindow statusPopup;

    /**
     * Created on the first location click and reused afterwards.
     */
    private CityFilterPopupWindow cityPopup;

    /**
     * 是否支持赛事筛选
     */
    private boolean filterSupported = false;

    /**
     * 筛选条件：当前选中的城市
     */
    @State SportCity filterCity = SportCity.ALLCITY;

    /**
     * 筛选条件：当前选中的区县
     */
    @State SportDistrict filterDistrict = SportDistrict.ALL_DISTRICT;

    /**
     * 筛选条目
     */
    private GameFilterHeaderItem filterHeader;

    /**
     * 创建赛事列表
     *
     * @param gameStatus
     * @param filterSupported
     */
    public static GameListFragment newInstance(int gameStatus, boolean filterSupported) {

        // Stores both values; a fragment built here shows the filter header on refresh when
        // filterSupported is true.
        Bundle args = new Bundle();
        args.putInt(GAME_STATUS_KEY, gameStatus);
        args.putBoolean(FILTER_SUPPORT_KEY, filterSupported);
        GameListFragment fragment = new GameListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建赛事列表
     *
     * @param gameStatus
     */
    public static GameListFragment newInstance(int gameStatus) {

        // Omits the filter flag, so getBoolean in onCreate yields false and no filter header is
        // added.
        Bundle args = new Bundle();
        args.putInt(GAME_STATUS_KEY, gameStatus);
        GameListFragment fragment = new GameListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Groups games under headers without repeating one. previousHeader starts as the adapter's
     * last header, so a newly appended page continues the last group. Each game builds a header
     * from its start time. If that header equals the previous one, the existing instance is kept;
     * otherwise the new one becomes current. Example: last header A, games with headers A, A, B:
     * the first two share the existing A and the third gets a new B.
     */
    @Override
    protected List convertToItems(List data) {
        List oldItems = adapter.getHeaderItems();
        GameItemHeader previousHeader = null;
        ArrayList newItems = new ArrayList<>();

        if (oldItems.isEmpty()) {
            previousHeader = null;
        } else {
            // Assumes every header item in the adapter is a GameItemHeader.
            previousHeader = (GameItemHeader) oldItems.get(oldItems.size() - 1);
        }

        for (int i = 0, size = data.size(); i < size; i++) {
            Game game = (Game) data.get(i);
            GameItemHeader currentHeader = new GameItemHeader(game.getStartTime(), true);
            if (previousHeader != null) {
                if (!previousHeader.equals(currentHeader)) {
                    previousHeader = currentHeader;
                }
            } else {
                previousHeader = currentHeader;
            }

            // The third argument is true only when this list shows all statuses.
            GameItem gameItem = new GameItem(game, previousHeader, gameStatus == STATUS_ALL);
            newItems.add(gameItem);
        }
        return newItems;
    }

    @Override
    protected void onLazyLoad(boolean refresh) {
        // Filters are pushed on every load, so a refresh or a restored state always queries with
        // the current selection.
        gamePresenter.setFilterType(gameStatus);
        // "All cities" resets both ids to 0. Otherwise the city id goes to setCityId and the
        // district id to setDistrictId, with a null district sent as 0.
        if (filterCity.equals(SportCity.ALLCITY)) {
            gamePresenter.setCityId(0L);
            gamePresenter.setDistrictId(0L);
        } else {
            gamePresenter.setCityId(filterCity.getId());
            gamePresenter.setDistrictId(filterDistrict != null ? filterDistrict.getId() : 0L);
        }
        // The parent performs the actual load only after the presenter has all filters.
        super.onLazyLoad(refresh);
    }

    @Override
    public void setData(boolean refresh, List newData) {
        super.setData(refresh, newData);
        if (refresh && filterSupported) {
            if (null == filterHeader) {
                filterHeader = new GameFilterHeaderItem();
            }
            // Added only on refresh, so appending later pages does not insert the header again.
            // The same instance is reused each time.
            adapter.addItem(0, filterHeader);
        }
    }

    /**
     * Also used by createPresenter, so the presenter is always a GameListPresenter here.
     */
    protected ListFragmentContract.Presenter<Game> buildPresenter() {
        return new GameListPresenter();
    }

    /**
     * State 1 shows a network toast. State 0 adds StateViewItem 0 at the end after adapter.clear().
     * State 2 adds StateViewItem 1 at the end. Any other state does nothing.
     */
    @Override
    public void setViewState(int state) {
        if (state == 1) {
            CommonUtil.showToast(getString(R.string.error_message_network_fault_simple));
        } else if (state == 0) {
            // clear also removes the filter header and all game rows, leaving only the error item.
            adapter.clear();
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_ERROR));
        } else if (state == 2) {
            adapter.addItem(adapter.getItemCount(), new StateViewItem(StateViewItem.STATE_EMPTY_GAME));
        }
    }

    /**
     * A GameItem opens its detail screen and returns true. A StateViewItem asks the presenter for
     * more data but returns false, as does any other item.
     */
    @Override
    public boolean onItemClick(int position) {
        IFlexible flexibleItem = adapter.getItem(position);
        boolean result = false;

        if (flexibleItem instanceof GameItem) {
            // 获取点击的item
            GameItem gameItem = (GameItem) flexibleItem;
            // 启动赛事详情Activity
            startActivitySafely(GameActivity.newIntent(activity, (Game) gameItem.getModel()));
            result = true;
        } else if (flexibleItem instanceof StateViewItem) {
            ((ListFragmentContract.Presenter) presenter).loadMore();
        }
        return result;
    }

    /**
     * An inner class, so it reads and writes the fragment's gameStatus, filter fields, popups and
     * presenter directly.
     */
    class GameFilterHeaderItem extends AbstractFlexibleItem<GameFilterHeaderItem.ViewHolder> {
        @Override
        public int getLayoutRes() {
            return R.layout.view_game_filter;
        }

        @Override
        public ViewHolder createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
            return new ViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
            // Any status other than STATUS_NOT_END, including STATUS_ALL, is labelled with the
            // "has ended" text.
            holder.mBtnFilterStatus.setText(gameStatus == STATUS_NOT_END ?
                    activity.getString(R.string.not_end) : activity.getString(R.string.has_end));
            if (filterCity != null) {
                // "All cities" shows only the city name; any other city shows city name directly
                // followed by district name, with no separator.
                if (filterCity.equals(SportCity.ALLCITY)) {
                    holder.mBtnFilterLocation.setText(filterCity.getName());
                } else {
                    holder.mBtnFilterLocation.setText(filterCity.getName() + filterDistrict.getName());
                }
            }
        }

        /**
         * Identity equality: the adapter matches only this very instance, which the fragment
         * reuses as filterHeader.
         */
        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        class ViewHolder extends FlexibleViewHolder {
            @BindView(R.id.btn_filter_status)
            TextView mBtnFilterStatus;
            @BindView(R.id.btn_filter_location)
            TextView mBtnFilterLocation;

            public ViewHolder(View view, FlexibleAdapter adapter) {
                super(view, adapter);
                ButterKnife.bind(this, view);
            }

            @OnClick(R.id.btn_filter_status)
            void filterByStatus(final TextView btnFilterStatus) {
                btnFilterStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_arrow_up_game, 0);
                if (statusPopup == null) {
                    statusPopup = new GameStatusPopupWindow(activity, new GameStatusPopupWindow.GameFilterPopupWindowCallBack() {
                        @Override
                        public void onStatusSelected(int selectedStatus) {
                            gameStatus = selectedStatus;
                            gamePresenter.setFilterType(gameStatus);
                            mBtnFilterStatus.setText(selectedStatus == STATUS_NOT_END ?
                                    activity.getString(R.string.not_end) : activity.getString(R.string.has_end));
                            gamePresenter.refresh();
                        }
                    });
                }
                statusPopup.setSelectedStatus(gameStatus);
                statusPopup.showAsDropDown(itemView);
                statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mBtnFilterStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_arrow_down_game, 0);
                    }
                });
            }

            @OnClick(R.id.btn_filter_location)
            void filterByLocation(final TextView btnFilterLocation) {
                btnFilterLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_arrow_up_game, 0);
                if (cityPopup == null) {
                    cityPopup = new CityFilterPopupWindow(activity, itemView, true, new CityFilterPopupWindow.GameFilterPopupWindowCallBack() {
                        @Override
                        public void onCityDistrictSelected(SportCity sportCity, SportDistrict sportDistrict) {
                            filterCity = sportCity;
                            filterDistrict = sportDistrict;

                            // "All cities" sends 0 for both ids. Otherwise the city and district
                            // ids are sent and the button shows both names joined.
                            if (sportCity.equals(SportCity.ALLCITY)) {
                                gamePresenter.setCityId(0L);
                                gamePresenter.setDistrictId(0L);
                                mBtnFilterLocation.setText(sportCity.getName());
                            } else {
                                gamePresenter.setCityId(sportCity.getId());
                                gamePresenter.setDistrictId(sportDistrict.getId());
                                mBtnFilterLocation.setText(sportCity.getName() + sportDistrict.getName());
                            }
                            // Refresh reloads through onLazyLoad, which pushes the just-stored
                            // filterCity and filterDistrict again.
                            gamePresenter.refresh();
                        }
                    });
                }
                cityPopup.setSelectedCityAndDistrict(filterCity, filterDistrict);
                cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mBtnFilterLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_arrow_down_game, 0);
                    }
                });
                cityPopup.show();
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Enables both pull-to-refresh and load-more on the list.
        mRecyclerView.setCanRefresh(true);
        mRecyclerView.setCanLoadMore(true);
    }

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The list of partial_list with the "want live" button that the binding clicks.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_list;
    }

    void showLiveHelp() {
        startActivitySafely(WantLiveHelpActivity.createIntent(activity));
    }

    @Override
    protected ArenaFlexibleAdapter createAdapter() {
        // Headers are shown from the start and stay sticky, all headers are displayed, and
        // removing headers unlinks the items under them.
        ArenaFlexibleAdapter adapter = new ArenaFlexibleAdapter(this);
        adapter.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true)
                .setUnlinkAllItemsOnRemoveHeaders(true)
                .showAllHeaders();
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires arguments, as set by newInstance; both values are read before the parent's
        // onCreate runs.
        gameStatus = getArguments().getInt(GAME_STATUS_KEY, STATUS_ALL);
        filterSupported = getArguments().getBoolean(FILTER_SUPPORT_KEY);
        super.onCreate(savedInstanceState);
        if (presenter instanceof GameListPresenter) {
            gamePresenter = (GameListPresenter) presenter;
            // 过滤条件
            gamePresenter.setFilterType(gameStatus);
        }
    }
}
