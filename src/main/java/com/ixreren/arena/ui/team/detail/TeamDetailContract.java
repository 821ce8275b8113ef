/*
 * Pairs the view and presenter interfaces of the team detail screen, so the activity and the
 * presenter talk only through these methods.
 */
package com.ixreren.arena.ui.team.detail;

import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.TeamRecordSum;
import com.ixreren.framework.mvp.BaseView;

/**
 * TeamDetail View的接口
 */

public interface TeamDetailContract {
    interface View extends BaseView {

        /**
         * The status values are rendered by TeamDetailActivity: -1 hides the join button, 0 offers
         * to join and 1 shows a pending request.
         */
        void showApplyStatus(int status);

        void showTeam(Team team);

        void showRecordSum(TeamRecordSum recordSum);

        void showError(String msg);

        void setFavorite(boolean favorite);
    }

    /**
     * toggleFavorite relies on state set up by bindFavorite, so bindFavorite must run first.
     */
    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {
        void toggleFavorite();

        void applyJoin();

        void bindFavorite();

        void loadTeam();
    }
}
