/*
 * Loads the team home for a view that is an Activity. The user id, the current sport type and a
 * team id go to TeamSender.getMyTeamsIndex, whose response fills pageBean. A waiting dialog is
 * shown when the request starts and is dismissed after either outcome, once the view has been told
 * to show the home page or the empty state. view is cast to Activity for the dialog, so the
 * attached view must be an Activity.
 */
package com.ixreren.arena.ui.team;

import android.app.Activity;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

public class TeamHomePresenter extends BasePresenter<TeamHomeActivityContract.View> implements
        TeamHomeActivityContract.Presenter {

    /**
     * Shared by every loadTeam call. teams, teamRecord and gamesCount are read from it after each
     * request completes.
     */
    private TeamHomePageBean pageBean = new TeamHomePageBean();

    @Override
    public void loadTeam(String teamId) {
        TeamSender.getInstance().getMyTeamsIndex(view, UserDataManager.getUserId(), SportTypeHelper.getSportType(), teamId, pageBean, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onStart(ResultModel result) {
                        // super.onStart runs first, then the dialog is shown over the view's
                        // activity.
                        super.onStart(result);
                        HTWaitingDialog.show((Activity) view);
                    }

                    @Override
                    public void onSuccess(ResultModel result) {
                        // A null or empty team list or a missing record all count as empty. The
                        // server's gamesCount is passed on.
                        if (pageBean.teams == null || pageBean.teams.isEmpty() || pageBean.teamRecord == null) {
                            view.showEmptyTeam(pageBean.gamesCount);
                        } else {
                            view.showTeamHome(pageBean.teams, pageBean.teamRecord);
                        }
                        // Dismissed after the view call, so the dialog stays up while the page is
                        // being filled.
                        HTWaitingDialog.dismiss((Activity) view);
                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        super.onFailed(result);
                        // -1 stands for a failed request, apart from the gamesCount passed on
                        // success.
                        view.showEmptyTeam(-1L);
                        HTWaitingDialog.dismiss((Activity) view);
                    }
                });

                Bus.register(TeamHomePresenter.this, builder.build());
            }
        });
    }
}
