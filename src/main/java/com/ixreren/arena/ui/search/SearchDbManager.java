/*
 * Lazily created single point of access to the stored search history, which is kept as
 * LocalHistory rows.
 */
package com.ixreren.arena.ui.search;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.local.LocalHistory;
import com.ixreren.arena.data.local.LocalHistoryDao;

import java.util.List;

public class SearchDbManager {

    private LocalHistoryDao localHistoryDao;
    private static SearchDbManager instance;

    private SearchDbManager() {
        localHistoryDao = ArenaGameApplication.getInstance().getDaoSession().getLocalHistoryDao();
    }

    public static SearchDbManager getInstance() {
        if (instance == null) {
            instance = new SearchDbManager();
        }
        return instance;
    }

    public void saveHistory(LocalHistory localHistory) {
        List<LocalHistory> list =  localHistoryDao.queryBuilder()
                .where(LocalHistoryDao.Properties.Keyword.eq(localHistory.getKeyword()))
                .list();
        // Deleting every earlier row with the same keyword before the insert keeps each keyword
        // once and makes it the newest. Searching A, then B, then A leaves rows B and A.
        for (int i =0; i < list.size();i++) {
            localHistoryDao.delete(list.get(i));
        }
        localHistoryDao.insert(localHistory);

    }

    public List<LocalHistory> getRecentHistory() {
        // Returns at most ten rows with the highest Id first, so the latest insert comes first.
        return localHistoryDao.queryBuilder().limit(10).orderDesc(LocalHistoryDao.Properties.Id).list();
    }

    public void clearHistory() {
        localHistoryDao.deleteAll();
    }

}
