package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "STORAGE".
 */
public class StorageDao extends AbstractDao<Storage, Long> {

    public static final String TABLENAME = "STORAGE";

    /**
     * Properties of entity Storage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, column position in createTable and cursor offset must agree. The bind index is
         * the ordinal plus one; for example, CleanLogout has ordinal 4 and binds at 5.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property CleanLogout = new Property(4, Integer.class, "cleanLogout", false, "CLEAN_LOGOUT");
        public final static Property IsServer = new Property(5, Integer.class, "isServer", false, "IS_SERVER");
        public final static Property IsUpload = new Property(6, Integer.class, "isUpload", false, "IS_UPLOAD");
    }

    public StorageDao(DaoConfig config) {
        super(config);
    }

    public StorageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every data column is nullable, matching the object-typed fields of Storage. KEY has no
        // UNIQUE constraint, so the same key can appear in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"STORAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"KEY\" TEXT ," + // 1: key
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"VALUE\" TEXT ," + // 3: value
                "\"CLEAN_LOGOUT\" INTEGER ," + // 4: cleanLogout
                "\"IS_SERVER\" INTEGER ," + // 5: isServer
                "\"IS_UPLOAD\" INTEGER);"); // 6: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Storage entity) {
        // Clearing first is required. Any field left null is skipped below and must reach the
        // database as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }

        // A null Integer is skipped rather than unboxed, since unboxing null would throw
        // NullPointerException.
        Integer cleanLogout = entity.getCleanLogout();
        if (cleanLogout != null) {
            stmt.bindLong(5, cleanLogout);
        }

        Integer isServer = entity.getIsServer();
        if (isServer != null) {
            stmt.bindLong(6, isServer);
        }

        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(7, isUpload);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Storage entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }

        Integer cleanLogout = entity.getCleanLogout();
        if (cleanLogout != null) {
            stmt.bindLong(5, cleanLogout);
        }

        Integer isServer = entity.getIsServer();
        if (isServer != null) {
            stmt.bindLong(6, isServer);
        }

        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(7, isUpload);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first column of this table in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Storage readEntity(Cursor cursor, int offset) {
        // Every column is isNull-checked, so NULL comes back as null rather than whatever getInt
        // or getString return for it.
        Storage entity = new Storage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // cleanLogout
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isServer
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Storage entity, int offset) {
        // Refreshes an existing instance in place, field by field.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCleanLogout(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIsServer(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsUpload(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Storage entity, long rowId) {
        // Writes the new row id back so later updates and deletes find this row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Storage entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Storage entity) {
        // Dereferences entity directly, so callers must pass a non-null entity.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
