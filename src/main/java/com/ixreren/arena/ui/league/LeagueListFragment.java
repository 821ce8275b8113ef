/*
 * Shows a paged list of leagues, with a city filter that reloads the list from its first page. The
 * presenter, a LeaguesPresenterImpl, loads League models, and convertToItems wraps each one in a
 * LeagueItem for the adapter. Tapping the filter bar opens a city popup whose selection is stored
 * in filterCity, shown in the filter label and passed to the presenter. filterCity survives
 * recreation through instance state, and the first lazy load re-applies it. Tapping a league opens
 * its detail screen.
 */
package com.ixreren.arena.ui.league;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.SportCity;
import com.ixreren.arena.data.model.SportDistrict;
import com.ixreren.arena.ui.common.ListFragment;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.arena.ui.game.filter.CityFilterPopupWindow;
import com.ixreren.arena.ui.league.detail.LeagueDetailActivity;
import com.ixreren.framework.mvp.Presenter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class LeagueListFragment extends ListFragment implements FlexibleAdapter.OnItemClickListener {

    @BindView(R.id.filter_text)
    TextView filterText;
    @BindView(R.id.filter_img)
    ImageView filterImg;
    @BindView(R.id.filter)
    LinearLayout filter;

    /**
     * Saved and restored through the generated Icepick helper, so a chosen city outlives
     * recreation of the fragment.
     */
    @State
    SportCity filterCity;

    /**
     * Built on the first tap of the filter bar and reused for every later tap.
     */
    private CityFilterPopupWindow cityFilterPopup;

    public static LeagueListFragment newInstance() {
        return new LeagueListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_league_list;
    }

    @Override
    protected Presenter createPresenter() {
        return createLeaguesPresenter();
    }

    protected ListFragmentContract.Presenter<League> createLeaguesPresenter() {
        return new LeaguesPresenterImpl();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Error, no-network and empty states each get their own message and icon, and both
        // pull-to-refresh and load-more are enabled.
        mRecyclerView.setErrorMessage(getString(R.string.error_message_service_fault_normal),
                getResources().getDrawable(
                        R.drawable.ico_common_load_fail));
        mRecyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault),
                getResources().getDrawable(
                        R.drawable.ico_common_net_error));
        mRecyclerView.setEmptyMessage(
                getString(R.string.message_data_empty_type_league),
                getResources().getDrawable(
                        R.drawable.ico_common_no_data));

        mRecyclerView.setCanLoadMore(true);
        mRecyclerView.setCanRefresh(true);
    }

    @Override
    protected void onLazyLoad(boolean init) {
        // On the first load, a restored city is applied to the presenter and label, and the
        // presenter's filter load stands in for the refresh.
        if (init && filterCity != null) {
            applyCityFilter(filterCity);
        } else {
            ((ListFragmentContract.Presenter) presenter).refresh();
        }
    }

    @Override
    protected List convertToItems(List data) {
        // Each data element is treated as a League and wrapped in a LeagueItem, in the same order.
        List<LeagueItem> transData = new ArrayList<>(data.size());
        for (League league : (List<League>) data) {
            transData.add(new LeagueItem(league));
        }
        return transData;
    }

    @OnClick(R.id.filter)
    void openFilterPanel() {
        if (cityFilterPopup == null) {
            cityFilterPopup = new CityFilterPopupWindow(context, filter, false, new  CityFilterPopupWindow.GameFilterPopupWindowCallBack() {
                @Override
                public void onCityDistrictSelected(SportCity city, SportDistrict district) {
                    // The chosen city is stored for state saving, and the district is not used.
                    filterCity = city;
                    applyCityFilter(city);
                }
            });
            cityFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the popup turns the arrow back down; opening it turns the arrow
                    // up.
                    filterImg.setImageResource(R.drawable.ico_arrow_down);
                }
            });
        }

        // A previously chosen city is marked as selected in the popup before it is shown.
        if (filterCity != null) {
            cityFilterPopup.setSelectedCity(filterCity);
        }

        filterImg.setImageResource(R.drawable.ico_arrow_up);
        cityFilterPopup.show();
    }

    private void applyCityFilter(SportCity city) {
        ((LeaguesPresenter) presenter).filterByCity(city.getId());
        filterText.setText(city.getName());
    }

    @Override
    public boolean onItemClick(int position) {
        // Only LeagueItem rows open the league detail screen and report the click as consumed; any
        // other row returns false.
        boolean consumed = false;
        IFlexible flexible = adapter.getItem(position);
        if (flexible instanceof LeagueItem) {
            startActivity(LeagueDetailActivity.createIntent(context, (League) ((LeagueItem) flexible).getModel()));
            consumed = true;
        }
        return consumed;
    }

}
