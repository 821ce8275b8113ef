package com.ixreren.arena.ui.search.history;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.local.LocalHistory;
import com.ixreren.arena.data.local.LocalHistoryDao;

import java.util.List;

/**
 * Lazily created single instance wrapping the LocalHistoryDao from the application's DAO session.
 * ArenaGameApplication must be set up before the first getInstance call.
 */
public class SearchDbManager {
    private static SearchDbManager instance;
    private LocalHistoryDao historyDao;

    public static SearchDbManager getInstance() {
        if (instance == null) {
            instance = new SearchDbManager();
        }
        return instance;
    }

    private SearchDbManager() {
        historyDao = ArenaGameApplication.getInstance().getDaoSession().getLocalHistoryDao();
    }

    public List<LocalHistory> getRecentHistory() {
        return historyDao.queryBuilder()
                .limit(10)
                .orderDesc(LocalHistoryDao.Properties.Id)
                .list();

    }

    public void saveHistory(LocalHistory history) {
        // Entries stored under the same keyword are removed first
        List<LocalHistory> list = historyDao.queryBuilder()
                .where(LocalHistoryDao.Properties.Keyword.eq(history.getKeyword()))
                .list();

        // Every stored entry with the same keyword is removed one by one, then the passed entry
        // is inserted.
        for (int i = 0; i < list.size(); i++) {
            historyDao.delete(list.get(i));
        }

        historyDao.insert(history);
    }

    public void clearAll() {
        historyDao.deleteAll();
    }
}
