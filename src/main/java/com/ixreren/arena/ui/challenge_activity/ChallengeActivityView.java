/*
 * Callbacks the presenter uses to drive the challenge screen: page data, the first record page,
 * further pages, and load-more state.
 */
package com.ixreren.arena.ui.challenge_activity;

import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.framework.mvp.BaseView;

import java.util.List;

public interface ChallengeActivityView extends BaseView {
    void showPage(ActivityPageBean pageBean);

    void showRecords(List<CardRecord> records);

    void appendRecords(List<CardRecord> records);

    void updateLoadMore(boolean canLoadMore);
}
