package com.ixreren.arena.ui.team;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

public class TeamHomeFragmentPresenter extends BasePresenter<TeamHomeFragmentContract.View> implements
        TeamHomeFragmentContract.Presenter {

    TeamHomePageBean pageBean = new TeamHomePageBean();

    @Override
    public void loadTeamHome() {
        // onSuccess decides only from pageBean.canCreate after this request completes.
        TeamSender.getInstance().getPlayerCreateTeamsCount(this, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onCancel(ResultModel result) {
                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        // A failed request shows the same limit dialog as a refusal, so the two
                        // look identical to the user.
                        view.showCreateLimitDialog();
                    }

                    @Override
                    public void onStart(ResultModel result) {
                    }

                    @Override
                    public void onSuccess(ResultModel result) {
                        if (pageBean.canCreate) {
                            view.openCreateTeam();
                        } else {
                            view.showCreateLimitDialog();
                        }
                    }
                });

                // Callbacks are only delivered after the built model is registered on the bus
                // under this presenter.
                Bus.register(TeamHomeFragmentPresenter.this, builder.build());
            }
        });
    }

}
