package com.ixreren.arena.ui.challenge_activity.record;

import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.data.model.Comment;
import com.ixreren.framework.mvp.LceView;

/**
 * Contract the record detail screen implements: show a loaded template and record, show a record
 * after deletion, or show a load error, on top of LceView's handling of Comment items.
 */
public interface RecordDetailView extends LceView<Comment> {
    void showRecordDetail(CardTemplate template, CardRecord record);

    void showRecord(CardRecord record);

    void showLoadError();
}
