package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "GIRTH_CUSTOM".
 */
public class GirthCustomDao extends AbstractDao<GirthCustom, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "GIRTH_CUSTOM";

    /**
     * Properties of entity GirthCustom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals column position and cursor offset; the bind index is ordinal + 1.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CustomName = new Property(2, String.class, "customName", false, "CUSTOM_NAME");
        public final static Property CreateAt = new Property(3, Long.class, "createAt", false, "CREATE_AT");
    }

    public GirthCustomDao(DaoConfig config) {
        super(config);
    }

    public GirthCustomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id accepts NULL. CREATE_AT has no NOT NULL, matching the boxed
        // createAt.
        db.execSQL("CREATE TABLE " + constraint + "\"GIRTH_CUSTOM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"CUSTOM_NAME\" TEXT ," + // 2: customName
                "\"CREATE_AT\" INTEGER);"); // 3: createAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIRTH_CUSTOM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GirthCustom entity) {
        // Needed because every field may be skipped below. A stale binding would otherwise leak in
        // from the previous entity.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null key stays unbound so AUTOINCREMENT assigns the row id.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(3, customName);
        }

        // A null createAt is left unbound and stored as NULL, not 0.
        Long createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(4, createAt);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GirthCustom entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(3, customName);
        }

        Long createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(4, createAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GirthCustom readEntity(Cursor cursor, int offset) {
        // All four reads check isNull, since every column can be NULL. Order must match the
        // GirthCustom constructor.
        GirthCustom entity = new GirthCustom( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // createAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GirthCustom entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateAt(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GirthCustom entity, long rowId) {
        // Writes the generated key back so the object is recognized as stored.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GirthCustom entity) {
        // Null-safe; hasKey is not.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GirthCustom entity) {
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows in-place updates for this table.
        return true;
    }

}
