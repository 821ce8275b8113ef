/*
 * Hosts CityListFragment as a city picker and returns the chosen city as an activity result.
 * newIntent packs the selected, located and show-country values under the fragment's key names.
 * onCreate reads them back and hands them to the fragment, which calls onCitySelected when a new
 * city is picked. Closing by the close button or by any other finish plays the same exit
 * animation.
 */
package com.ixreren.arena.ui.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.framework.util.FragmentUtil;

/**
 * Describe:城市列表界面
 */
public class CityListActivity extends ArenaBaseActivity implements CityListFragment.OnFragmentInteractionListener {

    /**
     * @param selectedCityId 选中的城市（当前有效城市）
     * @param locatedCityId 定位的城市
     * @param locatedCityName 定位的城市名字
     * @param showCountry 是否显示“全国”
     */
    public static Intent newIntent(Context context, long selectedCityId, long locatedCityId, String locatedCityName, boolean showCountry) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra(CityListFragment.SELECTED_CITY_ID, selectedCityId);
        intent.putExtra(CityListFragment.SHOW_COUNTRY, showCountry);
        intent.putExtra(CityListFragment.LOCATED_CITY_ID, locatedCityId);
        intent.putExtra(CityListFragment.LOCATED_CITY_NAME, locatedCityName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean showCountry = false;
        // -1 and an empty name are the fallbacks when there is no intent; an empty or null located
        // name makes the fragment start locating.
        long selectedCityId = -1;
        long locatedCityId = -1;
        String locatedCityName = "";
        if (getIntent() != null) {
            showCountry = getIntent().getBooleanExtra(CityListFragment.SHOW_COUNTRY, false);
            selectedCityId = getIntent().getLongExtra(CityListFragment.SELECTED_CITY_ID, -1);
            locatedCityId = getIntent().getLongExtra(CityListFragment.LOCATED_CITY_ID, -1);
            // getStringExtra returns null when the extra is absent, replacing the empty default.
            locatedCityName = getIntent().getStringExtra(CityListFragment.LOCATED_CITY_NAME);
        }
        // A fragment already held under the class's simple name is reused, so the extras only
        // shape a newly built one.
        CityListFragment cityListFragment = FragmentUtil.findFragmentByTag(this, CityListFragment.class.getSimpleName());
        if (cityListFragment == null) {
            cityListFragment = CityListFragment.newInstance(selectedCityId, locatedCityId, locatedCityName, showCountry);
        }
        FragmentUtil.replaceOrAddFragment(this, R.id.container, cityListFragment);
    }

    @OnClick(R.id.close)
    void closePage() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the one the fragment triggers, so each exit plays the
        // same bottom slide-out.
        overridePendingTransition(R.anim.nomove, R.anim.out_from_bottom);
    }

    @Override
    public void onCitySelected(long cityId, String cityName) {
        Intent intent = new Intent();
        intent.putExtra(CityListFragment.RESULT_SELECTED_CITY_ID, cityId);
        intent.putExtra(CityListFragment.RESULT_SELECTED_CITY_NAME, cityName);
        // RESULT_OK with the id and name under the RESULT_ keys is the only result set here; other
        // exits leave the default canceled result.
        setResult(RESULT_OK, intent);
        finish();
    }
}
