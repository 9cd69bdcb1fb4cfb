/*
 * Maps DeviceUser objects to the DEVICE_USER SQLite table as a greenDAO AbstractDao keyed by the
 * Long dbId. The property ordinals, the CREATE TABLE column order, the one-based bind indices and
 * the cursor offsets must stay aligned: ordinal n binds at n + 1 and reads at offset + n. The
 * first five columns are nullable and come back as null when empty. IS_UPLOAD and USER_PREFERENCES
 * are NOT NULL and are always written and read as plain ints.
 */
package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_USER".
 */
public class DeviceUserDao extends AbstractDao<DeviceUser, Long> {

    public static final String TABLENAME = "DEVICE_USER";

    /**
     * Properties of entity DeviceUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserIndex = new Property(3, Integer.class, "userIndex", false, "USER_INDEX");
        public final static Property PrimaryUserId = new Property(4, String.class, "primaryUserId", false, "PRIMARY_USER_ID");
        /**
         * int.class rather than Integer.class marks these two properties as primitive, matching
         * the NOT NULL columns created below.
         */
        public final static Property IsUpload = new Property(5, int.class, "isUpload", false, "IS_UPLOAD");
        public final static Property UserPreferences = new Property(6, int.class, "userPreferences", false, "USER_PREFERENCES");
    }


    public DeviceUserDao(DaoConfig config) {
        super(config);
    }

    public DeviceUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true turns a repeat call into a no-op instead of an error on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Leaving _id NULL on insert lets SQLite assign a rowid, which updateKeyAfterInsert then
        // writes back. Because the last two columns are NOT NULL, an insert that left them unbound
        // would fail, so bindValues binds them unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"MAC\" TEXT," + // 1: mac
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_INDEX\" INTEGER," + // 3: userIndex
                "\"PRIMARY_USER_ID\" TEXT," + // 4: primaryUserId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 5: isUpload
                "\"USER_PREFERENCES\" INTEGER NOT NULL );"); // 6: userPreferences
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceUser entity) {
        // Cleared first so that nullable fields skipped below become NULL instead of keeping the
        // values bound for a previously written entity.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        Integer userIndex = entity.getUserIndex();
        if (userIndex != null) {
            stmt.bindLong(4, userIndex);
        }

        String primaryUserId = entity.getPrimaryUserId();
        if (primaryUserId != null) {
            stmt.bindString(5, primaryUserId);
        }
        // The primitive ints can never be null, so they are bound without a check;
        // userPreferences, ordinal 6, goes to index 7.
        stmt.bindLong(6, entity.getIsUpload());
        stmt.bindLong(7, entity.getUserPreferences());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceUser entity) {
        // Must mirror the SQLiteStatement overload above exactly, since both write paths produce
        // the stored row.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        Integer userIndex = entity.getUserIndex();
        if (userIndex != null) {
            stmt.bindLong(4, userIndex);
        }

        String primaryUserId = entity.getPrimaryUserId();
        if (primaryUserId != null) {
            stmt.bindString(5, primaryUserId);
        }
        stmt.bindLong(6, entity.getIsUpload());
        stmt.bindLong(7, entity.getUserPreferences());
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceUser entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the _id value, so this gives the entity its key
        // after insert and returns it.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceUser entity) {
        if (entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceUser entity) {
        // Calls entity.getDbId() with no null check, so a non-null entity is required.
        return entity.getDbId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceUser readEntity(Cursor cursor, int offset) {
        // Only the nullable columns get NULL checks; the last two are read directly as ints,
        // relying on the NOT NULL schema.
        DeviceUser entity = new DeviceUser(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // userIndex
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // primaryUserId
                cursor.getInt(offset + 5), // isUpload
                cursor.getInt(offset + 6) // userPreferences
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceUser entity, int offset) {
        // Refreshes all seven fields of an existing entity in place, starting at offset, with NULL
        // columns setting their fields to null.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPrimaryUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUpload(cursor.getInt(offset + 5));
        entity.setUserPreferences(cursor.getInt(offset + 6));
    }


}
