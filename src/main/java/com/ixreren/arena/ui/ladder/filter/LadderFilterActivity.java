/*
 * Hosts a two-page picker for the ladder filter: page 0 is a city list and page 1 is the stadium
 * list fragment. Pages switch by swipe or by the two tab buttons, and an indicator bar moves under
 * the active tab. Picking a city or a stadium ends the activity with RESULT_OK and an intent whose
 * "request_code" extra is RESULT_CITY or RESULT_STADIUM, so the caller can tell which kind came
 * back. A stadium chosen in the separate search screen comes back through onActivityResult and is
 * returned the same way. The open page is stored under "index" in SharedPreferences on finish and
 * restored on the next onCreate.
 */
package com.ixreren.arena.ui.ladder.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.ViewPagerAdapter;
import com.ixreren.arena.ui.city.CityListFragment;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

/**
 * 天梯筛选： 选择城市、场馆
 */
public class LadderFilterActivity extends ArenaBaseActivity implements CityListFragment.OnFragmentInteractionListener {
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private LadderFilterStadiumFragment stadiumFragment;
    private CityListFragment cityFragment;

    /**
     * These values go into the result intent's "request_code" extra; the Activity result code
     * itself is RESULT_OK in both cases.
     */
    public static final int RESULT_CITY = 17;
    public static final int RESULT_STADIUM = 18;

    /**
     * Request code for the stadium search screen, matched again in onActivityResult.
     */
    public static final int REQUEST_SEARCH_STADIUM = 0x01;

    /**
     * The city id passed here is read back in onCreate and handed to the city list.
     */
    public static Intent createIntent(Context context, long currentCityId) {
        Intent intent = new Intent(context, LadderFilterActivity.class);
        intent.putExtra("last_selected_city_id", currentCityId);
        return intent;
    }

    /**
     * Holds the caller's city id, or -10 when the intent carried none.
     */
    private long selectedCityId = -10;

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_ladder_filter_layout;
    }

    /**
     * Centres the indicator under tab index. For a 1080px screen where 50dp is 150px:
     * indicatorWidth = (1080 - 300) / 2 = 390, so index 0 gives 150 + 0 + (390 - 300) / 2 = 195
     * and index 1 gives 150 + 390 + 45 = 585. The indicator's layout params must be RelativeLayout
     * params, or the cast fails.
     */
    private void updateIndicator(int index) {
        View indicator = findViewById(R.id.indicator);
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        int itemGap = DeviceUtil.dpToPxValue(50.0F);
        int indicatorWidth = (DeviceUtil.getScreenWidth(this) - itemGap * 2) / 2;
        int offset = itemGap + indicatorWidth * index + (indicatorWidth - itemGap * 2) / 2;
        indicatorParams.leftMargin = offset;
        indicator.setLayoutParams(indicatorParams);
    }

    @Override
    public void onCitySelected(long currentCityId, String cityName) {
        Intent intent = new Intent();
        intent.putExtra("request_code", RESULT_CITY);
        intent.putExtra("result_selected_city_id", currentCityId);
        intent.putExtra("result_selected_city_name", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called by the stadium fragment. Both return paths put the stadium under "extra_stadium".
     */
    public void returnStadium(Stadium stadium) {
        Intent intent = new Intent();
        intent.putExtra("request_code", RESULT_STADIUM);
        intent.putExtra("extra_stadium", stadium);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void openStadiumSearch() {
        Intent stadiumSearchIntent = LadderFilterStadiumSearchActivity.newIntent(this);
        startActivityForResult(stadiumSearchIntent, REQUEST_SEARCH_STADIUM);
    }

    /**
     * Saves the page on screen so that reopening the picker lands on the same tab; it relies on
     * viewPager having been set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        SharedPreferencesUtils.getInstance().putInt("index", viewPager.getCurrentItem());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search comes back with another result code and leaves this screen open.
        if (requestCode == REQUEST_SEARCH_STADIUM && resultCode == RESULT_OK) {
            Stadium stadium = data.getParcelableExtra("extra_stadium");
            returnStadium(stadium);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before the city fragment is created, because that fragment receives it.
        selectedCityId = getIntent().getLongExtra("last_selected_city_id", -10L);

        // init title bar
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Places the indicator for page 0. If a different page is restored below, onPageSelected
        // moves it.
        updateIndicator(0);

        cityFragment = CityListFragment.newInstance(selectedCityId, true);
        stadiumFragment = LadderFilterStadiumFragment.newInstance();
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment("城市", cityFragment);
        pagerAdapter.addFragment("场馆", stadiumFragment);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit equal to the page count (2) keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findViewById(R.id.btn_city).setOnClickListener(new TabClickListener(0));
        findViewById(R.id.btn_stadium).setOnClickListener(new TabClickListener(1));

        // Restores the saved tab. The page listener is already attached at this point, so the
        // indicator follows the restored page.
        int index = SharedPreferencesUtils.getInstance().getInt("index", 0);
        viewPager.setCurrentItem(index);
    }

    /**
     * Maps a tab button to its fixed page index.
     */
    private class TabClickListener implements View.OnClickListener {
        private int tabIndex;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }
    }
}
