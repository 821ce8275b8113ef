/*
 * Defines the local database schema at version 1 over four entity tables and builds sessions on
 * it. The constructor registers each DAO class so that its configuration lands in daoConfigMap,
 * which every new DaoSession clones; the open helpers create the tables on first open, and
 * DevOpenHelper recreates them when the version changes.
 */
package com.ixreren.arena.data.local;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the local database schema: creates the tables and hands out DaoSessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Handed to the open helper, so raising it makes an existing database go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        LocalAdDao.createTable(db, ifNotExists);
        LocalHistoryDao.createTable(db, ifNotExists);
        LocalStadiumDao.createTable(db, ifNotExists);
        LocalVideoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LocalAdDao.dropTable(db, ifExists);
        LocalHistoryDao.dropTable(db, ifExists);
        LocalStadiumDao.dropTable(db, ifExists);
        LocalVideoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LocalAdDao.class);
        registerDaoClass(LocalHistoryDao.class);
        registerDaoClass(LocalStadiumDao.class);
        registerDaoClass(LocalVideoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same row twice yields the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first opened.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only for a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on a schema upgrade and creates them again.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Stored ads, search history, stadiums and videos are all lost on an upgrade, since
            // the tables are dropped rather than migrated.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
