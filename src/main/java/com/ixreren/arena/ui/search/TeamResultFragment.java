/*
 * Result tab for teams. It fills the base list from pageBean.teams, asks SearchSender.searchTeams
 * for further pages, and opens the team detail screen when a row is clicked.
 */
package com.ixreren.arena.ui.search;

import android.content.Context;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.favorite.AdapterFavoriteTeam;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class TeamResultFragment extends ResultFragment<Team> {
    private static String TAG = "TeamResultFragment";

    /**
     * Assigned at construction, so the pager can use it as the tab title before the fragment has
     * any views.
     */
    public TeamResultFragment() {
        typeName = "球队";
    }

    public static TeamResultFragment newInstance() {
        return new TeamResultFragment();
    }

    @Override
    public void setPageBean(SearchPageBean pageBean) {
        super.setPageBean(pageBean);
        items.clear();
        items.addAll(pageBean.teams);
    }


    @Override
    protected void bindItemClick() {

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Team>() {
            @Override
            public void onItemClick(int position, Team data) {
                startActivity(TeamDetailActivity.newIntentWithTeam(activity, data));
            }
        });


    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new MyAdapter(getActivity(), items, R.layout.favorite_team_item);
    }

    @Override
    protected ResultModel createResultModel() {
        return SearchSender.getInstance().searchTeams(this, pageBean,pageIndex);
    }

    @Override
    protected void fillItems() {
        // Adds the teams that pageBean holds after a page request. When pageIndex is 1, onSuccess
        // has already emptied items.
        items.addAll(pageBean.teams);
    }

    /**
     * The favorites team adapter, reused with its delete mode turned off.
     */
    private class MyAdapter extends AdapterFavoriteTeam {

        public MyAdapter(Context context, List<Team> items, int layoutId) {
            super(context, items, layoutId);
            setDeleteMode(false);
        }
    }

}
