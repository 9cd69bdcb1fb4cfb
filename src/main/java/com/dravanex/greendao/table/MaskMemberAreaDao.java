package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "MASK_MEMBER_AREA".
 */
public class MaskMemberAreaDao extends AbstractDao<MaskMemberArea, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MASK_MEMBER_AREA";

    /**
     * Properties of entity MaskMemberArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must equal the column's position in CREATE
         * TABLE, its bind index minus one, and its cursor offset in readEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property EffectiveTimestamp = new Property(1, long.class, "effectiveTimestamp", false, "EFFECTIVE_TIMESTAMP");
        public final static Property AreaCodes = new Property(2, String.class, "areaCodes", false, "AREA_CODES");
    }

    public MaskMemberAreaDao(DaoConfig config) {
        super(config);
    }

    public MaskMemberAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EFFECTIVE_TIMESTAMP is NOT NULL because it backs a primitive long that bindValues always
        // binds.
        db.execSQL("CREATE TABLE " + constraint + "\"MASK_MEMBER_AREA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"EFFECTIVE_TIMESTAMP\" INTEGER NOT NULL ," + // 1: effectiveTimestamp
                "\"AREA_CODES\" TEXT);"); // 2: areaCodes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MASK_MEMBER_AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaskMemberArea entity) {
        // Clearing resets every parameter to NULL, so a skipped bind for a null field cannot keep
        // a value bound for an earlier entity.
        stmt.clearBindings();

        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getEffectiveTimestamp());

        String areaCodes = entity.getAreaCodes();
        if (areaCodes != null) {
            stmt.bindString(3, areaCodes);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MaskMemberArea entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getEffectiveTimestamp());

        String areaCodes = entity.getAreaCodes();
        if (areaCodes != null) {
            stmt.bindString(3, areaCodes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MaskMemberArea readEntity(Cursor cursor, int offset) {
        MaskMemberArea entity = new MaskMemberArea( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.getLong(offset + 1), // effectiveTimestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // areaCodes
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaskMemberArea entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEffectiveTimestamp(cursor.getLong(offset + 1));
        entity.setAreaCodes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /**
     * Copies the id SQLite assigned back into the entity, so that getKey and hasKey see it after
     * insert.
     */
    @Override
    protected final Long updateKeyAfterInsert(MaskMemberArea entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MaskMemberArea entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MaskMemberArea entity) {
        // False until an insert or a load has set dbId.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing instances to be overwritten in place, as the
        // three-argument readEntity does.
        return true;
    }

}
