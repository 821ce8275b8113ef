/*
 * Specializes the favorite list for games: it builds a game page bean and an AdapterFavoriteGame
 * over the shared items list, fetches pages through FavoriteSender, and records the game id as the
 * removal target. Opening a game sends entries flagged by isDel to an error screen instead of the
 * game details.
 */
package com.ixreren.arena.ui.favorite;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.sender.FavoriteSender;
import com.ixreren.arena.ui.common.SimpleErrorActivity;
import com.ixreren.arena.ui.game.detail.GameActivity;

public class FavoriteGameFragment extends BaseFavoriteFragment<Game> {

    @Override
    protected void openItem(Game game) {
        // An isDel of 1 opens an error page saying the game is no longer available; any other
        // value opens the game details.
        if (game.isDel == 1) {
            startActivitySafely(SimpleErrorActivity.newIntent(activity, "比赛详情", "本场比赛已下架", R.drawable.ico_common_load_fail));

        } else {
            startActivitySafely(GameActivity.newIntent(activity, game));
        }
    }

    @Override
    protected void removeItem(Game item) {
        // Called by the base class just before the removal request, which reads this target id
        // from pageBean.
        pageBean.setTargetId(item.gameId);
    }

    @Override
    protected String getEmptyMessage() {
        return "您还没有收藏任何比赛";
    }

    @Override
    protected void setDeleteMode(boolean deleteMode) {
        if (adapter != null) {
            ((AdapterFavoriteGame) adapter).setDeleteMode(deleteMode);
        }
    }

    @Override
    protected void initViews() {
        // super must run first because it creates recyclerView. pageBean and adapter must exist
        // before setListeners attaches listeners.
        super.initViews();
        pageBean = new FavoritePageBean(FavoritePageBean.TYPE_GAME);
        adapter = new AdapterFavoriteGame(activity, items, R.layout.favorite_game_item);
        recyclerView.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected void loadPage() {
        // Results come back through the base loadCallback, which merges them into items according
        // to pageBean.pageIndex.
        FavoriteSender.getInstance().getFavouriteGames(this, pageBean, loadCallback);
    }
}
