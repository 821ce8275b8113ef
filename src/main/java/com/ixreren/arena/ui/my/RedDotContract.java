package com.ixreren.arena.ui.my;

import com.ixreren.arena.ui.message.MessagePageBean;
import com.ixreren.framework.mvp.BaseView;

/**
 * Red dots (badges) on entries that have something new: unread messages and new videos on the
 * "my" tab, unhandled join applications on a team's manage screen.
 */
public interface RedDotContract {

    interface View extends BaseView {

        /**
         * The unread counts of getUnreadMsgCount (firstNumber the total) or, after submitApply,
         * whether applications wait (flag).
         */
        void showMessageBadge(MessagePageBean messagePageBean);

        /**
         * The number of videos that came after the user last opened "my videos".
         */
        default void showVideoBadge(int newVideoNum) {
        }
    }

    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

        /**
         * Asks whether the team has join applications waiting; a badge is shown when it has.
         */
        void submitApply(String teamId);

        /**
         * Asks for the counts of the user's unread messages.
         */
        void loadUnreadMsgCount();

        /**
         * Asks how many videos are new since the user last opened "my videos".
         */
        void queryRemindData();
    }
}
