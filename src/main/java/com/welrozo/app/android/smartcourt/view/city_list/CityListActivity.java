/*
 * Lists cities in a RecyclerView with sticky section headers and dividers, taking its CityData
 * from pageData or starting empty. Each resume reloads the list through CityListLoader, with the
 * loading layout passed to the load. addCurrentCity puts a pseudo-city at index 0. It uses the
 * known city name or, when none is known, a placeholder, and then starts location updates. The
 * location listener overwrites that first entry with the located city or a failure text, then
 * unregisters and stops location. Page start and end are reported to two analytics services in
 * onResume and onPause.
 */
package com.welrozo.app.android.smartcourt.view.city_list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.module.City;
import com.welrozo.app.android.smartcourt.util.LocationHelper;
import com.welrozo.app.android.smartcourt.util.PreferenceUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.widget.IxrerenLoadingLayout;
import com.welrozo.app.android.smartcourt.widget.recyclerview.listener.RecyclerItemClickListener;
import com.welrozo.statistics.HuPuMountInterface;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

public class CityListActivity extends BaseActivity {

    private static final String TAG = CityListActivity.class.getSimpleName();
    private static final String PAGE_NAME = "city_list";

    CityListAdapter adapter;
    IxrerenLoadingLayout loadingLayout;
    
    public static final int REQUEST_CODE = 1;
    /**
     * Preference keys; CUSTOM_CITY_ID_KEY is read below to mark the selected city.
     */
    public static final String CUSTOM_CITY_KEY = "customcity";
    public static final String CUSTOM_CITY_ID_KEY = "customcity_id";

    /**
     * One shared instance, because the same object must be passed to both register and unregister.
     */
    public BDLocationListener locationListener = new CityLocationListener();
    CityData cityData = new CityData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // pageData comes from BaseActivity and is expected to be a CityData when present.
        if (pageData != null) {
			cityData = (CityData) pageData;
		} else {
			cityData = new CityData();
		}
        loadingLayout = (IxrerenLoadingLayout) findViewById(R.id.layout_loading);
        RecyclerView cityListView = (RecyclerView) findViewById(android.R.id.list);
        cityListView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter receives cityData.cities, the same list that addCurrentCity and the location
		// listener edit.
		adapter = new CityListAdapter(this, cityData.cities,
				R.layout.activity_city_list_item,
				R.layout.activity_city_list_header);
		// Highlights the city whose id was stored under CUSTOM_CITY_ID_KEY.
		adapter.setSelectedId(PreferenceUtil.getInstance().getString(
				CUSTOM_CITY_ID_KEY));
        cityListView.setAdapter(adapter);

        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        cityListView.setHasFixedSize(true);
        RecyclerView.ItemDecoration divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.color_f0f0f0))
                .size(getResources().getDimensionPixelSize(R.dimen.divider_line_width))
                .margin(getResources().getDimensionPixelSize(R.dimen.layout_marginX10))
                .build();
        cityListView.addItemDecoration(divider);
        cityListView.addItemDecoration(headersDecor);
        cityListView.addOnItemTouchListener(new RecyclerItemClickListener(this, new CityItemClickListener(this)));
        initLoadingCallback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads whenever the screen comes back into view.
        loadCityList();
        MobclickAgent.onPageStart(PAGE_NAME);
        HuPuMountInterface.onBeginEvent(this, PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        HuPuMountInterface.onEndEvent(this, PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        // Unregisters before stopping; this pairs with the registration in addCurrentCity and
        // covers the case where no location ever arrived.
        LocationHelper.getInstance(this).unregisterListener(locationListener);
        LocationHelper.getInstance(this).stop();
        super.onDestroy();
    }

    private void initLoadingCallback() {
        loadingLayout.setOnLoadingLayoutCallBack(new CityLoadingCallback(this));
    }

    final void loadCityList() {
        // loadingLayout is passed as the load callback target, and the application's
        // showAllStadium setting is passed on.
        CityListLoader.getInstance().load(cityData, loadingLayout, IxrerenApplication.getInstance().showAllStadium);
    }

    /**
     * Each call inserts another entry at index 0. Pinyin "#" places it in its own header section.
     * Id 0 marks a known city name, and -1 marks one that is not yet located or failed to locate.
     */
    final void addCurrentCity() {
        City current = new City();
        if (cityData.currentCity != null && !cityData.currentCity.isEmpty()) {
            current.setId(0L);
            current.setName(cityData.currentCity);
        } else {
            current.setId(-1L);
            current.setName( "正在定位城市");
            // Location starts only when no current city is known; the listener later fills in
            // index 0.
            LocationHelper.getInstance(this).registerListener(locationListener);
            LocationHelper.getInstance(this).start();
        }
        current.setPinyin("#");
        cityData.cities.add(0, current);
        adapter.setCities(cityData.cities);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing animation replaces the default transition.
        overridePendingTransition(R.anim.nomove, R.anim.out_from_bottom);
    }

    private class CityLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null location sets the first entry to id -1 with a failure text, but only when the
            // list is not empty.
            if (null == bdLocation) {
                if (!cityData.cities.isEmpty()) {
                    cityData.cities.get(0).setId(-1L);
                    cityData.cities.get(0).setName("定位失败");
                    adapter.notifyDataSetChanged();
                }
                LocationHelper.getInstance(CityListActivity.this).unregisterListener(locationListener);
                LocationHelper.getInstance(CityListActivity.this).stop();
            } else {
                double lat = bdLocation.getLatitude();
                double lng = bdLocation.getLongitude();
                // Saves the coordinates on the application before updating the list.
                IxrerenApplication.getInstance().setLongitude(lng);
                IxrerenApplication.getInstance().setLatitude(lat);
                if (!cityData.cities.isEmpty()) {
                    // Id 0 matches the known-city id used in addCurrentCity.
                    cityData.cities.get(0).setId(0L);
                    cityData.cities.get(0).setName(bdLocation.getCity());
                    adapter.notifyDataSetChanged();
                }
                // Location is one-shot here: after the first callback, with or without a location,
                // updates are unregistered and stopped.
                LocationHelper.getInstance(CityListActivity.this).unregisterListener(locationListener);
                LocationHelper.getInstance(CityListActivity.this).stop();
            }
        }
    }
}
