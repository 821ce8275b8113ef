/*
 * Defines the contract between the card record list screen and its presenter: the presenter pages,
 * reloads and deletes records, and the view shows them and manages the "my" entrance.
 */
package com.ixreren.arena.ui.card.record;

import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.framework.mvp.LceView;
import com.ixreren.framework.mvp.Presenter;

public interface CardRecordListFragmentContract {

    interface CardRecordListPresenter extends Presenter<View> {
        void refresh();

        void deleteRecord(int position, CardRecord record);

        void loadMore();
        void loadRecords();
    }

    interface View extends LceView<CardRecord> {
        /**
         * Called after a delete succeeds, with the position the delete was started from.
         */
        void removeItemAt(int position);

        void setEntranceVisible(boolean show);
    }
}
