/*
 * Declares the team statistics screen's view and presenter pair: a view that shows loading, a
 * record sum, a statistics list and an int-coded state, and a presenter with separate load calls
 * for the record sum and the statistics.
 */
package com.ixreren.arena.ui.team.statistics;

import com.ixreren.arena.data.model.MyBasketballDataStatistics;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.framework.mvp.BaseView;

import java.util.List;

public interface TeamStatisticsContract {

  interface View extends BaseView{

    void showLoading();

    void showRecordSum(TeamRecordSum recordSum);

    void showContent();

    void showStatistics(boolean first, List<MyBasketballDataStatistics> list);

    void showStateView(int viewState);

  }

  interface Presenter extends com.ixreren.framework.mvp.Presenter<View>{

    void loadRecordSum();

    void loadStatistics();
  }
}
