package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "HEART_RATE".
 */
public class HeartRateDao extends AbstractDao<HeartRate, Long> {

    /**
     * Must match the table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "HEART_RATE";

    /**
     * Properties of entity HeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must agree with the column order in
         * createTable, the bind index (ordinal plus one) and the cursor offset in readEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property HeartRateRecordId = new Property(2, String.class, "heartRateRecordId", false, "HEART_RATE_RECORD_ID");
        public final static Property Timestamp = new Property(3, int.class, "timestamp", false, "TIMESTAMP");
        public final static Property HeartRate = new Property(4, int.class, "heartRate", false, "HEART_RATE");
        public final static Property MeaStatus = new Property(5, int.class, "meaStatus", false, "MEA_STATUS");
        public final static Property HeartRateSource = new Property(6, int.class, "heartRateSource", false, "HEART_RATE_SOURCE");
        public final static Property HeartRateCurve = new Property(7, String.class, "heartRateCurve", false, "HEART_RATE_CURVE");
        public final static Property IsUpload = new Property(8, int.class, "isUpload", false, "IS_UPLOAD");
        public final static Property BloodOxygen = new Property(9, int.class, "bloodOxygen", false, "BLOOD_OXYGEN");
        public final static Property Stress = new Property(10, float.class, "stress", false, "STRESS");
        public final static Property EnergyIndex = new Property(11, float.class, "energyIndex", false, "ENERGY_INDEX");
        public final static Property FatigueRecovery = new Property(12, float.class, "fatigueRecovery", false, "FATIGUE_RECOVERY");
        public final static Property UnstableMeasureFlag = new Property(13, int.class, "unstableMeasureFlag", false, "UNSTABLE_MEASURE_FLAG");
        public final static Property DataDisplayStyle = new Property(14, int.class, "dataDisplayStyle", false, "DATA_DISPLAY_STYLE");
    }

    public HeartRateDao(DaoConfig config) {
        super(config);
    }

    public HeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this against an existing table does nothing, so it can be
        // called on every open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"HEART_RATE_RECORD_ID\" TEXT ," + // 2: heartRateRecordId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 3: timestamp
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 4: heartRate
                "\"MEA_STATUS\" INTEGER NOT NULL ," + // 5: meaStatus
                "\"HEART_RATE_SOURCE\" INTEGER NOT NULL ," + // 6: heartRateSource
                "\"HEART_RATE_CURVE\" TEXT ," + // 7: heartRateCurve
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 8: isUpload
                "\"BLOOD_OXYGEN\" INTEGER NOT NULL ," + // 9: bloodOxygen
                "\"STRESS\" REAL NOT NULL ," + // 10: stress
                "\"ENERGY_INDEX\" REAL NOT NULL ," + // 11: energyIndex
                "\"FATIGUE_RECOVERY\" REAL NOT NULL ," + // 12: fatigueRecovery
                "\"UNSTABLE_MEASURE_FLAG\" INTEGER NOT NULL ," + // 13: unstableMeasureFlag
                "\"DATA_DISPLAY_STYLE\" INTEGER NOT NULL);"); // 14: dataDisplayStyle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRate entity) {
        // Null strings and a null id are skipped below, and clearing makes those parameters NULL.
        // Without it, a reused statement would keep values bound for the previous entity.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            // SQL parameters are 1-based, so ordinal 0 binds at index 1. A null id stays NULL and
            // AUTOINCREMENT assigns a new row id.
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String heartRateRecordId = entity.getHeartRateRecordId();
        if (heartRateRecordId != null) {
            stmt.bindString(3, heartRateRecordId);
        }
        // The int timestamp widens to long here. readEntity narrows it back with getInt, which is
        // lossless for values this DAO wrote.
        stmt.bindLong(4, entity.getTimestamp());
        // Primitive fields map to NOT NULL columns and are bound unconditionally. An unset value
        // is stored as zero.
        stmt.bindLong(5, entity.getHeartRate());
        stmt.bindLong(6, entity.getMeaStatus());
        stmt.bindLong(7, entity.getHeartRateSource());

        String heartRateCurve = entity.getHeartRateCurve();
        if (heartRateCurve != null) {
            stmt.bindString(8, heartRateCurve);
        }
        stmt.bindLong(9, entity.getIsUpload());
        stmt.bindLong(10, entity.getBloodOxygen());
        // Float fields are stored as REAL through bindDouble. Float to double widening is exact,
        // so getFloat in readEntity returns the same value that was bound.
        stmt.bindDouble(11, entity.getStress());
        stmt.bindDouble(12, entity.getEnergyIndex());
        stmt.bindDouble(13, entity.getFatigueRecovery());
        stmt.bindLong(14, entity.getUnstableMeasureFlag());
        stmt.bindLong(15, entity.getDataDisplayStyle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRate entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement. Both must keep
        // the same indices and null handling.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String heartRateRecordId = entity.getHeartRateRecordId();
        if (heartRateRecordId != null) {
            stmt.bindString(3, heartRateRecordId);
        }
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getHeartRate());
        stmt.bindLong(6, entity.getMeaStatus());
        stmt.bindLong(7, entity.getHeartRateSource());

        String heartRateCurve = entity.getHeartRateCurve();
        if (heartRateCurve != null) {
            stmt.bindString(8, heartRateCurve);
        }
        stmt.bindLong(9, entity.getIsUpload());
        stmt.bindLong(10, entity.getBloodOxygen());
        stmt.bindDouble(11, entity.getStress());
        stmt.bindDouble(12, entity.getEnergyIndex());
        stmt.bindDouble(13, entity.getFatigueRecovery());
        stmt.bindLong(14, entity.getUnstableMeasureFlag());
        stmt.bindLong(15, entity.getDataDisplayStyle());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, where this entity's columns begin in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HeartRate readEntity(Cursor cursor, int offset) {
        // Only the nullable TEXT columns and the id are checked with isNull. NOT NULL columns are
        // read directly.
        HeartRate entity = new HeartRate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // heartRateRecordId
            cursor.getInt(offset + 3), // timestamp
            cursor.getInt(offset + 4), // heartRate
            cursor.getInt(offset + 5), // meaStatus
            cursor.getInt(offset + 6), // heartRateSource
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // heartRateCurve
            cursor.getInt(offset + 8), // isUpload
            cursor.getInt(offset + 9), // bloodOxygen
            cursor.getFloat(offset + 10), // stress
            cursor.getFloat(offset + 11), // energyIndex
            cursor.getFloat(offset + 12), // fatigueRecovery
            cursor.getInt(offset + 13), // unstableMeasureFlag
            cursor.getInt(offset + 14) // dataDisplayStyle
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeartRate entity, int offset) {
        // Overwrites every field of the given instance, including the id, so the caller's object
        // reflects the row.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeartRateRecordId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getInt(offset + 3));
        entity.setHeartRate(cursor.getInt(offset + 4));
        entity.setMeaStatus(cursor.getInt(offset + 5));
        entity.setHeartRateSource(cursor.getInt(offset + 6));
        entity.setHeartRateCurve(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsUpload(cursor.getInt(offset + 8));
        entity.setBloodOxygen(cursor.getInt(offset + 9));
        entity.setStress(cursor.getFloat(offset + 10));
        entity.setEnergyIndex(cursor.getFloat(offset + 11));
        entity.setFatigueRecovery(cursor.getFloat(offset + 12));
        entity.setUnstableMeasureFlag(cursor.getInt(offset + 13));
        entity.setDataDisplayStyle(cursor.getInt(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(HeartRate entity, long rowId) {
        // Writes the SQLite row id back so later update and delete calls address the inserted row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeartRate entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartRate entity) {
        // Reads from the entity without a null check, so the entity must not be null, unlike for
        // getKey.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows in-place refresh through the three-argument readEntity.
        return true;
    }

}
