/*
 * Defines the contract between the search screen and its presenter. The presenter runs keyword
 * searches and manages the local search history. The view shows loading, empty, error and result
 * states, plus the history list.
 */
package com.ixreren.arena.ui.search;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.ixreren.arena.data.local.LocalHistory;
import com.ixreren.arena.data.model.Game;
import com.ixreren.arena.data.model.League;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.data.model.Video;
import com.ixreren.framework.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface SearchContract {

    interface View extends BaseView {

        //显示空 View 友好提示
        void showEmptyMessage(String format, @DrawableRes int image);

        //显示错误提示
        void showErrorMessage(@StringRes int message, @DrawableRes int image);

        //显示加载 View
        void showLoading(boolean isShow);

        //展示搜索结果
        void showSearchResult(ArrayList<Game> games,
                              ArrayList<League> leagues,
                              ArrayList<Video> videos,
                              ArrayList<Team> teams,
                              ArrayList<Stadium> stadiums);

        /**
         * Receives the saved history entries to display.
         */
        void showHistory(List<LocalHistory> historyList);

        /**
         * Removes displayed history entries from the screen.
         */
        void clearHistoryView();
    }

    interface Presenter extends com.ixreren.framework.mvp.Presenter<SearchContract.View> {

        /**
         * Starts a search for the keyword and reports results through the view.
         */
        void search(String keyword);

        /**
         * Stores a keyword in the local history.
         */
        void saveHistory(String keyWord);

        /**
         * Reads stored history and passes it to showHistory.
         */
        void loadHistory();

        /**
         * Deletes all stored history entries.
         */
        void clearHistory();
    }
}
