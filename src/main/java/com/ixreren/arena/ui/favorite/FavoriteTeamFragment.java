/*
 * Shows favorite teams using the shared loadCallback and opens a team's detail screen on tap. A
 * team is marked for deletion by putting its id on the bean.
 */
package com.ixreren.arena.ui.favorite;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.arena.ui.team.detail.TeamDetailActivity;

public class FavoriteTeamFragment extends BaseFavoriteFragment<Team> {

    @Override
    protected void openItem(Team team) {
        openActivity(TeamDetailActivity.newIntentWithTeam(context, team));
    }

    @Override
    protected void removeItem(Team team) {
        // Only the bean's target id changes; teamId is passed as it is.
        pageBean.setTargetId(team.teamId);
    }

    @Override
    protected String getEmptyMessage() {
        return "您还没有收藏任何球队";
    }

    @Override
    protected void setDeleteMode(boolean deleteMode) {
        // Guarded because the adapter is created only in initViews.
        if (adapter != null)
            ((AdapterFavoriteTeam) adapter).setDeleteMode(deleteMode);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created with the team category before the adapter, so loadPage always has a typed bean.
        pageBean = new FavoritePageBean(FavoritePageBean.TYPE_TEAM);
        adapter = new AdapterFavoriteTeam(context, items, R.layout.favorite_team_item);
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected void loadPage() {
        FavoriteSender.getInstance().getFavouriteTeams(this, pageBean, loadCallback);
    }
}
