package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "BLOOD_DATA".
 */
public class BloodDataDao extends AbstractDao<BloodData, Long> {

    public static final String TABLENAME = "BLOOD_DATA";

    /**
     * Properties of entity BloodData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property BloodPressureId = new Property(1, String.class, "bloodPressureId", false, "BLOOD_PRESSURE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserIndex = new Property(3, Integer.class, "userIndex", false, "USER_INDEX");
        public final static Property Systolic = new Property(4, Double.class, "systolic", false, "SYSTOLIC");
        public final static Property Diastolic = new Property(5, Double.class, "diastolic", false, "DIASTOLIC");
        public final static Property BloodUnit = new Property(6, Integer.class, "bloodUnit", false, "BLOOD_UNIT");
        public final static Property BloodStatus = new Property(7, Integer.class, "bloodStatus", false, "BLOOD_STATUS");
        public final static Property BloodStandard = new Property(8, Integer.class, "bloodStandard", false, "BLOOD_STANDARD");
        public final static Property Pulse = new Property(9, Integer.class, "pulse", false, "PULSE");
        public final static Property TimeStamp = new Property(10, Integer.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Mac = new Property(11, String.class, "mac", false, "MAC");
        public final static Property InternalModel = new Property(12, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property ScaleName = new Property(13, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property AverageSource = new Property(14, String.class, "averageSource", false, "AVERAGE_SOURCE");
        public final static Property IsUpload = new Property(15, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property IsUploadSamsungHealth = new Property(16, boolean.class, "isUploadSamsungHealth", false, "IS_UPLOAD_SAMSUNG_HEALTH");
        public final static Property IsUploadGoogleFit = new Property(17, boolean.class, "isUploadGoogleFit", false, "IS_UPLOAD_GOOGLE_FIT");
        public final static Property IsUploadHealthConnect = new Property(18, boolean.class, "isUploadHealthConnect", false, "IS_UPLOAD_HEALTH_CONNECT");
    }

    public BloodDataDao(DaoConfig config) {
        super(config);
    }

    public BloodDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"BLOOD_PRESSURE_ID\" TEXT ," + // 1: bloodPressureId
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"USER_INDEX\" INTEGER ," + // 3: userIndex
                "\"SYSTOLIC\" REAL ," + // 4: systolic
                "\"DIASTOLIC\" REAL ," + // 5: diastolic
                "\"BLOOD_UNIT\" INTEGER ," + // 6: bloodUnit
                "\"BLOOD_STATUS\" INTEGER ," + // 7: bloodStatus
                "\"BLOOD_STANDARD\" INTEGER ," + // 8: bloodStandard
                "\"PULSE\" INTEGER ," + // 9: pulse
                "\"TIME_STAMP\" INTEGER ," + // 10: timeStamp
                "\"MAC\" TEXT ," + // 11: mac
                "\"INTERNAL_MODEL\" TEXT ," + // 12: internalModel
                "\"SCALE_NAME\" TEXT ," + // 13: scaleName
                "\"AVERAGE_SOURCE\" TEXT ," + // 14: averageSource
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 15: isUpload
                "\"IS_UPLOAD_SAMSUNG_HEALTH\" INTEGER NOT NULL ," + // 16: isUploadSamsungHealth
                "\"IS_UPLOAD_GOOGLE_FIT\" INTEGER NOT NULL ," + // 17: isUploadGoogleFit
                "\"IS_UPLOAD_HEALTH_CONNECT\" INTEGER NOT NULL);"); // 18: isUploadHealthConnect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodData entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String bloodPressureId = entity.getBloodPressureId();
        if (bloodPressureId != null) {
            stmt.bindString(2, bloodPressureId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        Integer userIndex = entity.getUserIndex();
        if (userIndex != null) {
            stmt.bindLong(4, userIndex);
        }

        Double systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.bindDouble(5, systolic);
        }

        Double diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.bindDouble(6, diastolic);
        }

        Integer bloodUnit = entity.getBloodUnit();
        if (bloodUnit != null) {
            stmt.bindLong(7, bloodUnit);
        }

        Integer bloodStatus = entity.getBloodStatus();
        if (bloodStatus != null) {
            stmt.bindLong(8, bloodStatus);
        }

        Integer bloodStandard = entity.getBloodStandard();
        if (bloodStandard != null) {
            stmt.bindLong(9, bloodStandard);
        }

        Integer pulse = entity.getPulse();
        if (pulse != null) {
            stmt.bindLong(10, pulse);
        }

        Integer timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(11, timeStamp);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(12, mac);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(13, internalModel);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(14, scaleName);
        }

        String averageSource = entity.getAverageSource();
        if (averageSource != null) {
            stmt.bindString(15, averageSource);
        }
        stmt.bindLong(16, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsUploadSamsungHealth() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsUploadGoogleFit() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsUploadHealthConnect() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodData entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String bloodPressureId = entity.getBloodPressureId();
        if (bloodPressureId != null) {
            stmt.bindString(2, bloodPressureId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        Integer userIndex = entity.getUserIndex();
        if (userIndex != null) {
            stmt.bindLong(4, userIndex);
        }

        Double systolic = entity.getSystolic();
        if (systolic != null) {
            stmt.bindDouble(5, systolic);
        }

        Double diastolic = entity.getDiastolic();
        if (diastolic != null) {
            stmt.bindDouble(6, diastolic);
        }

        Integer bloodUnit = entity.getBloodUnit();
        if (bloodUnit != null) {
            stmt.bindLong(7, bloodUnit);
        }

        Integer bloodStatus = entity.getBloodStatus();
        if (bloodStatus != null) {
            stmt.bindLong(8, bloodStatus);
        }

        Integer bloodStandard = entity.getBloodStandard();
        if (bloodStandard != null) {
            stmt.bindLong(9, bloodStandard);
        }

        Integer pulse = entity.getPulse();
        if (pulse != null) {
            stmt.bindLong(10, pulse);
        }

        Integer timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(11, timeStamp);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(12, mac);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(13, internalModel);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(14, scaleName);
        }

        String averageSource = entity.getAverageSource();
        if (averageSource != null) {
            stmt.bindString(15, averageSource);
        }
        stmt.bindLong(16, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsUploadSamsungHealth() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsUploadGoogleFit() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsUploadHealthConnect() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BloodData readEntity(Cursor cursor, int offset) {
        BloodData entity = new BloodData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bloodPressureId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // userIndex
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // systolic
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // diastolic
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // bloodUnit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // bloodStatus
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // bloodStandard
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // pulse
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // timeStamp
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mac
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // internalModel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // scaleName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // averageSource
            cursor.getShort(offset + 15) != 0, // isUpload
            cursor.getShort(offset + 16) != 0, // isUploadSamsungHealth
            cursor.getShort(offset + 17) != 0, // isUploadGoogleFit
            cursor.getShort(offset + 18) != 0 // isUploadHealthConnect
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BloodData entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBloodPressureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSystolic(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setDiastolic(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setBloodUnit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBloodStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBloodStandard(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPulse(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTimeStamp(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMac(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInternalModel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setScaleName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAverageSource(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsUpload(cursor.getShort(offset + 15) != 0);
        entity.setIsUploadSamsungHealth(cursor.getShort(offset + 16) != 0);
        entity.setIsUploadGoogleFit(cursor.getShort(offset + 17) != 0);
        entity.setIsUploadHealthConnect(cursor.getShort(offset + 18) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(BloodData entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BloodData entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BloodData entity) {
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
