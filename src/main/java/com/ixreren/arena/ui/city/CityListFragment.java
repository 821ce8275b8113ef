/*
 * Shows a sticky-header list of cities and reports a tap on a new city to the host through
 * OnFragmentInteractionListener. handleArguments copies the arguments into Icepick-saved fields,
 * initViews sets up the list, and onResume fills it from BaseDataHelper while it is empty. When
 * the located city is shown, a placeholder entry is put first. It takes the passed name, or, if
 * there is none, starts a permission-checked location request whose listener later rewrites that
 * first entry in place.
 */
package com.ixreren.arena.ui.city;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.SportCity;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.util.LocationMgr;
import com.ixreren.arena.util.LocationUtil;
import com.ixreren.framework.util.StringUtils;
import com.ixreren.framework.widget.IndexHTRecycleView;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.recyclerview.RecyclerItemClickListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Describe:球场城市选择界面
 */

@RuntimePermissions
public class CityListFragment extends ArenaBaseFragment {

    private OnFragmentInteractionListener listener;
    private IndexHTRecycleView recyclerView;
    private CityListAdapter adapter;

    /**
     * Shared with the adapter and changed in place; index 0 is the located-city entry whenever
     * showLocatedCity is set and the loaded list was not empty.
     */
    private ArrayList<SportCity> cities = new ArrayList<>(); // 全部，使用时可显示定位的城市

    @State
    boolean showLocatedCity; // 是否显示定位的城市
    @State
    boolean showCountry; // 是否显示“全国”
    @State
    long selectedCityId; // 选中的城市
    @State
    long locatedCityId; // 定位的城市id
    @State
    String locatedCityName; // 城市名字

    /**
     * The key constants are shared with CityListActivity, which uses the same names for its intent
     * extras.
     */
    public static final String SHOW_LOCATED_CITY = "EXTRA_SHOW_LOCATED_CITY";
    public static final String SHOW_COUNTRY = "EXTRA_SHOW_COUNTRY";
    public static final String SELECTED_CITY_ID = "selected_city_id";
    public static final String LOCATED_CITY_ID = "located_city_id";
    public static final String LOCATED_CITY_NAME = "located_city_name";

    /**
     * Keys under which CityListActivity puts the chosen city in its activity result.
     */
    public static final String RESULT_SELECTED_CITY_ID = "result_selected_city_id";
    public static final String RESULT_SELECTED_CITY_NAME = "result_selected_city_name";


    /**
     * 新的CityListFragment实例，显示定位城市
     *
     * @param selectedCityId  选中的城市（当前有效城市）
     * @param locatedCityId   定位的城市
     * @param locatedCityName 定位的城市的名字
     * @param showCountry     是否显示全国
     */
    public static CityListFragment newInstance(long selectedCityId, long locatedCityId, String locatedCityName, boolean showCountry) {
        CityListFragment fragment = new CityListFragment();
        Bundle args = new Bundle();
        args.putLong(SELECTED_CITY_ID, selectedCityId);
        // This overload always turns on the located-city entry.
        args.putBoolean(SHOW_LOCATED_CITY, true);
        args.putBoolean(SHOW_COUNTRY, showCountry);
        args.putLong(LOCATED_CITY_ID, locatedCityId);
        args.putString(LOCATED_CITY_NAME, locatedCityName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 新的CityListFragment实例，不显示定位城市
     *
     * @param selectedCityId 选中的城市（当前有效城市）
     * @param showCountry    是否显示全国
     */
    public static CityListFragment newInstance(long selectedCityId, boolean showCountry) {
        CityListFragment fragment = new CityListFragment();
        Bundle args = new Bundle();
        args.putLong(SELECTED_CITY_ID, selectedCityId);
        // Without the located-city keys, handleArguments reads showLocatedCity as false,
        // locatedCityId as 0 and locatedCityName as null.
        args.putBoolean(SHOW_COUNTRY, showCountry);
        fragment.setArguments(args);
        return fragment;
    }

    // 初始化城市列表及点击事件
    private void initCityList() {
        recyclerView = (IndexHTRecycleView) rootView.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The list is loaded whole, so paging and pull-to-refresh are off.
        recyclerView.setCanLoadMore(false);
        recyclerView.setCanRefresh(false);
        adapter = new CityListAdapter(activity, cities, R.layout.activity_city_list_item, R.layout.activity_city_list_header);
        recyclerView.setAdapter(adapter);
        // Display options come from fields that handleArguments fills from the arguments.
        adapter.setDisplayOptions(showLocatedCity, showCountry, false);
        adapter.setSelectedCityId(selectedCityId);
        // Scrolls to one position before the selected city's adapter position.
        recyclerView.scrollToPositionAtTop(adapter.getPositionById(selectedCityId) - 1);

        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createDivider(activity));
        recyclerView.addItemDecoration(headersDecoration);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SportCity city = adapter.getItem(position);
                // An id of -1 marks the placeholder while locating or after a failure; tapping it,
                // or the city already selected, just closes the page without a result.
                if (city.getId() == -1 || selectedCityId == city.getId()) {
                    activity.finish();
                } else {
                    listener.onCitySelected(city.getId(), city.getName());
                }
            }
        }));
    }

    // 加载城市列表
    private void loadCities() {
        // Called on resume while the list is still empty, so a filled list and its located entry
        // are not rebuilt, nor the location asked for again, on each resume.
        recyclerView.showLoadedContent();
        BaseDataHelper.getInstance().loadCities(new BaseDataHelper.CityFinishCallback() {
            @Override
            public void onCitiesLoaded(List<SportCity> list) {
                recyclerView.setProgressViewVisibility(View.GONE);
                cities.clear();
                cities.addAll(list);
                // An empty load shows the empty state, adds no located entry and starts no
                // location request.
                if (cities.isEmpty()) {
                    recyclerView.showState(HTRecyclerView.TYPE_EMPTY);
                } else {
                    addLocatedCity();
                }
                adapter.refresh();
                recyclerView.invalidate();
            }
        });
    }


    // 加载定位中的城市
    private void addLocatedCity() {
        if (showLocatedCity) {
            SportCity sportCity = new SportCity();
            // TextUtils.isEmpty treats null and an empty name alike, so both start locating; a
            // known name makes the entry id 0 at once.
            if (TextUtils.isEmpty(locatedCityName)) {
                CityListFragmentPermissionsDispatcher.startLocationWithPermissionCheck(this, sportCity);
            } else {
                sportCity.setId(0);
                sportCity.setName(locatedCityName);
            }
            // The entry goes in at index 0 with the '#' pinyin key, and the location listener
            // relies on that index.
            sportCity.setPinyin("#");
            cities.add(0, sportCity);
        }

        // setData runs in both branches, so the adapter gets the list even when no located entry
        // is added.
        adapter.setData(cities);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateCity(SportCity sportCity) {
        // Marks the entry as pending with id -1 until the listener gives it a city or a failure.
        sportCity.setId(-1);
        sportCity.setName("正在定位城市");
        // The listener unregisters itself and stops location on its first callback, success or
        // failure, and onDestroy does the same if none came.
        LocationUtil.getInstance(activity).registerListener(locationListener);
        LocationUtil.getInstance(activity).start();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initCityList();
    }

    @Override
    protected void handleArguments() {
        showLocatedCity = getArguments().getBoolean(SHOW_LOCATED_CITY);
        showCountry = getArguments().getBoolean(SHOW_COUNTRY);
        selectedCityId = getArguments().getLong(SELECTED_CITY_ID);
        locatedCityId = getArguments().getLong(LOCATED_CITY_ID);
        locatedCityName = getArguments().getString(LOCATED_CITY_NAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails at attach with
        // IllegalArgumentException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new IllegalArgumentException(context.getClass().getSimpleName()
                    + " must instance of" + OnFragmentInteractionListener.class.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cities.isEmpty()) {
            loadCities();
        }
    }

    @Override
    public void onDestroy() {
        LocationUtil.getInstance(activity).unregisterListener(locationListener);
        LocationUtil.getInstance(activity).stop();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so a pending location request can run once permission is granted.
        CityListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The same instance is registered in locateCity and unregistered in the listener and in
     * onDestroy.
     */
    public BDLocationListener locationListener = new SCLocationListener();

    private class SCLocationListener extends LocationUtil.BaseLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            super.onReceiveLocation(location);
            // A location counts as found only when it is non-null and its city name is not blank
            // after trimming.
            if (location != null && !StringUtils.trimOrEmpty(location.getCity()).isEmpty()) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                // The coordinates go to LocationMgr before the list is checked, so they are kept
                // even when the list is empty.
                LocationMgr.setLatitude(lat);
                LocationMgr.setLongitude(lng);
                if (!cities.isEmpty()) {
                    // Id 0 turns the placeholder into a selectable located city named by the
                    // result.
                    cities.get(0).setId(0);
                    cities.get(0).setName(location.getCity());
                    adapter.notifyDataSetChanged();
                }

                LocationUtil.getInstance(activity).unregisterListener(locationListener);
                LocationUtil.getInstance(activity).stop();
            } else {
                if (!cities.isEmpty()) {
                    // Failure keeps id -1, so tapping the entry still only closes the page.
                    cities.get(0).setId(-1);
                    cities.get(0).setName("定位失败");
                    adapter.notifyDataSetChanged();
                }
                LocationUtil.getInstance(activity).unregisterListener(locationListener);
                LocationUtil.getInstance(activity).stop();
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onCitySelected(long cityId, String cityName);
    }
}
