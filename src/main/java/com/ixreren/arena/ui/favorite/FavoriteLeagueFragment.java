/*
 * Lists the user's favorite leagues page by page, opens a league's detail screen on tap and
 * supports a delete mode through its adapter. Unlike the stadium, team and video fragments, it
 * loads with its own MyViewCb. That callback merges each page from the shared FavoritePageBean
 * into items and tells MyFavoriteActivity whether to show its edit button. initViews must run
 * before loadPage, because it creates the bean and the adapter that the callback writes to.
 */
package com.ixreren.arena.ui.favorite;

import android.content.Intent;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.arena.ui.league.detail.LeagueDetailActivity;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;

public class FavoriteLeagueFragment extends BaseFavoriteFragment<League> {

    @Override
    protected void openItem(League league) {
        // A null item is ignored rather than opening a detail screen with nothing to show.
        if (league != null) {
            Intent intent = new Intent(getActivity(), LeagueDetailActivity.class);
            intent.putExtra("league", league);
            startActivity(intent);
        }
    }

    @Override
    protected void removeItem(League league) {
        // Only records which league is to be removed. The numeric id is turned into the string
        // form the bean carries.
        pageBean.setTargetId(String.valueOf(league.leagueId));
    }

    @Override
    protected String getEmptyMessage() {
        return "您还没有收藏任何联赛";
    }

    @Override
    protected void setDeleteMode(boolean deleteMode) {
        // Guarded because the adapter exists only after initViews.
        if (adapter != null)
            ((AdapterFavoriteLeague) adapter).setDeleteMode(deleteMode);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The league category tells the sender which kind of favorites to fetch.
        pageBean = new FavoritePageBean(FavoritePageBean.TYPE_LEAGUE);
        adapter = new AdapterFavoriteLeague(context, items, R.layout.favorite_league_item);
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected void loadPage() {
        FavoriteSender.getInstance().getFavouriteLeagues(this, pageBean, new MyViewCb());
    }

    /**
     * getActivity is cast to MyFavoriteActivity here, so this fragment only works inside that
     * activity.
     */
    private class MyViewCb extends SimpleViewCallback {
        @Override
        public void onFailed(ResultModel model) {
            super.onFailed(model);
            if (isAdded()) {
                // The button is hidden only when this tab is the visible one and has no items, so
                // a failed load in a background tab leaves the shown tab's button alone.
                if (FavoriteLeagueFragment.this.getUserVisibleHint() && getItemCount() == 0)
                    ((MyFavoriteActivity) getActivity()).changeEditVisibility(View.GONE);
                // The toast state marks a failed load-more, the error state a failed first page
                if (pageBean.pageIndex > 1) {
                    recyclerView.showState(HTRecyclerView.TYPE_TOAST);
                    // Rolls the index back so the failed page does not count as loaded. For
                    // example, a failed page 3 sets it back to 2.
                    pageBean.pageIndex--;
                } else
                    recyclerView.showState(HTRecyclerView.TYPE_ERROR);

                recyclerView.stopRefreshing(false);
            }
        }

        @Override
        public void onSuccess(ResultModel model) {
            super.onSuccess(model);
            recyclerView.stopRefreshing(true);
            // An empty first page means there are no favorites at all, so the list is cleared and
            // the edit button hidden.
            if (pageBean.pageIndex == 1 && pageBean.getItems().isEmpty()) {
                items.clear();
                if (FavoriteLeagueFragment.this.getUserVisibleHint())
                    ((MyFavoriteActivity) getActivity()).changeEditVisibility(View.GONE);
            } else {
                // Page 1 replaces the list, as on a refresh; later pages append to it.
                if (pageBean.pageIndex == 1) items.clear();

                items.addAll(pageBean.getItems());
                if (FavoriteLeagueFragment.this.getUserVisibleHint())
                    ((MyFavoriteActivity) getActivity()).changeEditVisibility(View.VISIBLE);
            }
            // A page of 20 or more items allows another load-more, while a shorter page, such as
            // 12 items, stops further loading.
            recyclerView.setCanLoadMore(pageBean.getItems().size() >= 20);

            adapter.notifyDataSetChanged();
        }
    }

}
