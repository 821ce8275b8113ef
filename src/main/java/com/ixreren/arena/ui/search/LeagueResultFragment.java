/*
 * Search results for leagues. Pages come from SearchSender.searchLeagues, their leagues are kept
 * in the inherited items list and shown with the favorite-leagues adapter with deletion off, and
 * tapping one opens the league detail screen.
 */
package com.ixreren.arena.ui.search;

import android.content.Context;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.favorite.AdapterFavoriteLeague;
import com.ixreren.arena.ui.league.detail.LeagueDetailActivity;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class LeagueResultFragment extends ResultFragment<League> {

    private static String TAG = "LeagueResultFragment";

    public LeagueResultFragment() {
        typeName = "联赛";
    }

    public static LeagueResultFragment newInstance() {
        return new LeagueResultFragment();
    }

    @Override
    public void setPageBean(SearchPageBean searchPageBean) {
        super.setPageBean(searchPageBean);
        items.clear();
        items.addAll(pageBean.leagues);
    }

    @Override
    protected void bindItemClick() {
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<League>() {
            @Override
            public void onItemClick(int position, League item) {
                // Unlike the game results, no network check is made before opening the detail
                // screen.
                startActivity(LeagueDetailActivity.createIntent(activity, item));
            }
        });
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new MyAdapter(getActivity(), items, R.layout.favorite_league_item);
    }

    @Override
    protected ResultModel createResultModel() {
        // pageIndex picks which page of leagues is requested.
        return SearchSender.getInstance().searchLeagues(this, pageBean, pageIndex);
    }

    @Override
    protected void fillItems() {
        // Further pages are appended to items, not substituted.
        items.addAll(pageBean.leagues);
    }


    private class MyAdapter extends AdapterFavoriteLeague {

        public MyAdapter(Context context, List<League> items, int layoutId) {
            super(context, items, layoutId);
            setDeleteMode(false);
        }
    }
}
