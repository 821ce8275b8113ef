/*
 * Pairs the team home fragment with its presenter: the presenter runs the create-team check, and
 * the view then opens creation or shows the limit dialog.
 */
package com.ixreren.arena.ui.team;

import com.ixreren.framework.mvp.BaseView;

public interface TeamHomeFragmentContract {

    interface Presenter extends com.ixreren.framework.mvp.Presenter<TeamHomeFragmentContract.View> {

        void loadTeamHome();

    }

    interface View extends BaseView {

        void openCreateTeam();

        void showCreateLimitDialog();

    }

}
