/*
 * Shows a paged list of stadiums for one city, which comes from a saved preference, the filter
 * panel or the device location. On its first lazy load it fetches the city list and the city's
 * districts for the filter. It then either requests location, when LocationMgr reports the last
 * fix as expired, or loads page 1 directly. Every location outcome ends in a first-page load:
 * denial, exception, failed fix, no match, or a match once the user answers the switch dialog. One
 * StadiumListPageBean is shared with the filter view and every request, carrying parameters in and
 * results back.
 */
package com.ixreren.arena.ui.stadium;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.SportCity;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.sender.StadiumSender;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.base.RecycleViewGoTop;
import com.ixreren.arena.ui.city.CityListActivity;
import com.ixreren.arena.ui.city.CityListPageBean;
import com.ixreren.arena.ui.search.SearchActivity;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailActivity;
import com.ixreren.arena.util.DialogUtil;
import com.ixreren.arena.util.LocationMgr;
import com.ixreren.arena.util.LocationUtil;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.util.StringUtils;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 场馆列表页面
 */
@RuntimePermissions
public class StadiumListFragment extends ArenaBaseFragment implements StadiumFilterView.OnSelectCityClickListener {

    public static final String TAG = "StadiumListFragment";
    /**
     * Request code for the city picker started by openCityList and checked in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_CITY = 101;
    private HTRecyclerView recyclerView;
    private StadiumListRecyclerViewAdapter adapter;
    private ImageView filterButton;
    private ImageView searchButton;
    private StadiumFilterView filterView;
    /**
     * The page's current city name; "北京" is also the fallback when no name was saved.
     */
    private String cityName = "北京";
    /**
     * Resolved id of the page city; -1 (DEFAULT_CITY_ID) means it is unresolved, and loadCities
     * then looks it up by cityName.
     */
    private long cityId = -1;
    private long locatedCityId = -1; // 定位得到的城市 ID 号
    private String locatedCityName = "";  // 定位得到的城市名称
    /**
     * Set by a location fix that has a city name; together with locatedCityId still being -1, it
     * lets loadCities rerun handleLocation once the city list is available.
     */
    private boolean cityLocated = false;
    /**
     * Shared with the filter view and passed to every StadiumSender request; its cityId and
     * pageIndex are rewritten before loads.
     */
    private StadiumListPageBean pageBean = new StadiumListPageBean();
    /**
     * Holds the city list from BaseDataHelper that selectCity and matchCity search.
     */
    private CityListPageBean cityPageBean = new CityListPageBean();
    public static final long DEFAULT_CITY_ID = -1; // 默认城市 ID

    /**
     * Returns a fragment with an empty arguments bundle.
     */
    public static StadiumListFragment newInstance() {

        Bundle args = new Bundle();

        StadiumListFragment fragment = new StadiumListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stadium_list;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Restores the city stored by saveCity, and pageBean starts on that id.
        cityName = SharedPreferencesUtils.getInstance().getString("key_save_city_name", "北京");
        cityId = SharedPreferencesUtils.getInstance().getLong("key_save_city_id", DEFAULT_CITY_ID);
        pageBean.cityId = cityId;

        recyclerView = (HTRecyclerView) rootView.findViewById(R.id.htrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off; paging uses load-more, which loadStadiumList enables or disables
        // after each response.
        recyclerView.setCanRefresh(false); // 不支持刷新
        recyclerView.setEmptyMessage(getString(R.string.message_data_empty_type_stadium), getResources().getDrawable(R.drawable.ico_common_no_data));
        recyclerView.setErrorMessage(getString(R.string.error_message_service_fault_normal), getResources().getDrawable(R.drawable.ico_common_load_fail));
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault), getResources().getDrawable(R.drawable.ico_common_net_error));
        // Retrying from an error state reloads with the full loading indicator.
        recyclerView.setRefreshAfterErrorCallback(new HTRecyclerView.RefreshCallback() {
            @Override
            public void onRetry() {
                reloadFirstPage();
            }
        });
        adapter = new StadiumListRecyclerViewAdapter(getActivity(), new ArrayList<Stadium>(), R.layout.stadium_list_item);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(getActivity()));

        filterButton = (ImageView) rootView.findViewById(R.id.filter_stadium_btn);
        searchButton = (ImageView) rootView.findViewById(R.id.search_btn);
        // The filter view is built on the same pageBean instance that showFilter writes the
        // current city into.
        filterView = new StadiumFilterView(getActivity(),pageBean);
        filterView.setCityClickListener(this);
        filterView.setCallback(new StadiumFilterView.StadiumFilterViewCallback() {
            // The icon is updated on every result. Only a confirmed result adopts the callback's
            // city as the page city and reloads, and it first resets the page index on both this
            // bean and the callback's bean to 1.
            @Override
            public void onFilterResult(StadiumFilterView sender, StadiumListPageBean item, boolean isConfirm) {
                updateFilterIcon();
                if (isConfirm) {
                    pageBean.pageIndex = 1;
                    cityId = item.cityId;
                    cityName = item.cityName;
                    item.pageIndex = 1;
                    reloadFirstPage();
                }
            }
        });
        // Undoes showFilter by showing the hidden buttons again and setting the window opacity
        // back to 1.0.
        filterView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterButton.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });

        initListeners();
    }

    /**
     * Page 1 is loaded here directly only when the last location fix is still fresh; otherwise the
     * load follows whichever location path completes.
     */
    @Override
    protected void onLazyLoad(boolean isVisibleToUser) {
        super.onLazyLoad(isVisibleToUser);
        loadCities();
        if (LocationMgr.isLocationExpired()) {
            StadiumListFragmentPermissionsDispatcher.requestLocationWithCheck(this);
        } else {
            reloadFirstPage();
        }
        //当前筛选条件为cityId即为页面cityId
        loadDistricts(cityId);
    }

    /**
     * 重新加载第一页
     */
    private void reloadFirstPage() {
        // Loads with the full loading indicator, requesting whatever page pageBean.pageIndex
        // holds.
        loadStadiumList(true);
    }

    /**
     * 重置筛选条件
     */
    private void resetFilter(){
        // Clears filter selections and districts, then fetches the districts of the page's current
        // cityId; used after switching to the located city.
        filterView.reset();
        filterView.clearDistricts();
        loadDistricts(cityId);
    }

    /**
     * 获取下一页
     */
    private void loadNextPage() {
        // The page is advanced before the request, and onFailed steps it back if this page fails.
        pageBean.pageIndex++;
        loadStadiumList(false);
    }

    /**
     * Number of stadiums in the last successful response, not in the whole list; load-more
     * compares it with pageSize.
     */
    private int stadiumCount = 0;

    /**
     * 获取场馆列表
     */
    private void loadStadiumList(final boolean showLoading) {

        // 同步运动的筛选值
        pageBean.sportType = SportTypeHelper.getSportType();
        // The request always uses the page city, not a city the filter or loadDistricts may have
        // left in pageBean.
        pageBean.cityId = cityId;
        // Distances are shown only when the listed city is the located city.
        adapter.setShowDistance(cityId == locatedCityId);
        ViewCallback callback = new ViewCallback() {
            @Override
            public void onStart(ResultModel resultModel) {
                // Only reloadFirstPage passes true; refresh and load-more pass false.
                recyclerView.startLoading(showLoading);
            }

            @Override
            public void onSuccess(ResultModel resultModel) {

                stadiumCount = pageBean.stadiums.size();
                // An empty first page clears the old rows; an empty later page goes to
                // showStadiums and appends nothing.
                if (pageBean.stadiums.size() == 0 && pageBean.pageIndex == 1) {

                    adapter.clear();
                } else {
                    showStadiums();
                }
                recyclerView.stopRefreshing(true);
                // The threshold of 20 equals pageBean's default pageSize: a full page of 20 keeps
                // load-more on, while 13 turns it off.
                recyclerView.setCanLoadMore(stadiumCount >= 20);
            }


            @Override
            public void onCancel(ResultModel resultModel) {
            }

            @Override
            public void onFailed(ResultModel resultModel) {

                // A failed first page switches the list to its error view, whose retry reloads.
                if (pageBean.pageIndex == 1) {
                    recyclerView.showState(HTRecyclerView.TYPE_ERROR);
                }

                // A failed later page is undone: failing page 3 sets pageIndex back to 2, so the
                // next load-more asks for page 3 again, and only a toast state is shown.
                if (pageBean.pageIndex >= 2) {
                    pageBean.pageIndex--;
                    recyclerView.showState(HTRecyclerView.TYPE_TOAST);
                }
                recyclerView.stopRefreshing(false);

            }
        };
        pageBean.cityId = cityId;
        // The request is built from pageBean, and the callbacks above read pageBean.stadiums when
        // it completes.
        ResultModel resultModel = StadiumSender.getInstance().loadCityStadiumList(this, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(callback);
        Bus.register(this, builder.build());
    }

    /**
     * 加载筛选列表
     */
    private void loadDistricts(long cityId) {
        // Overwrites pageBean.cityId with the given id, which can be a city picked in the filter
        // but not yet confirmed; loadStadiumList sets the page city again before its own request.
        pageBean.cityId = cityId;
        ResultModel resultModel = StadiumSender.getInstance().loadCityCounties(this, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // The received districts are handed to the filter view.
                filterView.setDistricts(pageBean.districts);
            }
        });
        Bus.register(this, builder.build());
    }

    private void showStadiums() {
        // Page 1 replaces the list and scrolls to the top; later pages are appended.
        if (pageBean.pageIndex == 1) {
            adapter.replaceAll(pageBean.stadiums);
            recyclerView.scrollToPosition(0);
        } else {
            adapter.appendAll(pageBean.stadiums);
        }
    }

    /**
     * 设置布局监听器
     */
    private void initListeners() {

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilter();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.createIntent(activity, SearchActivity.MODE_STADIUM));
            }
        });

        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh restarts at page 1 without the full loading indicator.
                pageBean.pageIndex = 1;
                loadStadiumList(false);
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);

                // Another page is fetched only when the last response was full. With pageSize 20,
                // a last response of 20 loads the next page, while 19 shows the no-more toast and
                // stops the footer.
                if (stadiumCount == pageBean.pageSize) {
                    loadNextPage();
                } else {
                    CommonUtil.showToast("没有更多场馆了");
                    recyclerView.stopRefreshing(true);
                }
            }
        });
        // This scroll listener drives the go-top view.
        recyclerView.setExternalOnScrollListener(new RecycleViewGoTop(recyclerView.getRecyclerView(), rootView.findViewById(R.id.go_top)));
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Stadium>() {
            @Override
            public void onItemClick(int pos, Stadium stadium) {
                startActivitySafely(StadiumDetailActivity.newIntent(activity, stadium));
            }
        });

    }

    public void showFilter() {
        filterButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        // Copies the page city into the shared bean just before the panel opens, replacing any
        // city left there by an unconfirmed pick.
        pageBean.cityName = cityName;
        pageBean.cityId = cityId;
        filterView.showAt((View) filterButton.getParent());
    }

    public void updateFilterIcon() {
        // The filter icon shows its "on" image whenever the filter differs from its default.
        boolean isDefault = filterView.isDefaultFilter();
        filterButton.setImageResource(isDefault
                ? R.drawable.ico_filter_off : R.drawable.ico_filter_on);
    }


    @Override
    public void onCityClick(long currentCityId, String currentCityName) {
        // Opens the picker and resets the filter; the picked city comes back through
        // onActivityResult.
        openCityList(currentCityId, currentCityName);
        filterView.reset();
    }


    public void saveCity(Long id, String selectedCityName) {
        // Stored under the keys that initViews reads.
        SharedPreferencesUtils.getInstance().putLong("key_save_city_id", id);
        SharedPreferencesUtils.getInstance().putString("key_save_city_name", selectedCityName);
    }

    public void openCityList(Long id, String selectedCityName) {
        startActivityForResult(CityListActivity.newIntent(activity, id, locatedCityId, locatedCityName, false), REQUEST_CODE_SELECT_CITY);
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.nomove);
    }

    /**
     * 加载城市列表
     */
    private void loadCities() {
        // When the list arrives, the cached city list is replaced, an unresolved cityId is looked
        // up by name, and handleLocation runs again if a fix arrived earlier but could not be
        // matched.
        BaseDataHelper.getInstance().loadCities(new BaseDataHelper.CityFinishCallback() {
            @Override
            public void onCitiesLoaded(List<SportCity> sportCities) {
                cityPageBean.cities.clear();
                cityPageBean.cities.addAll(sportCities);
                if (cityPageBean.cities != null) {
                    if (cityId == DEFAULT_CITY_ID) {
                        selectCity(cityName);
                    }

                    if (cityLocated && locatedCityId == DEFAULT_CITY_ID) {
                        handleLocation();
                    }
                }
            }
        });
    }

    private void selectCity(String s) {
        // With an empty list nothing happens and cityId stays -1. The comparison ignores case and
        // the loop doesn't stop, so if several names match, the last match's id is kept and saved.
        if (cityPageBean.cities.size() == 0) {
        }else {
            for (int i = 0; i < cityPageBean.cities.size(); i++) {
                if (s.equalsIgnoreCase(cityPageBean.cities.get(i).getName())) {
                    cityId = cityPageBean.cities.get(i).getId();
                    saveCity(cityId, s);
                }
      }
    }
    }

    private class SCLocationListener extends LocationUtil.BaseLocationListener {

        /**
         * A per-listener flag, separate from the fragment's field, so one listener calls
         * handleLocation at most once even if more fixes arrive before stopLocating takes effect.
         */
        private boolean cityLocated = false;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            super.onReceiveLocation(bdLocation);
            if (bdLocation != null && !StringUtils.trimOrEmpty(bdLocation.getCity()).isEmpty()) {
                if (!cityLocated) {
                    cityLocated = true;
                    StadiumListFragment.this.cityLocated = true;
                    StadiumListFragment.this.locatedCityName = bdLocation.getCity();
                    LocationMgr.setLatitude(bdLocation.getLatitude());
                    LocationMgr.setLongitude(bdLocation.getLongitude());
                    if (StadiumListFragment.this.cityLocated) {
                        Log.i(TAG, "定位成功，当前在：" + locatedCityName);
                        handleLocation();
                    }
                }
                stopLocating();
            } else {
                Log.w(TAG, "定位失败");
                // A fix without a city name clears the located data, so distances stay hidden, and
                // page 1 loads without location.
                StadiumListFragment.this.cityLocated = false;
                locatedCityName = "";
                locatedCityId = DEFAULT_CITY_ID;
                reloadFirstPage();
                stopLocating();
            }
        }
    }


    /**
     * Matches by containment rather than equality: a located name such as "北京市" contains the list
     * name "北京" and matches. The first match in list order sets locatedCityName and locatedCityId;
     * null, empty or unmatched input returns false and leaves them unchanged.
     */
    private boolean matchCity(String s) {
        if (s != null && !s.isEmpty()) {
            for (int i = 0; i < cityPageBean.cities.size(); i++) {
                if(s.contains(cityPageBean.cities.get(i).getName())){
                    locatedCityName = cityPageBean.cities.get(i).getName();
                    locatedCityId = cityPageBean.cities.get(i).getId();
                    Log.i(TAG, "当前城市是：" + locatedCityName + "(" + locatedCityId + ")");
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Called through the dispatcher only once both location permissions are held.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateByBaidu() {
        Log.d(TAG, "使用百度定位");
        try {
            LocationUtil.getInstance(getActivity()).registerListener(new SCLocationListener());
            LocationUtil.getInstance(getActivity()).start();
        } catch (Exception e) {
            Log.w(TAG, "此机型不支持定位");
            Log.w(TAG, "定位失败");
            cityLocated = false;
            locatedCityName = "";
            locatedCityId = DEFAULT_CITY_ID;
            reloadFirstPage();
            stopLocating();
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        // Without permission, the list loads with no location and no distances.
        reloadFirstPage();
    }

    private void stopLocating() {
        Log.d(TAG, "停止定位服务");
        // The stop is delayed by two seconds on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocationUtil.getInstance(getActivity()).stop();
            }
        }, 2 * 1000);
    }

    private void handleLocation() {

        // Marks the location as fresh, so later lazy loads skip locating until LocationMgr reports
        // it expired.
        LocationMgr.setLastUpdateTime(System.currentTimeMillis());
        // When the fragment isn't added, no dialog is attempted: the current city is saved and
        // page 1 loads.
        if (!isAdded()) {
            saveCity(cityId, cityName);
            reloadFirstPage();
        } else if (matchCity(locatedCityName) && locatedCityId != cityId) {
            // Reached only when the located city is in the city list and differs from the page
            // city. Both buttons save a city and reload, and switching also resets the filter to
            // the new city's districts.
            DialogUtil.showDialog(getActivity(),
                    "提示",
                    String.format("系统定位您在%s，是否切换?", locatedCityName),
                    "切换",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cityName = locatedCityName;
                            cityId = locatedCityId;
                            saveCity(cityId, cityName);
                            resetFilter();
                            reloadFirstPage();
                        }
                    },
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            saveCity(cityId, cityName);
                            reloadFirstPage();
                        }
                    });
        } else {
            // With no match, or the same city, the list reloads with the current city.
            reloadFirstPage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls locateByBaidu or onLocationDenied.
        StadiumListFragmentPermissionsDispatcher.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_CITY:
                // The picked city updates only the filter panel and its districts; the page city
                // changes when the filter is confirmed in onFilterResult. A missing id reads as
                // -1.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    long cityId = data.getLongExtra("result_selected_city_id", -1);
                    String cityName = data.getStringExtra("result_selected_city_name");
                    if (filterView != null) {
                        filterView.setCurrentCity(cityName, cityId);
                        filterView.clearDistricts();
                        loadDistricts(cityId);
                    }
                }
                break;
        }
    }
}
