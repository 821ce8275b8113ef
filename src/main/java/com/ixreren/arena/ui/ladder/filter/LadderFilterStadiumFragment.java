/*
 * Lists the stadiums of one city for the ladder filter, loading them page by page and returning a
 * tapped stadium to LadderFilterActivity. On the first lazy load it reads the last located city id
 * from SharedPreferences. If the cached location is stale, it checks location permission, starts
 * the locator and posts a 5-second timeout. Whichever comes first of location result, timeout,
 * start failure or denial decides the city and whether distances show, and handleLocation may ask
 * the user to switch to the located city. Every path ends in requestStadiums, whose callback fills
 * or extends the list from pageBean.stadiums.
 */
package com.ixreren.arena.ui.ladder.filter;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.sender.StadiumSender;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.stadium.StadiumListPageBean;
import com.ixreren.arena.util.DialogUtil;
import com.ixreren.arena.util.LocationMgr;
import com.ixreren.arena.util.LocationUtil;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.widget.HTDeleteEditText;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 天梯筛选：场馆列表列表
 */
@RuntimePermissions
public class LadderFilterStadiumFragment extends ArenaBaseFragment {
    /**
     * Loads the stadiums of one city, optionally locating the device first. Paging uses
     * pageBean.pageIndex, with 20 rows per page assumed.
     */
    private HTRecyclerView recyclerView;
    private LadderFilterStadiumAdapter adapter;
    /**
     * Shared with the sender: cityId, pageIndex and sportType go in, and the callback reads the
     * rows back from its stadiums list.
     */
    private StadiumListPageBean pageBean = new StadiumListPageBean();

    // 不可输入，仅作为一个点击引导进入场馆搜索页
    private HTDeleteEditText searchInput;

    /**
     * Posts and cancels timeoutTask. It is created with the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler();
    /**
     * City whose stadiums are listed; -1 when no city has been saved yet.
     */
    private long cityId;

    /**
     * Runs if no location arrives within 5 seconds of locateWithPermission, falling back to a load
     * without location.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            loadWithoutLocation();
        }
    };

    /**
     * Shown while locating and hidden by stopLocating.
     */
    private View locatingTips;

    public static LadderFilterStadiumFragment newInstance() {
        Bundle args = new Bundle();
        LadderFilterStadiumFragment fragment = new LadderFilterStadiumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pairs with loadLocatedCityId under the same preferences key.
     */
    private static void saveLocatedCityId(long cityId) {
        SharedPreferencesUtils.getInstance().putLong(SP_LOCATED_CITY_ID, cityId);
    }

    private void initListeners() {
        // The field takes no typing, so a tap just opens the search screen. The cast requires the
        // fragment to be hosted by LadderFilterActivity.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LadderFilterActivity) activity).openStadiumSearch();
            }
        });

        // Pull-to-refresh is disabled in initViews, so only load more does any work here.
        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                // Advances to the next page before requesting; onFailed undoes this on error.
                pageBean.pageIndex++;
                requestStadiums();
            }
        });

        // A tapped stadium ends the picker through the host activity.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Stadium>() {
            @Override
            public void onItemClick(int position, Stadium item) {
                ((LadderFilterActivity) activity).returnStadium(item);
            }
        });
    }

    /**
     * Each request uses the current sport type plus whatever cityId and pageIndex pageBean holds
     * at that moment; results arrive in callback.
     */
    private void requestStadiums() {
        pageBean.sportType = SportTypeHelper.getSportType();
        ResultModel resultModel = StadiumSender.getInstance().loadCityStadiumList(this.activity, pageBean);
        BusinessExchangeModel.Builder businessBuilder = new BusinessExchangeModel.Builder(resultModel);
        businessBuilder.addCallback(callback);
        Bus.sendRequest(businessBuilder.build());
    }

    private SimpleViewCallback callback = new SimpleViewCallback() {
        @Override
        public void onFailed(ResultModel model) {
            // Rolls the page index back so the next load more retries the same page. If page 3
            // fails, the index drops to 2 and the next load more asks for 3 again; page 1 stays 1.
            super.onFailed(model);
            recyclerView.stopRefreshing(false);
            if (pageBean.pageIndex > 1) {
                pageBean.pageIndex--;
            }
        }

        @Override
        public void onStart(ResultModel model) {
            // The full loading state appears only for the first page; later pages use the
            // load-more footer.
            super.onStart(model);
            if (pageBean.pageIndex == 1) {
                recyclerView.startLoading(true);
            }
        }

        @Override
        public void onSuccess(ResultModel model) {
            super.onSuccess(model);
            recyclerView.stopRefreshing(true);

            // Page 1 replaces the list; later pages are appended.
            if (pageBean.pageIndex == 1) {
                adapter.clear();
                adapter.replaceAll(pageBean.stadiums);
            } else {
                adapter.appendAll(pageBean.stadiums);
            }

            // A page shorter than 20 rows is taken as the last: 12 rows turn load more off, while
            // 20 rows leave it on.
            if (pageBean.stadiums.size() < 20) {// 假定一页只会返回 20 条数据
                recyclerView.setCanLoadMore(false);
            } else {
                recyclerView.setCanLoadMore(true);
            }
        }
    };

    /**
     * 处理定位结果
     */
    private void handleLocation(final BDLocation location) {
        // Records the fix time. stopLocating hides the tip and stops the locator 200ms later.
        LocationMgr.setLastUpdateTime(System.currentTimeMillis());
        stopLocating();

        // The city name is mapped to an id, and the branches below depend on whether that id is
        // positive, meaning a known city.
        final String cityName = location.getCity();
        final long locatedCityId = BaseDataHelper.getCityIdByName(cityName);

        // When a known city differs from the current one, the user chooses. Switching updates and
        // saves cityId, then re-enters handleLocation, which now finds the ids equal and takes the
        // else branch. Cancelling keeps the old city and hides distances.
        if (locatedCityId > 0 && cityId != locatedCityId) { // 城市不一致，提示切换
            DialogUtil.showDialog(getActivity(), "提示",
                    String.format("系统定位您在%s，是否切换?", cityName),
                    "切换",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cityId = locatedCityId;
                            saveLocatedCityId(cityId);
                            handleLocation(location);
                        }
                    },
                    getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            pageBean.cityId = cityId;
                            adapter.setShowDistance(false);
                            requestStadiums();
                        }
                    }
            );
        } else {
            // A negative id means the name was not matched, so the city list is reloaded and
            // cityId is kept. Otherwise, including an id of 0, cityId takes the located id and is
            // saved.
            if (locatedCityId < 0) {
                BaseDataHelper.getInstance().loadCities((BaseDataHelper.CityFinishCallback) null);
            } else {
                cityId = locatedCityId;
                saveLocatedCityId(cityId);
            }
            pageBean.cityId = cityId;
            LocationMgr.setLongitude(location.getLongitude());
            LocationMgr.setLatitude(location.getLatitude());
            // Distances show only for a known located city; an id of 0 or -1 hides them.
            adapter.setShowDistance(locatedCityId > 0);
            requestStadiums();
        }
    }

    /**
     * Cancels the timeout first so only one load runs. A missing location or an empty city name
     * falls back to loading without location.
     */
    private class SCLocationListener extends LocationUtil.BaseLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            super.onReceiveLocation(bdLocation);

            handler.removeCallbacks(timeoutTask);

            if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
                handleLocation(bdLocation);
            } else {
                loadWithoutLocation();
            }
        }
    }

    /**
     * Returns -1 when no city has been saved.
     */
    private static long loadLocatedCityId() {
        return SharedPreferencesUtils.getInstance().getLong(SP_LOCATED_CITY_ID, -1L);
    }

    /**
     * While LocationMgr still counts the location as fresh, locating is skipped. The saved city is
     * loaded from page 1, and distances show only when a saved city id is above 0.
     */
    @Override
    protected void onLazyLoad(boolean isPrepared) {
        super.onLazyLoad(isPrepared);
        cityId = loadLocatedCityId();
        if (LocationMgr.isLocationExpired()) {
            LadderFilterStadiumFragmentPermissionsDispatcher.locateWithPermissionCheck(this);
        } else {
            pageBean.cityId = cityId;
            pageBean.pageIndex = 1;
            adapter.setShowDistance(cityId > 0);
            requestStadiums();
        }
    }

    /**
     * Package-private so the permission dispatcher can call it, and reached only once permission
     * is held. The timeout is posted before the locator starts, so a locator that never reports
     * still ends in a load.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateWithPermission() {
        locatingTips.setVisibility(View.VISIBLE);
        handler.postDelayed(timeoutTask, 5000);
        try {
            LocationUtil.getInstance(getActivity()).registerListener(new SCLocationListener());
            LocationUtil.getInstance(getActivity()).start();
        } catch (Exception e) {
            handler.removeCallbacks(timeoutTask);
            loadWithoutLocation();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        recyclerView = (HTRecyclerView) rootView.findViewById(R.id.recycler_view);
        searchInput = (HTDeleteEditText) rootView.findViewById(R.id.search_input);
        // TYPE_NULL keeps the keyboard from appearing, so the field works only as a button.
        searchInput.setInputType(InputType.TYPE_NULL);
        locatingTips = rootView.findViewById(R.id.locating_tips);

        // Starts empty; rows arrive through callback.
        adapter = new LadderFilterStadiumAdapter(activity, new ArrayList<Stadium>(), R.layout.ladder_filter_stadium_item_layout);

        // Only load more is enabled; it drives paging through onLoadMore.
        recyclerView.setCanRefresh(false);
        recyclerView.setCanLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setEmptyMessage(getString(R.string.message_data_empty_type_stadium), getResources().getDrawable(R.drawable.ico_common_no_data));
        recyclerView.setErrorMessage(getString(R.string.error_message_service_fault_normal), getResources().getDrawable(R.drawable.ico_common_load_fail));
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault), getResources().getDrawable(R.drawable.ico_common_net_error));
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        recyclerView.setAdapter(adapter);

        initListeners();
    }

    /**
     * A denial still loads the list, only without location.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        loadWithoutLocation();
    }

    /**
     * Hides the tip at once but stops the locator 200ms later on a new Handler. getActivity() is
     * read when that runnable runs, not when it is posted.
     */
    private void stopLocating() {
        locatingTips.setVisibility(View.GONE);

        // 延迟停止定位
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocationUtil.getInstance(getActivity()).stop();
            }
        }, 200);
    }

    /**
     * Shared fallback for a timeout, a missing location, a permission denial or a start error: it
     * loads the current cityId with distances hidden.
     */
    private void loadWithoutLocation() {
        stopLocating();
        pageBean.cityId = cityId;
        adapter.setShowDistance(false);
        requestStadiums();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ladder_filter_stadium_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending timeout so loadWithoutLocation cannot run after the view is gone.
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Preferences key for the located city id.
     */
    private static final String SP_LOCATED_CITY_ID = "ladder_stadium_located_city_id";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can start locating or report the denial.
        LadderFilterStadiumFragmentPermissionsDispatcher.onRequestPermissionsResultCheck(this, requestCode, grantResults);
    }
}
