/*
 * Maps LocalAd objects to rows of the LOCAL_AD table and back. The Properties indexes, the
 * statement bind positions (one higher) and the cursor offsets all follow one column order, so a
 * column that is added or moved has to change createTable, bindValues, readEntity and Properties
 * together. Int columns are NOT NULL and always bound; text columns are bound only when non-null
 * and otherwise stay NULL.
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
 * DAO for table "LOCAL_AD".
 */
public class LocalAdDao extends AbstractDao<LocalAd, Long> {

    public static final String TABLENAME = "LOCAL_AD";

    public static class Properties {
        /**
         * The fourth argument marks the primary key; its column is named _id, while the other
         * columns use upper-case names.
         */
        public final static Property ID = new Property(0, long.class, "id", true, "_id");
        public final static Property AD_NAME = new Property(1, String.class, "adName", false, "AD_NAME");
        public final static Property AD_TYPE = new Property(2, int.class, "adType", false, "AD_TYPE");
        public final static Property AD_URL = new Property(3, String.class, "adUrl", false, "AD_URL");
        public final static Property DURING = new Property(4, int.class, "during", false, "DURING");
        public final static Property DOWNLOAD_IMG_URL = new Property(5, String.class, "downloadImgUrl", false, "DOWNLOAD_IMG_URL");
        public final static Property START_TIME = new Property(6, String.class, "startTime", false, "START_TIME");
        public final static Property END_TIME = new Property(7, String.class, "endTime", false, "END_TIME");
        public final static Property PLATFORM = new Property(8, int.class, "platform", false, "PLATFORM");
        public final static Property IMG_URL = new Property(9, String.class, "imgUrl", false, "IMG_URL");
    }

    public LocalAdDao(DaoConfig config) {
        super(config);
    }

    public LocalAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * DaoMaster's onCreate calls this with ifNotExists false, so there it would fail if the table
     * already existed.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"AD_NAME\" TEXT ," +
                "\"AD_TYPE\" INTEGER NOT NULL ," +
                "\"AD_URL\" TEXT ," +
                "\"DURING\" INTEGER NOT NULL ," +
                "\"DOWNLOAD_IMG_URL\" TEXT ," +
                "\"START_TIME\" TEXT ," +
                "\"END_TIME\" TEXT ," +
                "\"PLATFORM\" INTEGER NOT NULL ," +
                "\"IMG_URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_AD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalAd entity) {
        // Bindings are cleared first because a statement is reused across entities; without this,
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Positions are 1-based: id is 1, adName 2, and so on up to imgUrl at 10, matching the
        // CREATE TABLE order.
        stmt.bindLong(1, entity.getId());
        String adName = entity.getAdName();
        if (adName != null) {
            stmt.bindString(2, adName);
        }
        stmt.bindLong(3, entity.getAdType());
        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(4, adUrl);
        }
        stmt.bindLong(5, entity.getDuring());
        String downloadImgUrl = entity.getDownloadImgUrl();
        if (downloadImgUrl != null) {
            stmt.bindString(6, downloadImgUrl);
        }
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
        stmt.bindLong(9, entity.getPlatform());
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(10, imgUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalAd entity) {
        // Wraps the raw SQLite statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    public LocalAd readEntity(Cursor cursor, int offset) {
        LocalAd entity = new LocalAd();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalAd entity, int offset) {
        // Cursor columns count from offset: with offset 0, id is column 0, adName 1 and imgUrl 9;
        // a larger offset reads the entity when its columns do not start at the first one.
        entity.setId(cursor.getLong(offset));
        entity.setAdName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Int columns are read without a null check because the table declares them NOT NULL.
        entity.setAdType(cursor.getInt(offset + 2));
        entity.setAdUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuring(cursor.getInt(offset + 4));
        entity.setDownloadImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlatform(cursor.getInt(offset + 8));
        entity.setImgUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalAd entity, long rowId) {
        // Stores the row id that SQLite returned; since _id is an INTEGER PRIMARY KEY, it equals
        // the id that was bound.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalAd entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalAd entity) {
        // The primitive id always has a value, so it cannot show whether an ad has already been
        // stored; the call is refused instead of answered.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
