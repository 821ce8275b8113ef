/*
 * Maps LocalVideo objects to the LOCAL_VIDEO table for greenDAO: createTable and dropTable manage
 * the schema, bindValues writes an entity's eleven fields as statement parameters, and the two
 * readEntity methods rebuild an entity from a cursor row. Unlike the stadium table, the key comes
 * from the object: _id is NOT NULL without AUTOINCREMENT and the id field is a primitive long, so
 * each insert uses whatever id the caller set. Property ordinals, column order, bind indexes and
 * cursor offsets all follow one order, so adding or moving a field means changing all four
 * together.
 */
package com.ixreren.arena.data.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_VIDEO".
 */
public class LocalVideoDao extends AbstractDao<LocalVideo, Long> {

    public static final String TABLENAME = "LOCAL_VIDEO";

    /**
     * Each Property gives the Java field name, its ordinal and its column; greenDAO queries use
     * them to build conditions such as status equal to a given value.
     */
    public static class Properties {
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property createDate = new Property(3, String.class, "createDate", false, "CREATE_DATE");
        public final static Property addDate = new Property(4, String.class, "addDate", false, "ADD_DATE");
        public final static Property resolution = new Property(5, String.class, "resolution", false, "RESOLUTION");
        public final static Property snapshotUrl = new Property(6, String.class, "snapshotUrl", false, "SNAPSHOT_URL");
        public final static Property remoteUrl = new Property(7, String.class, "remoteUrl", false, "REMOTE_URL");
        public final static Property title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property localPath = new Property(9, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property sportType = new Property(10, String.class, "sportType", false, "SPORT_TYPE");
    }

    public LocalVideoDao(DaoConfig config) {
        super(config);
    }

    public LocalVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns of primitive fields, the key and STATUS, are NOT NULL, while every TEXT
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"TYPE\" TEXT ," +
                "\"STATUS\" INTEGER NOT NULL ," +
                "\"CREATE_DATE\" TEXT ," +
                "\"ADD_DATE\" TEXT ," +
                "\"RESOLUTION\" TEXT ," +
                "\"SNAPSHOT_URL\" TEXT ," +
                "\"REMOTE_URL\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"LOCAL_PATH\" TEXT ," +
                "\"SPORT_TYPE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_VIDEO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalVideo entity) {
        stmt.clearBindings();
        // The key and status are bound unconditionally because primitives cannot be null; each
        // String is bound only when set, and an unbound parameter stays NULL after clearBindings.
        stmt.bindLong(1, entity.getId());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
        stmt.bindLong(3, entity.getStatus());
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(4, createDate);
        }
        String addDate = entity.getAddDate();
        if (addDate != null) {
            stmt.bindString(5, addDate);
        }
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(6, resolution);
        }
        String snapshotUrl = entity.getSnapshotUrl();
        if (snapshotUrl != null) {
            stmt.bindString(7, snapshotUrl);
        }
        String remoteUrl = entity.getRemoteUrl();
        if (remoteUrl != null) {
            stmt.bindString(8, remoteUrl);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(10, localPath);
        }
        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(11, sportType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalVideo entity) {
        // Wrapping the platform statement lets both statement types share one binding routine, so
        // the two cannot drift apart.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made here since the _id column is NOT NULL.
        return cursor.getLong(offset);
    }

    @Override
    public LocalVideo readEntity(Cursor cursor, int offset) {
        LocalVideo entity = new LocalVideo();
        // Filling a new object through the three-argument overload keeps both reads on the same
        // offsets: with offset 0, column 2 becomes status and column 10 sportType.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalVideo entity, int offset) {
        entity.setId(cursor.getLong(offset));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setCreateDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResolution(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSnapshotUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemoteUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocalPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSportType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalVideo entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite reports equals the id that was
        // bound, so this leaves the object's id unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalVideo entity) {
        // The long id is boxed to a Long here; a null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalVideo entity) {
        // Every call throws: with a primitive id there is no unset state to detect, so callers
        // cannot ask whether a LocalVideo already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
