/*
 * Pairs the statistics screen's view callbacks with a presenter that refreshes and loads the
 * statistics list.
 */
package com.ixreren.arena.ui.my.statistics;

import com.ixreren.arena.data.model.BasketballCareerMax;
import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.framework.mvp.BaseView;

import java.util.List;

public interface MyStatisticsContract {
    interface View extends BaseView {
        void hideLoading();

        void showCareerMax(BasketballCareerMax model);

        void showStatistics(boolean clearData, List<MyBasketballDataStatistics> statistics);

        void showMessage(int type);

        void showLoading();

    }

    /**
     * The presenter is typed on this View, so it drives the screen through the callbacks declared
     * above.
     */
    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {
        void refreshStatistics();

        void loadStatistics();
    }
}
