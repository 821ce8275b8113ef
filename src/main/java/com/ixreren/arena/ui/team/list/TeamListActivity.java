/*
 * Hosts the team list screen: a back button, a search button that opens SearchActivity in team
 * mode, and a city filter popup, with the list itself in a TeamListFragment placed into the list
 * container. A city picked in the popup swaps the filter icon and hands the city id to the
 * fragment, whose setDistrictId stores it and refreshes the list. The fragment is looked up by tag
 * before one is created, so a recreated activity keeps using the fragment the fragment manager
 * restored.
 */
package com.ixreren.arena.ui.team.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.SportCity;
import com.ixreren.arena.data.model.SportDistrict;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.game.filter.CityFilterPopupWindow;
import com.ixreren.arena.ui.login.update_info.FragmentSwitchController;
import com.ixreren.arena.ui.search.SearchActivity;

public class TeamListActivity extends ArenaBaseActivity implements CityFilterPopupWindow.GameFilterPopupWindowCallBack {
    private ImageView searchButton;
    private ImageView filterButton;
    private TeamListFragment listFragment;
    private CityFilterPopupWindow filterPopup;
    public static Intent createIntent(Context context){
        return new Intent(context,TeamListActivity.class);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_list_layout;
    }

    @Override
    public void onCityDistrictSelected(SportCity city, SportDistrict district) {
        // The "off" icon shows only for the all-cities entry; any other city switches it to "on".
        filterButton.setImageResource(city.equals(SportCity.ALLCITY) ? R.drawable.ico_filter_off : R.drawable.ico_filter_on);
        if (listFragment !=null){
            // The city's id is what goes to setDistrictId, which stores it in the page request and
            // calls refresh on the recycler.
            listFragment.setDistrictId(city.getId());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterButton = (ImageView)findViewById(R.id.filter_team_btn);
        searchButton = (ImageView)findViewById(R.id.search_team_btn);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.createIntent(TeamListActivity.this, SearchActivity.MODE_TEAM));
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built on the first tap and reused after that, anchored to the
                // filter button's parent view; this activity is passed as the selection callback.
                if (filterPopup == null){
                    filterPopup = new CityFilterPopupWindow(TeamListActivity.this,(View) filterButton.getParent(),
                            false,TeamListActivity.this);
                }
                filterPopup.show();
            }
        });
        // After a configuration change the fragment manager has already restored the tagged
        // fragment, so a new one is added only when the lookup finds none; this avoids stacking
        // two lists in the container.
        listFragment = (TeamListFragment) getSupportFragmentManager().findFragmentByTag("TeamListFragment");
        if (listFragment == null){
            listFragment = TeamListFragment.newInstance(null);
            FragmentSwitchController.addFragment(getSupportFragmentManager(),listFragment,"TeamListFragment",R.id.find_team_list_container);
        }
    }
}
