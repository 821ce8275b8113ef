/*
 * Decides whether the logged-in player may create another team and tells the view which way to go.
 * loadTeamHome asks TeamSender for the player's created-team count and passes pageBean as the
 * object the response fills. On success the canCreate flag picks openCreateTeam or
 * showCreateLimitDialog; on failure the server's message is shown as a toast.
 */
package com.ixreren.arena.ui.team;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;
import com.ixreren.framework.util.CommonUtil;

public class TeamHomeFragmentPresenter extends BasePresenter<TeamHomeFragmentContract.View> implements
        TeamHomeFragmentContract.Presenter {

    /**
     * Reused across calls, so canCreate holds the value from the most recent response.
     */
    TeamHomePageBean pageBean = new TeamHomePageBean();

    @Override
    public void loadTeamHome() {
        TeamSender.getInstance().getPlayerCreateTeamsCount(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onCancel(ResultModel result) {
                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        // A failed request says why it failed; only a refusal shows the limit.
                        CommonUtil.showToast(result.message);
                    }

                    @Override
                    public void onStart(ResultModel result) {
                    }

                    @Override
                    public void onSuccess(ResultModel result) {
                        // The decision rests only on pageBean.canCreate; the result object itself
                        // is not read.
                        if (pageBean.canCreate) {
                            view.openCreateTeam();
                        } else {
                            view.showCreateLimitDialog();
                        }
                    }
                });

                // Registers the built exchange on Bus under this presenter, which puts the
                // callbacks above into effect for this request.
                Bus.register(TeamHomeFragmentPresenter.this, builder.build());
            }
        });
    }

}
