/*
 * Loads a league's games page by page for the schedule view, keeping the paging and filter state
 * in one page bean. setFilter only stores the date and status. loadData resets the bean to page 1
 * and calls refreshData, which sends the request and registers a callback on the Bus.
 */
package com.ixreren.arena.ui.league.detail.schedule;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.LeagueSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

/**
 * 联赛详情-赛程安排
 */

public class LeagueSchedulePresenter extends BasePresenter<LeagueScheduleContract.View>
        implements LeagueScheduleContract.ILeagueSchedulePresenter {

    private LeagueGamesPageBean pageBean;

    public LeagueSchedulePresenter(int leagueId) {
        pageBean = new LeagueGamesPageBean(leagueId);
    }

    @Override
    public void setFilter(String date, int filterStatus) {
        pageBean.startDate = date;
        pageBean.filterType = filterStatus;
    }

    @Override
    public void loadData() {
        pageBean.pageIndex = 1;
        refreshData();
    }

    @Override
    public void refreshData() {
        LeagueSender.getInstance().sendLeagueGames(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onStart(ResultModel data) {
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(ResultModel data) {
                        // The rewrite flag is true only for page 1: the first success clears and
                        // fills the list, and after the increment each load-more success appends
                        // instead.
                        view.setData(pageBean.pageIndex == 1, pageBean.games);
                        view.showContent();
                        // The page index advances only on success, so after a failure the next
                        // refreshData asks for the same page again.
                        pageBean.pageIndex++;
                    }

                    @Override
                    public void onFailed(ResultModel error) {
                        // A failed first page gets state 0 (the list is replaced by an error row);
                        // a failed later page gets state 1 (just a toast), keeping the games
                        // already shown.
                        view.setViewState(pageBean.pageIndex == 1 ? 0 : 1);
                        view.showContent();
                    }
                });

                Bus.register(LeagueSchedulePresenter.this, builder.build());
            }
        });
    }
}
