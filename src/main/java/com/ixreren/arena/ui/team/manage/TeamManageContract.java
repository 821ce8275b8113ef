/*
 * Declares both sides of the team management screen: the view methods a presenter calls to show
 * loading, save, quit and logo-upload results, and the presenter requests the screen makes to
 * save, quit or upload a logo.
 */
package com.ixreren.arena.ui.team.manage;

import com.ixreren.arena.data.model.Team;
import com.ixreren.framework.mvp.BaseView;

public interface TeamManageContract {

    public interface View extends BaseView {

        void showLoading(boolean loadStatus);

        void showSaveSuccess();

        void showSaveFailed();

        void showQuitSuccess();

        void showQuitFailed();

        void showTeamLogo(String logoUrl);

        void showLogoUploadFailed();
    }

    public interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

        /**
         * Mode 0 (MODE_CREATE) adds the team and 1 (MODE_EDIT) edits it. Any other value does
         * nothing.
         */
        void updateTeamStatus(int mode, Team team);

        void quitTeam(Team team);

        void uploadLogo(String path);
    }
}
