/*
 * Pairs the game detail screen with its presenter: the presenter loads the game, the binding
 * entrance and the favorite state, and answers through these View methods.
 */
package com.ixreren.arena.ui.game.detail;

import com.ixreren.arena.data.model.Game;
import com.ixreren.framework.mvp.BaseView;

public interface GameActivityContract {
    interface View extends BaseView {

        void shareGame();

        //显示比赛详情
        void showGame(Game game, boolean isRemoteData);

        //显示绑定入口
        void showBindingEntrance(boolean show);

        //显示关注状态
        void showFavoriteState(boolean favorite);

        void handleFavorite();

        /**
         * Used when a load succeeds but yields no game, as distinct from showGame(null, false) on
         * a failed request.
         */
        void showGameUnavailable();
    }

    interface Presenter extends com.ixreren.framework.mvp.Presenter<GameActivityContract.View> {
        //请求详情页数据
        void loadGame();

        //请求绑定信息
        void checkBindingStatus();

        //显示关注状态
        void startFavorite();

        void stopFavorite();
    }
}
