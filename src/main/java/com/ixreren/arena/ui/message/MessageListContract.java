package com.ixreren.arena.ui.message;

import com.ixreren.arena.data.model.PushMessage;
import com.ixreren.framework.mvp.BaseView;

import java.util.List;

/**
 * The message inbox: one list of push messages of a type, paged by the id of the last one shown.
 */
public interface MessageListContract {

    interface View extends BaseView {

        void refreshList();

        void setData(boolean isReplaceMode, List<PushMessage> messages);

        /**
         * @param loadType 0 when the first page failed, 1 when a further page failed
         */
        void setViewState(int loadType);

        void showLoading();

        void showContent();
    }

    interface Presenter extends com.ixreren.framework.mvp.Presenter<View> {

        void loadMessages();

        /**
         * @param lastId id of the last message shown, 0 for the newest
         */
        void loadPage(int lastId);

        /**
         * Marks the message as read.
         */
        void handleMessageClick(PushMessage message);
    }
}
