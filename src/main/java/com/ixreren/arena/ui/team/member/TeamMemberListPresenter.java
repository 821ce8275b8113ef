/*
 * Loads a team's players for the member list view. refresh asks TeamSender for the players of the
 * team id given at construction, and the callback registered on the bus drives the view. On start
 * it shows the loading dialog; on success it replaces the rows; on failure it appends an error
 * row. Both end cases dismiss the dialog.
 */
package com.ixreren.arena.ui.team.member;

import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Player;
import com.ixreren.arena.data.sender.TeamSender;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.mvp.BasePresenter;

import java.util.ArrayList;

public class TeamMemberListPresenter extends BasePresenter<TeamMemberListContract.View>
        implements TeamMemberListContract.Presenter {

    private final String teamId;

    public TeamMemberListPresenter(String teamId) {
        this.teamId = teamId;
    }

    @Override
    public void refresh() {
        // A new list is made for each refresh. The same object given to getTeamPlayers is what
        // onSuccess hands to the view, so the rows are whatever that call put into it.
        final ArrayList<Player> list = new ArrayList<>();
        TeamSender.getInstance().getTeamPlayers(this, teamId, list,
                new OnBusRegister() {
                    @Override
                    public void onRegister(BusinessExchangeModel.Builder builder) {
                        builder.addCallback(new SimpleViewCallback() {
                            @Override
                            public void onFailed(ResultModel result) {
                                // State 0 appends an error row without clearing, so members from
                                // an earlier success stay listed above it.
                                view.setViewState(0);
                                view.showContent();
                            }

                            @Override
                            public void onStart(ResultModel result) {
                                view.showLoading();
                            }

                            @Override
                            public void onSuccess(ResultModel result) {
                                view.setData(true, list);
                                view.showContent();
                            }
                        });
                        Bus.register(TeamMemberListPresenter.this, builder.build());
                    }
                });
    }

    @Override
    public void loadMore() {

    }
}
