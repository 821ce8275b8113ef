/*
 * Keeps a short list of recent stadium searches in the local DAO-backed table, storing each saved
 * name once and reading back the ten rows with the highest ids.
 */
package com.ixreren.arena.ui.ladder.filter;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.local.LocalStadium;
import com.ixreren.arena.data.local.LocalStadiumDao;

import java.util.List;

public class StadiumDbManager {

    private StadiumDbManager() {}

    private static StadiumDbManager instance;


    /**
     * The DAO comes from the application's DAO session when the singleton is first created.
     */
    private LocalStadiumDao dao = ArenaGameApplication.getInstance().getDaoSession().getLocalStadiumDao();

    /**
     * The single instance is created on the first call and reused afterwards.
     */
    public static StadiumDbManager getInstance() {
        if (instance == null) {
            instance = new StadiumDbManager();
        }
        return instance;
    }

    /**
     * Every stored row with the same stadium name is passed to dao.delete before the new entry goes to
     * dao.insert.
     */
    public void saveRecent(LocalStadium stadium) {
        List<LocalStadium> histories = dao.queryBuilder().where(LocalStadiumDao.Properties.StadiumName.eq(stadium.getStadiumName())).list();
        for (int i=0;i<histories.size();i++) {
            dao.delete(histories.get(i));
        }
        dao.insert(stadium);
    }

    /**
     * At most 10 rows are returned, ordered by id from highest to lowest.
     */
    public List<LocalStadium> getRecentStadiums() {
        return dao.queryBuilder().limit(10).orderDesc(LocalStadiumDao.Properties.Id).list();
    }

    public void clearAll() {
        dao.deleteAll();
    }
}
