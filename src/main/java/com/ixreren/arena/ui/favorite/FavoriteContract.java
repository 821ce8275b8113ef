/*
 * Pairs a presenter that adds, removes and looks up a favorite with a view that is told only
 * whether the item is favorited.
 */
package com.ixreren.arena.ui.favorite;

import com.ixreren.framework.mvp.BaseView;
import com.ixreren.framework.mvp.Presenter;

public interface FavoriteContract {

    interface IFavoritePresenter extends Presenter<FavoriteHandleView> {

        void addFavorite();

        void removeFavorite();

        void queryFavorite();
    }

    interface FavoriteHandleView extends BaseView {

        /**
         * 设置是否收藏
         *
         * @param isFavorite
         */
        void setFavorited(boolean isFavorite);
    }
}
