/*
 * Declares the contract for the statistics screen: the view shows pages of per-game statistics and
 * career totals, and the presenter loads the first page or the next one.
 */
package com.ixreren.arena.ui.player.statistics;

import com.ixreren.arena.data.model.BasketballCareerMax;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.framework.mvp.LceView;

public interface PlayerStatisticsContract {

    interface View extends LceView<MyBasketballDataStatistics> {
        void showCareerMax(BasketballCareerMax careerMax);
    }

    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

        void loadFirstPage();

        void loadNextPage();

    }
}
