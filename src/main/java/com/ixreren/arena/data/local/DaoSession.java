/*
 * Holds one DAO per local entity for a single session. The constructor copies each DAO's
 * configuration from the master's map, gives the copy the requested identity scope, builds the DAO
 * on it and registers it by entity class. This registration lets generic session calls such as
 * insert or load find the right DAO for an object.
 */
package com.ixreren.arena.data.local;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the local database with a DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localAdDaoConfig;
    private final DaoConfig localHistoryDaoConfig;
    private final DaoConfig localStadiumDaoConfig;
    private final DaoConfig localVideoDaoConfig;

    private final LocalAdDao localAdDao;
    private final LocalHistoryDao localHistoryDao;
    private final LocalStadiumDao localStadiumDao;
    private final LocalVideoDao localVideoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set up next belongs to this session
        // alone and is not shared with other sessions made from the same master; this line throws
        // if the DAO class was not registered in DaoMaster, because get then returns null.
        localAdDaoConfig = daoConfigMap.get(LocalAdDao.class).clone();
        localAdDaoConfig.initIdentityScope(type);
        localHistoryDaoConfig = daoConfigMap.get(LocalHistoryDao.class).clone();
        localHistoryDaoConfig.initIdentityScope(type);
        localStadiumDaoConfig = daoConfigMap.get(LocalStadiumDao.class).clone();
        localStadiumDaoConfig.initIdentityScope(type);
        localVideoDaoConfig = daoConfigMap.get(LocalVideoDao.class).clone();
        localVideoDaoConfig.initIdentityScope(type);

        localAdDao = new LocalAdDao(localAdDaoConfig, this);
        localHistoryDao = new LocalHistoryDao(localHistoryDaoConfig, this);
        localStadiumDao = new LocalStadiumDao(localStadiumDaoConfig, this);
        localVideoDao = new LocalVideoDao(localVideoDaoConfig, this);

        registerDao(LocalAd.class, localAdDao);
        registerDao(LocalHistory.class, localHistoryDao);
        registerDao(LocalStadium.class, localStadiumDao);
        registerDao(LocalVideo.class, localVideoDao);
    }

    /**
     * The same DAO instance is returned for the whole life of the session.
     */
    public LocalAdDao getLocalAdDao() {
        return localAdDao;
    }

    public LocalHistoryDao getLocalHistoryDao() {
        return localHistoryDao;
    }

    public LocalStadiumDao getLocalStadiumDao() {
        return localStadiumDao;
    }

    public LocalVideoDao getLocalVideoDao() {
        return localVideoDao;
    }
}
