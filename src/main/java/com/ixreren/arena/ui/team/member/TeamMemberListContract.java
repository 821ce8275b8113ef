/*
 * Declares a paged member list screen: the presenter offers refresh and loadMore, and the view is
 * an LceView of Player.
 */
package com.ixreren.arena.ui.team.member;

import com.ixreren.arena.data.model.Player;
import com.ixreren.framework.mvp.LceView;

public interface TeamMemberListContract {

    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

        void refresh();

        void loadMore();
    }

    interface View extends LceView<Player> {

    }
}
