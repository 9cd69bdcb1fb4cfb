package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "OBSOLETE_SCALE_USER".
 */
public class ObsoleteScaleUserDao extends AbstractDao<ObsoleteScaleUser, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "OBSOLETE_SCALE_USER";

    /**
     * Properties of entity ObsoleteScaleUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 5. Bind index is ordinal plus one, and cursor offset is offset plus
         * ordinal. All three must stay aligned with CREATE TABLE.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ScaleUserId = new Property(3, String.class, "scaleUserId", false, "SCALE_USER_ID");
        public final static Property IndexAlias = new Property(4, Integer.class, "indexAlias", false, "INDEX_ALIAS");
        public final static Property Key = new Property(5, Integer.class, "key", false, "KEY");
    }

    public ObsoleteScaleUserDao(DaoConfig config) {
        super(config);
    }

    public ObsoleteScaleUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the statement fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is nullable, matching the boxed and String fields. KEY is an SQL
        // keyword, so it only works as a column name when quoted.
        db.execSQL("CREATE TABLE " + constraint + "\"OBSOLETE_SCALE_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"MAC\" TEXT ," + // 1: mac
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"SCALE_USER_ID\" TEXT ," + // 3: scaleUserId
                "\"INDEX_ALIAS\" INTEGER ," + // 4: indexAlias
                "\"KEY\" INTEGER);"); // 5: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OBSOLETE_SCALE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ObsoleteScaleUser entity) {
        // Clearing resets all parameters to NULL. Skipping a bind for a null field then stores
        // NULL, not a value left from a previous entity.
        stmt.clearBindings();

        // A null dbId leaves _id unbound, and SQLite assigns an AUTOINCREMENT value.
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

        // Integer fields are bound through bindLong and read back with getInt; for example, 3 is
        // stored and read back as 3.
        Integer indexAlias = entity.getIndexAlias();
        if (indexAlias != null) {
            stmt.bindLong(5, indexAlias);
        }

        Integer key = entity.getKey();
        if (key != null) {
            stmt.bindLong(6, key);
        }
    }

    /**
     * Must bind identically to the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ObsoleteScaleUser entity) {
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

        Integer indexAlias = entity.getIndexAlias();
        if (indexAlias != null) {
            stmt.bindLong(5, indexAlias);
        }

        Integer key = entity.getKey();
        if (key != null) {
            stmt.bindLong(6, key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ObsoleteScaleUser readEntity(Cursor cursor, int offset) {
        // Every column may be NULL, so each read is guarded by isNull. Without the guard, a NULL
        // would come back as 0 or an empty value instead of null.
        ObsoleteScaleUser entity = new ObsoleteScaleUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scaleUserId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // indexAlias
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // key
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ObsoleteScaleUser entity, int offset) {
        // Overwrites every field, including setting a field back to null when its column is NULL.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScaleUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIndexAlias(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setKey(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(ObsoleteScaleUser entity, long rowId) {
        // Stores the assigned row id in the entity so later updates and deletes find the row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ObsoleteScaleUser entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ObsoleteScaleUser entity) {
        // False until an insert or a load has set dbId.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the three-argument readEntity to refresh an existing instance.
        return true;
    }

}
