package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SPORT_SETTING".
 */
public class SportSettingDao extends AbstractDao<SportSetting, Long> {

    public static final String TABLENAME = "SPORT_SETTING";

    /**
     * Properties of entity SportSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (first argument) must equal the column's position in createTable and its
         * cursor offset in readEntity. Bind indexes are the ordinal plus one.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property LatestSyncAt = new Property(2, long.class, "latestSyncAt", false, "LATEST_SYNC_AT");
        public final static Property LatestSyncPlatform = new Property(3, int.class, "latestSyncPlatform", false, "LATEST_SYNC_PLATFORM");
        public final static Property IsUpload = new Property(4, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public SportSettingDao(DaoConfig config) {
        super(config);
    }

    public SportSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this on a database that already has the table does nothing
        // instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three number columns are NOT NULL to match the primitive fields, which always bind a
        // value.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"LATEST_SYNC_AT\" INTEGER NOT NULL ," + // 2: latestSyncAt
                "\"LATEST_SYNC_PLATFORM\" INTEGER NOT NULL ," + // 3: latestSyncPlatform
                "\"IS_UPLOAD\" INTEGER NOT NULL);"); // 4: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportSetting entity) {
        // Statements are reused, so old bindings are cleared first. A field skipped below because
        // it is null then goes in as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null dbId leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT id on
        // insert.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Parameters are 1-based: latestSyncAt has ordinal 2, so it binds at 3.
        stmt.bindLong(3, entity.getLatestSyncAt());
        stmt.bindLong(4, entity.getLatestSyncPlatform());
        stmt.bindLong(5, entity.getIsUpload());
    }

    /**
     * Same binding as the DatabaseStatement overload; change both together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportSetting entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getLatestSyncAt());
        stmt.bindLong(4, entity.getLatestSyncPlatform());
        stmt.bindLong(5, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so _id is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportSetting readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read without an isNull check. The two nullable columns map NULL to
        // null.
        SportSetting entity = new SportSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // latestSyncAt
            cursor.getInt(offset + 3), // latestSyncPlatform
            cursor.getInt(offset + 4) // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportSetting entity, int offset) {
        // Overwrites every field of an existing instance instead of creating a new one.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatestSyncAt(cursor.getLong(offset + 2));
        entity.setLatestSyncPlatform(cursor.getInt(offset + 3));
        entity.setIsUpload(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(SportSetting entity, long rowId) {
        // The insert's row id is written back so later updates and deletes by key reach this row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportSetting entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportSetting entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
