/*
 * Loads one league by id as soon as it is constructed and reports the outcome to the view. The
 * request goes through LeagueSender with a page bean carrying the id. A callback registered on the
 * Bus then passes the filled league to showLeague, or shows an error if the request fails or no
 * league came back.
 */
package com.ixreren.arena.ui.league.detail;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.sender.LeagueSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

public class LeagueDetailPresenter extends BasePresenter<LeagueDetailContract.View>
        implements LeagueDetailContract.ILeagueDetailPresenter {

    /**
     * Request holder: leagueId goes out with the request, and onSuccess reads league from it
     * afterwards.
     */
    public class LeagueInfoPageBean {
        private final long leagueId;

        public League league;

        LeagueInfoPageBean(long leagueId) {
            this.leagueId = leagueId;
        }

        public long getLeagueId() {
            return leagueId;
        }
    }

    private LeagueInfoPageBean pageBean;

    /**
     * The int id is widened to long for the page bean, and loading starts immediately.
     */
    LeagueDetailPresenter(int leagueId) {
        pageBean = new LeagueInfoPageBean(leagueId);
        loadLeague();
    }

    private void loadLeague() {
        LeagueSender.getInstance().sendLeagueInfo(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onFailed(ResultModel resultModel) {
                        renderLeague(null);
                    }

                    @Override
                    public void onSuccess(ResultModel data) {
                        renderLeague(pageBean.league);
                    }
                });
                // Registers this presenter with the built exchange model so that the callback
                // above receives the response.
                Bus.register(LeagueDetailPresenter.this, builder.build());
            }
        });
    }

    private void renderLeague(League league) {
        // Null covers both a failed request and a success that left pageBean.league unset. In
        // either case the view shows the fixed error message.
        if (league == null) {
            view.showError("该联赛已被下架");
        } else {
            view.showLeague(league);
        }
    }
}
