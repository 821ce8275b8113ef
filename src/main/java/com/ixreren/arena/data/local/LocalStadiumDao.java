/*
 * Maps LocalStadium objects to rows of the LOCAL_STADIUM table for greenDAO, which calls these
 * overrides to create and drop the table, bind an entity's fields to insert or update statements,
 * rebuild entities from cursors and track the Long key. The key is optional: a stadium saved with
 * a null id gets one from SQLite, and updateKeyAfterInsert copies it back onto the object, so
 * later saves update that row instead of inserting another.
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
 * DAO for table "LOCAL_STADIUM".
 */
public class LocalStadiumDao extends AbstractDao<LocalStadium, Long> {

    public static final String TABLENAME = "LOCAL_STADIUM";

    /**
     * Each Property's ordinal matches the column position in createTable and, plus one, the bind
     * index used in bindValues, so the three must change together.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StadiumName = new Property(1, String.class, "stadiumName", false, "STADIUM_NAME");
    }

    public LocalStadiumDao(DaoConfig config) {
        super(config);
    }

    public LocalStadiumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
     * database that already has the table does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_STADIUM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"STADIUM_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_STADIUM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalStadium entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound after clearBindings, so SQLite gets NULL and the
        // AUTOINCREMENT column picks the next key, for example 4 when keys 1 to 3 were used
        // before.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String stadiumName = entity.getStadiumName();
        if (stadiumName != null) {
            stmt.bindString(2, stadiumName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalStadium entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String stadiumName = entity.getStadiumName();
        if (stadiumName != null) {
            stmt.bindString(2, stadiumName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LocalStadium readEntity(Cursor cursor, int offset) {
        return new LocalStadium(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, LocalStadium entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setStadiumName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalStadium entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalStadium entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalStadium entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
