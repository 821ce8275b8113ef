package com.ixreren.arena.ui.ladder.filter;

import com.ixreren.arena.ArenaGameApplication;
import com.ixreren.arena.data.local.LocalStadium;
import com.ixreren.arena.data.local.LocalStadiumDao;

import java.util.List;

/**
 * Lazily created singleton. getInstance has no locking, so call it from one thread only.
 */
public class StadiumDbManager {

    private StadiumDbManager() {}

    private static StadiumDbManager instance;


    private LocalStadiumDao dao = ArenaGameApplication.getInstance2().getDaoSession().getLocalStadiumDao();

    public static StadiumDbManager getInstance() {
        if (instance == null) {
            instance = new StadiumDbManager();
        }
        return instance;
    }

    /**
     * Every stored row with the same stadium name is passed to dao.i before the new entry goes to
     * dao.e.
     */
    public void saveRecent(LocalStadium stadium) {
        List<LocalStadium> histories = dao.queryBuilder().where(LocalStadiumDao.Properties.StadiumName.a(stadium.getStadiumName())).g();
        for (int i=0;i<histories.size();i++) {
            dao.i(histories.get(i));
        }
        dao.e(stadium);
    }

    public List<LocalStadium> getRecentStadiums() {
        return dao.queryBuilder().a(10).b(LocalStadiumDao.Properties.Id).g();
    }

    public void clearAll() {
        dao.l();
    }
}
