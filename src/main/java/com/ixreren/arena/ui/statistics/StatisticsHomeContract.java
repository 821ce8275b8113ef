/*
 * Defines the two sides of the statistics home screen: the presenter loads game statistics, career
 * data and summary, and the view shows them, with career maximums and sums going to showHomePage.
 */
package com.ixreren.arena.ui.statistics;

import com.ixreren.arena.data.model.PlayerGameStatistics;
import com.ixreren.framework.mvp.LceView;

public interface StatisticsHomeContract {
    interface View extends LceView<PlayerGameStatistics> {
        void showHomePage(StatisticsHomePresenter.StatisticsHomePageBean.BasketballCareerMax basketballCareerMaxs, StatisticsHomePresenter.StatisticsHomePageBean.UserCareerSum userCareerSums);
    }

    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {
        void loadGameStatistics();
        void loadCareerData();
        void loadCareerSummary();
    }
}
