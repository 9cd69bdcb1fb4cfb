package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "GROWTH_RECORD_DATA".
 */
public class GrowthRecordDataDao extends AbstractDao<GrowthRecordData, Long> {

    /**
     * Must match the table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "GROWTH_RECORD_DATA";

    /**
     * Properties of entity GrowthRecordData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must follow the column order in
         * createTable, the bind indices (ordinal plus one) and the cursor offsets in readEntity.
         * Change all four together.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property GrowthRecordId = new Property(3, String.class, "growthRecordId", false, "GROWTH_RECORD_ID");
        public final static Property Picture = new Property(4, String.class, "picture", false, "PICTURE");
        public final static Property Weight = new Property(5, double.class, "weight", false, "WEIGHT");
        public final static Property Height = new Property(6, double.class, "height", false, "HEIGHT");
        public final static Property Headline = new Property(7, double.class, "headline", false, "HEADLINE");
        public final static Property Mac = new Property(8, String.class, "mac", false, "MAC");
        public final static Property HeightUnit = new Property(9, int.class, "heightUnit", false, "HEIGHT_UNIT");
        public final static Property IsUpload = new Property(10, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public GrowthRecordDataDao(DaoConfig config) {
        super(config);
    }

    public GrowthRecordDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing for an existing table, so it can run on
        // every open without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROWTH_RECORD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 2: timestamp
                "\"GROWTH_RECORD_ID\" TEXT ," + // 3: growthRecordId
                "\"PICTURE\" TEXT ," + // 4: picture
                "\"WEIGHT\" REAL NOT NULL ," + // 5: weight
                "\"HEIGHT\" REAL NOT NULL ," + // 6: height
                "\"HEADLINE\" REAL NOT NULL ," + // 7: headline
                "\"MAC\" TEXT ," + // 8: mac
                "\"HEIGHT_UNIT\" INTEGER NOT NULL ," + // 9: heightUnit
                "\"IS_UPLOAD\" INTEGER NOT NULL);"); // 10: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROWTH_RECORD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrowthRecordData entity) {
        // Null strings and a null id are skipped below, so only the cleared parameters make them
        // NULL. Without this, a reused statement would keep the previous entity's values.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            // SQL parameters are 1-based, so column ordinal 0 binds at index 1. A null id leaves
            // the parameter NULL, and AUTOINCREMENT then assigns the next row id.
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Primitive fields map to NOT NULL columns and are always bound. An unset value is stored
        // as zero.
        stmt.bindLong(3, entity.getTimestamp());

        String growthRecordId = entity.getGrowthRecordId();
        if (growthRecordId != null) {
            stmt.bindString(4, growthRecordId);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(5, picture);
        }
        stmt.bindDouble(6, entity.getWeight());
        stmt.bindDouble(7, entity.getHeight());
        stmt.bindDouble(8, entity.getHeadline());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(9, mac);
        }
        stmt.bindLong(10, entity.getHeightUnit());
        stmt.bindLong(11, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrowthRecordData entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement. Both
        // overloads must change together.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getTimestamp());

        String growthRecordId = entity.getGrowthRecordId();
        if (growthRecordId != null) {
            stmt.bindString(4, growthRecordId);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(5, picture);
        }
        stmt.bindDouble(6, entity.getWeight());
        stmt.bindDouble(7, entity.getHeight());
        stmt.bindDouble(8, entity.getHeadline());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(9, mac);
        }
        stmt.bindLong(10, entity.getHeightUnit());
        stmt.bindLong(11, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read. The offset is the cursor index of this entity's first
        // column, so the columns need not start at zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrowthRecordData readEntity(Cursor cursor, int offset) {
        // Only nullable columns are checked with isNull. The NOT NULL columns are read directly.
        GrowthRecordData entity = new GrowthRecordData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // growthRecordId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picture
            cursor.getDouble(offset + 5), // weight
            cursor.getDouble(offset + 6), // height
            cursor.getDouble(offset + 7), // headline
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mac
            cursor.getInt(offset + 9), // heightUnit
            cursor.getInt(offset + 10) // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrowthRecordData entity, int offset) {
        // Overwrites every field of an existing instance in place, including the id.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setGrowthRecordId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicture(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeight(cursor.getDouble(offset + 5));
        entity.setHeight(cursor.getDouble(offset + 6));
        entity.setHeadline(cursor.getDouble(offset + 7));
        entity.setMac(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeightUnit(cursor.getInt(offset + 9));
        entity.setIsUpload(cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(GrowthRecordData entity, long rowId) {
        // Copies the SQLite row id into the entity so later update and delete calls find the row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrowthRecordData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrowthRecordData entity) {
        // Unlike getKey, this reads from the entity without a null check, so the entity must not
        // be null.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets loaded entities be refreshed in place through the three-argument readEntity.
        return true;
    }

}
