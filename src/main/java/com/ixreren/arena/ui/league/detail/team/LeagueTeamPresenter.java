/*
 * Pages through a league's teams. refresh resets to page 1 and loads, and loadMore sends a request
 * with the shared page bean and a bus callback. On success the view receives the bean's team list,
 * flagged as a refresh when it was page 1, and the page counter advances. On failure the counter
 * stays, so the next loadMore asks for the same page again.
 */
package com.ixreren.arena.ui.league.detail.team;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.sender.LeagueSender;
import com.ixreren.arena.ui.common.ListFragmentContract;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

public class LeagueTeamPresenter extends BasePresenter<ListFragmentContract.View<Team>> implements ListFragmentContract.Presenter<Team>
{
    private final LeagueTeamPageBean pageBean;

    public LeagueTeamPresenter(int leagueId)
    {
        pageBean = new LeagueTeamPageBean(leagueId);
    }

    @Override
    public void refresh()
    {
        // Resetting first makes success flag the data as a refresh and makes a failure report
        // state 0.
        pageBean.page = 1;
        loadMore();
    }

    @Override
    public void loadMore()
    {
        // A new callback is built for every call, before the send, so onRegister can attach it.
        final ViewCallback callback = new SimpleViewCallback()
        {
            @Override
            public void onFailed(ResultModel result)
            {
                // For example, after two successful loads page is 3, so a failure reports state 1.
                if (pageBean.page == 1)
                {
                    view.setViewState(0);
                }
                else
                {
                    view.setViewState(1);
                }

                view.showContent();
            }

            @Override
            public void onStart(ResultModel result)
            {
                view.showLoading();
            }

            @Override
            public void onSuccess(ResultModel result)
            {
                // page is read before the increment, so the first success passes refresh true and
                // page becomes 2.
                view.setData(pageBean.page == 1, pageBean.teams);
                pageBean.page++;
                view.showContent();
            }
        };
        LeagueSender.getInstance().sendLeagueTeams(this, pageBean, new OnBusRegister()
        {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder)
            {
                builder.addCallback(callback);
                Bus.register(LeagueTeamPresenter.this, builder.build());
            }
        });
    }
}
