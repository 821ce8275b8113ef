/*
 * Maps LocalHistory objects to the LOCAL_HISTORY table, which holds an auto-increment id and one
 * keyword. A null id is left unbound on insert, so SQLite picks the next id, and
 * updateKeyAfterInsert then writes that id back to the entity. hasKey uses the same null test to
 * tell stored entries from new ones.
 */
package com.ixreren.arena.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_HISTORY".
 */
public class LocalHistoryDao extends AbstractDao<LocalHistory, Long> {

    public static final String TABLENAME = "LOCAL_HISTORY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }

    public LocalHistoryDao(DaoConfig config) {
        super(config);
    }

    public LocalHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps ids from being reused after deletes: if id 5 is the highest and is
        // deleted, the next insert still gets 6. KEYWORD has no unique constraint, so the same
        // keyword can be stored twice.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEYWORD\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalHistory entity) {
        // Clearing first keeps a previous entity's id or keyword from carrying over into this one
        // when a field is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalHistory entity) {
        // Same binding as the overload above, written out against the raw SQLite statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LocalHistory readEntity(Cursor cursor, int offset) {
        return new LocalHistory(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, LocalHistory entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalHistory entity, long rowId) {
        // rowId is the id SQLite assigned, for example 7 for the seventh keyword inserted into a
        // fresh table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
