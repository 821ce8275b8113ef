/*
 * Pairs the league schedule's view and presenter. The view is an LceView of Game that can also
 * report and close its filter popup. The presenter takes a date and a filter status to apply.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import com.ixreren.arena.data.model.Game;
import com.ixreren.framework.mvp.LcePresenter;
import com.ixreren.framework.mvp.LceView;

public interface LeagueScheduleContract {

    interface View extends LceView<Game> {

        boolean isFilterShowing();

        void dismissFilter();
    }

    interface ILeagueSchedulePresenter extends LcePresenter<View> {

        void setFilter(final String date, final int filterStatus);
    }
}
