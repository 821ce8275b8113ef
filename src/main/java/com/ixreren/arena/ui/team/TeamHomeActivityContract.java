package com.ixreren.arena.ui.team;

import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecord;
import com.ixreren.framework.mvp.BaseView;

import java.util.List;

/**
 * Links my team home screen to the presenter that loads the user's teams with the record of one.
 */
public interface TeamHomeActivityContract {

    interface Presenter extends com.ixreren.framework.mvp.Presenter<TeamHomeActivityContract.View> {

        /**
         * An empty or unknown teamId lets the server pick the user's first team.
         */
        void loadTeam(String teamId);

    }

    interface View extends BaseView {

        void showTeamHome(List<Team> teams, TeamRecord teamRecord);

        /**
         * -1 when the request failed.
         */
        void showEmptyTeam(long errorCode);

    }

}
