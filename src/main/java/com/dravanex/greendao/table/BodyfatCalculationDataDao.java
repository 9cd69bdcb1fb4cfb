package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "BODYFAT_CALCULATION_DATA".
 */
public class BodyfatCalculationDataDao extends AbstractDao<BodyfatCalculationData, Long> {

    public static final String TABLENAME = "BODYFAT_CALCULATION_DATA";

    /**
     * Properties of entity BodyfatCalculationData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index. It is used as the cursor offset and, plus one,
         * as the bind index, because SQLite parameters start at 1. For example, Bodyfat is 4: it
         * reads at offset + 4 and binds at 5. Ordinals must stay in step with createTable,
         * bindValues and readEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property BodyfatCalculationId = new Property(3, String.class, "bodyfatCalculationId", false, "BODYFAT_CALCULATION_ID");
        public final static Property Bodyfat = new Property(4, double.class, "bodyfat", false, "BODYFAT");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property IsUpload = new Property(6, int.class, "isUpload", false, "IS_UPLOAD");
        public final static Property IsUploadGoogleFit = new Property(7, int.class, "isUploadGoogleFit", false, "IS_UPLOAD_GOOGLE_FIT");
        public final static Property IsUploadFitbit = new Property(8, int.class, "isUploadFitbit", false, "IS_UPLOAD_FITBIT");
        public final static Property IsUploadHealthConnect = new Property(9, int.class, "isUploadHealthConnect", false, "IS_UPLOAD_HEALTH_CONNECT");
    }

    public BodyfatCalculationDataDao(DaoConfig config) {
        super(config);
    }

    public BodyfatCalculationDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is. A column added here therefore
        // does not reach an already created table through this call alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an _id, even after the highest row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"BODYFAT_CALCULATION_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 2: timestamp
                "\"BODYFAT_CALCULATION_ID\" TEXT ," + // 3: bodyfatCalculationId
                "\"BODYFAT\" REAL NOT NULL ," + // 4: bodyfat
                "\"REMARK\" TEXT ," + // 5: remark
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 6: isUpload
                "\"IS_UPLOAD_GOOGLE_FIT\" INTEGER NOT NULL ," + // 7: isUploadGoogleFit
                "\"IS_UPLOAD_FITBIT\" INTEGER NOT NULL ," + // 8: isUploadFitbit
                "\"IS_UPLOAD_HEALTH_CONNECT\" INTEGER NOT NULL);"); // 9: isUploadHealthConnect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODYFAT_CALCULATION_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyfatCalculationData entity) {
        // Null strings below are skipped rather than bound. Clearing first makes them NULL;
        // without it a reused statement would keep the previous entity's value for that parameter.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            // A null dbId leaves parameter 1 as NULL, so SQLite assigns a new _id on insert.
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getTimestamp());

        String bodyfatCalculationId = entity.getBodyfatCalculationId();
        if (bodyfatCalculationId != null) {
            stmt.bindString(4, bodyfatCalculationId);
        }
        stmt.bindDouble(5, entity.getBodyfat());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getIsUpload());
        stmt.bindLong(8, entity.getIsUploadGoogleFit());
        stmt.bindLong(9, entity.getIsUploadFitbit());
        stmt.bindLong(10, entity.getIsUploadHealthConnect());
    }

    /**
     * Binds the same values in the same order as the DatabaseStatement overload, for a framework
     * SQLiteStatement. Change the two together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyfatCalculationData entity) {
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

        String bodyfatCalculationId = entity.getBodyfatCalculationId();
        if (bodyfatCalculationId != null) {
            stmt.bindString(4, bodyfatCalculationId);
        }
        stmt.bindDouble(5, entity.getBodyfat());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getIsUpload());
        stmt.bindLong(8, entity.getIsUploadGoogleFit());
        stmt.bindLong(9, entity.getIsUploadFitbit());
        stmt.bindLong(10, entity.getIsUploadHealthConnect());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The same code therefore
        // serves plain and joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BodyfatCalculationData readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without a null check. Their NOT NULL constraints keep them
        // from holding NULL.
        BodyfatCalculationData entity = new BodyfatCalculationData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bodyfatCalculationId
            cursor.getDouble(offset + 4), // bodyfat
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.getInt(offset + 6), // isUpload
            cursor.getInt(offset + 7), // isUploadGoogleFit
            cursor.getInt(offset + 8), // isUploadFitbit
            cursor.getInt(offset + 9) // isUploadHealthConnect
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BodyfatCalculationData entity, int offset) {
        // Overwrites every field of an existing object, dbId included, so a held instance can be
        // refreshed in place.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setBodyfatCalculationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBodyfat(cursor.getDouble(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUpload(cursor.getInt(offset + 6));
        entity.setIsUploadGoogleFit(cursor.getInt(offset + 7));
        entity.setIsUploadFitbit(cursor.getInt(offset + 8));
        entity.setIsUploadHealthConnect(cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(BodyfatCalculationData entity, long rowId) {
        // Writes the new row id back, so later update or delete calls on this object find its row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BodyfatCalculationData entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BodyfatCalculationData entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets an insert pass the new row id to updateKeyAfterInsert.
        return true;
    }

}
