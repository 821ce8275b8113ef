/*
 * Defines the contract for league statistics: a view that shows loading, errors, player ranks and
 * groups, and a presenter for that view type that loads statistics selected by an int type.
 */
package com.ixreren.arena.ui.league.detail.statistics;

import com.ixreren.arena.data.model.LeagueGroup;
import com.ixreren.arena.data.model.LeaguePlayerRankModel;
import com.ixreren.framework.mvp.BaseView;
import com.ixreren.framework.mvp.Presenter;

import java.util.List;

public interface LeagueStatisticsContract {

    interface ILeagueStatisticsView extends BaseView{

        void showError();
        void showLoading(boolean isLoading);

        void showPlayerRanks(List<LeaguePlayerRankModel> data);

        void showGroups(List<LeagueGroup> groups);
    }

    interface ILeagueStatisticsPresenter extends Presenter<LeagueStatisticsContract.ILeagueStatisticsView>{

        void loadStatistics(int type);
    }
}
