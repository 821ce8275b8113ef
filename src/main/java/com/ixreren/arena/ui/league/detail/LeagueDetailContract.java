/*
 * Pairs the league detail view, which shows a league or an error message, with a presenter type
 * that adds nothing to Presenter.
 */
package com.ixreren.arena.ui.league.detail;

import com.ixreren.arena.data.model.League;
import com.ixreren.framework.mvp.BaseView;
import com.ixreren.framework.mvp.Presenter;

public interface LeagueDetailContract {
    interface View extends BaseView {
        void showLeague(League league);
        void showError(String msg);
    }

    interface ILeagueDetailPresenter extends Presenter<View> {
    }
}
