package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SCALE_USER_SYNC".
 */
public class ScaleUserSyncDao extends AbstractDao<ScaleUserSync, Long> {

    public static final String TABLENAME = "SCALE_USER_SYNC";

    /**
     * Properties of entity ScaleUserSync.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must match the column order in createTable
         * and the cursor offsets in readEntity. The bind index is always the position plus one, so
         * Mac at 1 binds at 2.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ScaleUserId = new Property(3, String.class, "scaleUserId", false, "SCALE_USER_ID");
    }

    public ScaleUserSyncDao(DaoConfig config) {
        super(config);
    }

    public ScaleUserSyncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, creating a table that already exists throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing an id, even after the row with the highest id is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_USER_SYNC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"MAC\" TEXT ," + // 1: mac
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"SCALE_USER_ID\" TEXT);"); // 3: scaleUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_USER_SYNC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleUserSync entity) {
        // Null fields are skipped below. Clearing first makes them bind as NULL, so a reused
        // statement cannot keep the previous entity's value.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null dbId leaves the key unbound, so SQLite assigns the next id on insert.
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

        String scaleUserId = entity.getScaleUserId();
        if (scaleUserId != null) {
            stmt.bindString(4, scaleUserId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleUserSync entity) {
        // This overload must bind exactly the same indexes as the DatabaseStatement one above.
        // Otherwise one statement type would store values in the wrong columns.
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

        String scaleUserId = entity.getScaleUserId();
        if (scaleUserId != null) {
            stmt.bindString(4, scaleUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first of this entity's columns. offset lets those columns start
        // partway into a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScaleUserSync readEntity(Cursor cursor, int offset) {
        // Every column in this table may be NULL, so each one is checked before it is read.
        ScaleUserSync entity = new ScaleUserSync( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // scaleUserId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScaleUserSync entity, int offset) {
        // This refills an existing instance in place and must keep the same mapping as the
        // constructor path above.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScaleUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(ScaleUserSync entity, long rowId) {
        // Writing the row id back makes hasKey true, so a later update or delete addresses this
        // row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScaleUserSync entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScaleUserSync entity) {
        // entity must not be null here, unlike in getKey.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
