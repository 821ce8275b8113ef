/*
 * Shows favorite stadiums using the shared loadCallback from BaseFavoriteFragment and opens a
 * stadium's detail screen on tap. To mark a stadium for deletion, it puts that stadium's id on the
 * bean.
 */
package com.ixreren.arena.ui.favorite;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailActivity;

public class FavoriteStadiumFragment extends BaseFavoriteFragment<Stadium> {

    @Override
    protected void openItem(Stadium stadium) {
        openActivity(StadiumDetailActivity.newIntent(context, stadium));
    }

    @Override
    protected void removeItem(Stadium stadium) {
        // Only the bean's target id is changed here; the stadium id is already a string.
        pageBean.setTargetId(stadium.id);
    }

    @Override
    protected String getEmptyMessage() {
        return "您还没有收藏任何场馆";
    }

    @Override
    protected void setDeleteMode(boolean deleteMode) {
        // Guarded because the adapter is created only in initViews.
        if (adapter != null)
            ((AdapterFavoriteStadium) adapter).setDeleteMode(deleteMode);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created with the stadium category before the adapter, so loadPage always has a typed
        // bean.
        pageBean = new FavoritePageBean(FavoritePageBean.TYPE_STADIUM);
        adapter = new AdapterFavoriteStadium(context, items, R.layout.favorite_stadium_item);
        recyclerView.setAdapter(adapter);
        setListeners();
    }


    @Override
    protected void loadPage() {
        FavoriteSender.getInstance().getFavouriteStadiums(this, pageBean, loadCallback);
    }
}
