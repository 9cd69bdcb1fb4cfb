/*
 * Maps StorageData measurement records to and from the STORAGE_DATA SQLite table for greenDAO,
 * which drives each step through the AbstractDao hooks overridden here. Writes go through
 * bindValues, which fills statement parameters 1 to 40 from the entity's getters. The base class
 * then calls updateKeyAfterInsert to copy the new row id back into dbId. Reads go the other way
 * through readEntity and readKey, which take cursor columns offset+0 to offset+39. The column
 * order in createTable, the bind indices, the cursor offsets and the Properties ordinals all
 * follow one sequence, so any column change must be made in all four places.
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
 * Keyed by a nullable Long dbId stored in the "_id" column, so an entity that has not been saved
 * yet has a null key.
 */
public class StorageDataDao extends AbstractDao<StorageData, Long> {

    /**
     * Must stay equal to the quoted table name written out in createTable and dropTable, which do
     * not use this constant.
     */
    public static final String TABLENAME = "STORAGE_DATA";

    /**
     * The session-less form passes no DaoSession to the base class.
     */
    public StorageDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Gives the base class a session in addition to the config, for use by the wider greenDAO
     * machinery.
     */
    public StorageDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this becomes "CREATE TABLE IF NOT EXISTS \"STORAGE_DATA\" ...", so
        // running it again on an existing table is a no-op rather than an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns declared NOT NULL match values the entity exposes as primitives or always-bound
        // strings; only MAC, ORIGIN_RESISTANCES and APP_REVISION accept NULL. "_id" is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so SQLite assigns the id when the inserted value is NULL and
        // does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"STORAGE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"MAC\" TEXT," + // 2: mac
                "\"WEIGHT\" REAL NOT NULL ," + // 3: weight
                "\"RESISTANCE\" INTEGER NOT NULL ," + // 4: resistance
                "\"SEC_RESISTANCE\" INTEGER NOT NULL ," + // 5: secResistance
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 6: heartRate
                "\"PREGNANT_FLAG\" INTEGER NOT NULL ," + // 7: pregnantFlag
                "\"LEFT_WEIGHT\" REAL NOT NULL ," + // 8: leftWeight
                "\"IS_TOURIST\" INTEGER NOT NULL ," + // 9: isTourist
                "\"SCALE_NAME\" TEXT NOT NULL ," + // 10: scaleName
                "\"INTERNAL_MODEL\" TEXT NOT NULL ," + // 11: internalModel
                "\"ACCURACY_FLAG\" INTEGER NOT NULL ," + // 12: accuracyFlag
                "\"MEA_CATEGORY\" INTEGER NOT NULL ," + // 13: meaCategory
                "\"RESISTANCE20_LEFT_ARM\" REAL NOT NULL ," + // 14: resistance20LeftArm
                "\"RESISTANCE20_LEFT_LEG\" REAL NOT NULL ," + // 15: resistance20LeftLeg
                "\"RESISTANCE20_RIGHT_ARM\" REAL NOT NULL ," + // 16: resistance20RightArm
                "\"RESISTANCE20_RIGHT_LEG\" REAL NOT NULL ," + // 17: resistance20RightLeg
                "\"RESISTANCE20_TRUNK\" REAL NOT NULL ," + // 18: resistance20Trunk
                "\"RESISTANCE100_LEFT_ARM\" REAL NOT NULL ," + // 19: resistance100LeftArm
                "\"RESISTANCE100_LEFT_LEG\" REAL NOT NULL ," + // 20: resistance100LeftLeg
                "\"RESISTANCE100_RIGHT_ARM\" REAL NOT NULL ," + // 21: resistance100RightArm
                "\"RESISTANCE100_RIGHT_LEG\" REAL NOT NULL ," + // 22: resistance100RightLeg
                "\"RESISTANCE100_TRUNK\" REAL NOT NULL ," + // 23: resistance100Trunk
                "\"ORIGIN_RESISTANCES\" TEXT," + // 24: originResistances
                "\"STATURE\" REAL NOT NULL ," + // 25: stature
                "\"BMI\" REAL NOT NULL ," + // 26: bmi
                "\"MEASURE_MODE\" INTEGER NOT NULL ," + // 27: measureMode
                "\"USER_NUMBER\" INTEGER NOT NULL ," + // 28: userNumber
                "\"BODY_FAT\" REAL NOT NULL ," + // 29: bodyFat
                "\"WATER_WEIGHT\" REAL NOT NULL ," + // 30: waterWeight
                "\"PROTEIN_WEIGHT\" REAL NOT NULL ," + // 31: proteinWeight
                "\"BODY_FAT_WEIGHT\" REAL NOT NULL ," + // 32: bodyFatWeight
                "\"BONE\" REAL NOT NULL ," + // 33: bone
                "\"FAT_FREE_WEIGHT\" REAL NOT NULL ," + // 34: fatFreeWeight
                "\"SINEW\" REAL NOT NULL ," + // 35: sinew
                "\"HALL_SENSOR\" INTEGER NOT NULL ," + // 36: hallSensor
                "\"APP_REVISION\" TEXT," + // 37: appRevision
                "\"HW_BLE_VERSION\" INTEGER NOT NULL ," + // 38: hwBleVersion
                "\"FIRMWARE_VERSION\" INTEGER NOT NULL );"); // 39: firmwareVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORAGE_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are 1-based and equal the column number plus one. For example, column 3
     * (weight) is index 4 and column 39 (firmwareVersion) is index 40.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StorageData entity) {
        // Statements can be reused for many entities, so old values must be cleared first. Without
        // this, an entity with a null mac would keep the previous entity's mac at index 3 instead
        // of inserting NULL.
        stmt.clearBindings();
 
        // A null id is left unbound and so inserts NULL, which makes SQLite generate the key. A
        // non-null id is written as given.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        // Primitive fields are bound without null checks because their getters cannot return null.
        stmt.bindLong(2, entity.getTimestamp());
 
        // mac is optional: when null, index 3 stays cleared and the MAC column gets NULL.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        // Non-integer measurements are bound as doubles into REAL columns, including the
        // float-typed fields from index 30 to 36.
        stmt.bindDouble(4, entity.getWeight());
        stmt.bindLong(5, entity.getResistance());
        stmt.bindLong(6, entity.getSecResistance());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getPregnantFlag());
        stmt.bindDouble(9, entity.getLeftWeight());
        stmt.bindLong(10, entity.getIsTourist());
        // scaleName and internalModel have no null guard and their columns are NOT NULL, so
        // callers must set both before insert or update.
        stmt.bindString(11, entity.getScaleName());
        stmt.bindString(12, entity.getInternalModel());
        stmt.bindLong(13, entity.getAccuracyFlag());
        stmt.bindLong(14, entity.getMeaCategory());
        stmt.bindDouble(15, entity.getResistance20LeftArm());
        stmt.bindDouble(16, entity.getResistance20LeftLeg());
        stmt.bindDouble(17, entity.getResistance20RightArm());
        stmt.bindDouble(18, entity.getResistance20RightLeg());
        stmt.bindDouble(19, entity.getResistance20Trunk());
        stmt.bindDouble(20, entity.getResistance100LeftArm());
        stmt.bindDouble(21, entity.getResistance100LeftLeg());
        stmt.bindDouble(22, entity.getResistance100RightArm());
        stmt.bindDouble(23, entity.getResistance100RightLeg());
        stmt.bindDouble(24, entity.getResistance100Trunk());
 
        // originResistances is optional and left unbound when null, like mac and appRevision.
        String originResistances = entity.getOriginResistances();
        if (originResistances != null) {
            stmt.bindString(25, originResistances);
        }
        stmt.bindDouble(26, entity.getStature());
        stmt.bindDouble(27, entity.getBmi());
        stmt.bindLong(28, entity.getMeasureMode());
        stmt.bindLong(29, entity.getUserNumber());
        stmt.bindDouble(30, entity.getBodyFat());
        stmt.bindDouble(31, entity.getWaterWeight());
        stmt.bindDouble(32, entity.getProteinWeight());
        stmt.bindDouble(33, entity.getBodyFatWeight());
        stmt.bindDouble(34, entity.getBone());
        stmt.bindDouble(35, entity.getFatFreeWeight());
        stmt.bindDouble(36, entity.getSinew());
        stmt.bindLong(37, entity.getHallSensor());
 
        // appRevision is the last nullable field; the two version integers after it are always
        // bound.
        String appRevision = entity.getAppRevision();
        if (appRevision != null) {
            stmt.bindString(38, appRevision);
        }
        stmt.bindLong(39, entity.getHwBleVersion());
        stmt.bindLong(40, entity.getFirmwareVersion());
    }

    /**
     * Same mapping as the SQLiteStatement overload but through greenDAO's Database abstraction.
     * Both overloads must be kept identical, or rows written by one path will differ from rows
     * written by the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StorageData entity) {
        // Clears leftover bindings for the same reason as the other overload, so null optional
        // fields insert NULL.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getTimestamp());
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
        stmt.bindDouble(4, entity.getWeight());
        stmt.bindLong(5, entity.getResistance());
        stmt.bindLong(6, entity.getSecResistance());
        stmt.bindLong(7, entity.getHeartRate());
        stmt.bindLong(8, entity.getPregnantFlag());
        stmt.bindDouble(9, entity.getLeftWeight());
        stmt.bindLong(10, entity.getIsTourist());
        stmt.bindString(11, entity.getScaleName());
        stmt.bindString(12, entity.getInternalModel());
        stmt.bindLong(13, entity.getAccuracyFlag());
        stmt.bindLong(14, entity.getMeaCategory());
        stmt.bindDouble(15, entity.getResistance20LeftArm());
        stmt.bindDouble(16, entity.getResistance20LeftLeg());
        stmt.bindDouble(17, entity.getResistance20RightArm());
        stmt.bindDouble(18, entity.getResistance20RightLeg());
        stmt.bindDouble(19, entity.getResistance20Trunk());
        stmt.bindDouble(20, entity.getResistance100LeftArm());
        stmt.bindDouble(21, entity.getResistance100LeftLeg());
        stmt.bindDouble(22, entity.getResistance100RightArm());
        stmt.bindDouble(23, entity.getResistance100RightLeg());
        stmt.bindDouble(24, entity.getResistance100Trunk());
 
        String originResistances = entity.getOriginResistances();
        if (originResistances != null) {
            stmt.bindString(25, originResistances);
        }
        stmt.bindDouble(26, entity.getStature());
        stmt.bindDouble(27, entity.getBmi());
        stmt.bindLong(28, entity.getMeasureMode());
        stmt.bindLong(29, entity.getUserNumber());
        stmt.bindDouble(30, entity.getBodyFat());
        stmt.bindDouble(31, entity.getWaterWeight());
        stmt.bindDouble(32, entity.getProteinWeight());
        stmt.bindDouble(33, entity.getBodyFatWeight());
        stmt.bindDouble(34, entity.getBone());
        stmt.bindDouble(35, entity.getFatFreeWeight());
        stmt.bindDouble(36, entity.getSinew());
        stmt.bindLong(37, entity.getHallSensor());
 
        String appRevision = entity.getAppRevision();
        if (appRevision != null) {
            stmt.bindString(38, appRevision);
        }
        stmt.bindLong(39, entity.getHwBleVersion());
        stmt.bindLong(40, entity.getFirmwareVersion());
    }

    /**
     * Called after an insert with the rowid SQLite assigned. Because "_id" is the INTEGER PRIMARY
     * KEY, the rowid is the key itself, so storing it in dbId links the in-memory entity to its
     * row.
     */
    @Override
    protected final Long updateKeyAfterInsert(StorageData entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(StorageData entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads dbId directly and so expects a non-null entity.
     */
    @Override
    public boolean hasKey(StorageData entity) {
        return entity.getDbId() != null;
    }

    /**
     * Reports to the base class that entities of this type can be updated in place. That
     * permission is what lets readEntity(Cursor, StorageData, int) refill an existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is the cursor index of this entity's first column, so the same code reads a plain row
     * (offset 0) or a block inside a wider joined row. For example, with offset 5, weight comes
     * from cursor column 8.
     */
    @Override
    public StorageData readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. Only
        // the four nullable columns check isNull; the others rely on NOT NULL, because getLong or
        // getInt on a NULL cell would quietly give 0.
        StorageData entity = new StorageData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.getLong(offset + 1), // timestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.getDouble(offset + 3), // weight
            cursor.getInt(offset + 4), // resistance
            cursor.getInt(offset + 5), // secResistance
            cursor.getInt(offset + 6), // heartRate
            cursor.getInt(offset + 7), // pregnantFlag
            cursor.getDouble(offset + 8), // leftWeight
            cursor.getInt(offset + 9), // isTourist
            cursor.getString(offset + 10), // scaleName
            cursor.getString(offset + 11), // internalModel
            cursor.getInt(offset + 12), // accuracyFlag
            cursor.getInt(offset + 13), // meaCategory
            cursor.getDouble(offset + 14), // resistance20LeftArm
            cursor.getDouble(offset + 15), // resistance20LeftLeg
            cursor.getDouble(offset + 16), // resistance20RightArm
            cursor.getDouble(offset + 17), // resistance20RightLeg
            cursor.getDouble(offset + 18), // resistance20Trunk
            cursor.getDouble(offset + 19), // resistance100LeftArm
            cursor.getDouble(offset + 20), // resistance100LeftLeg
            cursor.getDouble(offset + 21), // resistance100RightArm
            cursor.getDouble(offset + 22), // resistance100RightLeg
            cursor.getDouble(offset + 23), // resistance100Trunk
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // originResistances
            cursor.getDouble(offset + 25), // stature
            cursor.getDouble(offset + 26), // bmi
            cursor.getInt(offset + 27), // measureMode
            cursor.getInt(offset + 28), // userNumber
            cursor.getFloat(offset + 29), // bodyFat
            cursor.getFloat(offset + 30), // waterWeight
            cursor.getFloat(offset + 31), // proteinWeight
            cursor.getFloat(offset + 32), // bodyFatWeight
            cursor.getFloat(offset + 33), // bone
            cursor.getFloat(offset + 34), // fatFreeWeight
            cursor.getFloat(offset + 35), // sinew
            cursor.getInt(offset + 36), // hallSensor
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // appRevision
            cursor.getInt(offset + 38), // hwBleVersion
            cursor.getInt(offset + 39) // firmwareVersion
        );
        // A new object is built on each call; the in-place overload below refills an existing one
        // instead.
        return entity;
    }
     
    /**
     * Refreshes an existing entity from the cursor, field by field, using the same offsets as the
     * constructing overload. Every field is overwritten, including dbId.
     */
    @Override
    public void readEntity(Cursor cursor, StorageData entity, int offset) {
        // dbId is set to null only when the key cell is NULL, for example in an outer join where
        // no matching row exists.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeight(cursor.getDouble(offset + 3));
        entity.setResistance(cursor.getInt(offset + 4));
        entity.setSecResistance(cursor.getInt(offset + 5));
        entity.setHeartRate(cursor.getInt(offset + 6));
        entity.setPregnantFlag(cursor.getInt(offset + 7));
        entity.setLeftWeight(cursor.getDouble(offset + 8));
        entity.setIsTourist(cursor.getInt(offset + 9));
        entity.setScaleName(cursor.getString(offset + 10));
        entity.setInternalModel(cursor.getString(offset + 11));
        entity.setAccuracyFlag(cursor.getInt(offset + 12));
        entity.setMeaCategory(cursor.getInt(offset + 13));
        entity.setResistance20LeftArm(cursor.getDouble(offset + 14));
        entity.setResistance20LeftLeg(cursor.getDouble(offset + 15));
        entity.setResistance20RightArm(cursor.getDouble(offset + 16));
        entity.setResistance20RightLeg(cursor.getDouble(offset + 17));
        entity.setResistance20Trunk(cursor.getDouble(offset + 18));
        entity.setResistance100LeftArm(cursor.getDouble(offset + 19));
        entity.setResistance100LeftLeg(cursor.getDouble(offset + 20));
        entity.setResistance100RightArm(cursor.getDouble(offset + 21));
        entity.setResistance100RightLeg(cursor.getDouble(offset + 22));
        entity.setResistance100Trunk(cursor.getDouble(offset + 23));
        entity.setOriginResistances(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStature(cursor.getDouble(offset + 25));
        entity.setBmi(cursor.getDouble(offset + 26));
        entity.setMeasureMode(cursor.getInt(offset + 27));
        entity.setUserNumber(cursor.getInt(offset + 28));
        // bodyFat through sinew are read with getFloat although they are stored in REAL columns as
        // doubles, so values come back with float precision of about seven significant digits.
        entity.setBodyFat(cursor.getFloat(offset + 29));
        entity.setWaterWeight(cursor.getFloat(offset + 30));
        entity.setProteinWeight(cursor.getFloat(offset + 31));
        entity.setBodyFatWeight(cursor.getFloat(offset + 32));
        entity.setBone(cursor.getFloat(offset + 33));
        entity.setFatFreeWeight(cursor.getFloat(offset + 34));
        entity.setSinew(cursor.getFloat(offset + 35));
        entity.setHallSensor(cursor.getInt(offset + 36));
        entity.setAppRevision(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setHwBleVersion(cursor.getInt(offset + 38));
        entity.setFirmwareVersion(cursor.getInt(offset + 39));
     }
    
    /**
     * Reads only the "_id" cell at the given offset, which lets the key be checked without
     * building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
 
        /**
         * Describes each column for greenDAO queries. Each ordinal must equal that column's cursor
         * offset and be one less than its bind index.
         */
        public static class Properties {
        /**
         * The only property flagged as primary key (true); its column name "_id" differs from the
         * field name dbId.
         */
        public final static Property DbId = new Property (0, Long.class, "dbId", true, "_id");
        public final static Property Timestamp = new Property (1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Mac = new Property (2, String.class, "mac", false, "MAC");
        public final static Property Weight = new Property (3, double.class, "weight", false, "WEIGHT");
        public final static Property Resistance = new Property (4, int.class, "resistance", false, "RESISTANCE");
        public final static Property SecResistance = new Property (5, int.class, "secResistance", false, "SEC_RESISTANCE");
        public final static Property HeartRate = new Property (6, int.class, "heartRate", false, "HEART_RATE");
        public final static Property PregnantFlag = new Property (7, int.class, "pregnantFlag", false, "PREGNANT_FLAG");
        public final static Property LeftWeight = new Property (8, double.class, "leftWeight", false, "LEFT_WEIGHT");
        public final static Property IsTourist = new Property (9, int.class, "isTourist", false, "IS_TOURIST");
        public final static Property ScaleName = new Property (10, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property InternalModel = new Property (11, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property AccuracyFlag = new Property (12, int.class, "accuracyFlag", false, "ACCURACY_FLAG");
        public final static Property MeaCategory = new Property (13, int.class, "meaCategory", false, "MEA_CATEGORY");
        public final static Property Resistance20LeftArm = new Property (14, double.class, "resistance20LeftArm", false, "RESISTANCE20_LEFT_ARM");
        public final static Property Resistance20LeftLeg = new Property (15, double.class, "resistance20LeftLeg", false, "RESISTANCE20_LEFT_LEG");
        public final static Property Resistance20RightArm = new Property (16, double.class, "resistance20RightArm", false, "RESISTANCE20_RIGHT_ARM");
        public final static Property Resistance20RightLeg = new Property (17, double.class, "resistance20RightLeg", false, "RESISTANCE20_RIGHT_LEG");
        public final static Property Resistance20Trunk = new Property (18, double.class, "resistance20Trunk", false, "RESISTANCE20_TRUNK");
        public final static Property Resistance100LeftArm = new Property (19, double.class, "resistance100LeftArm", false, "RESISTANCE100_LEFT_ARM");
        public final static Property Resistance100LeftLeg = new Property (20, double.class, "resistance100LeftLeg", false, "RESISTANCE100_LEFT_LEG");
        public final static Property Resistance100RightArm = new Property (21, double.class, "resistance100RightArm", false, "RESISTANCE100_RIGHT_ARM");
        public final static Property Resistance100RightLeg = new Property (22, double.class, "resistance100RightLeg", false, "RESISTANCE100_RIGHT_LEG");
        public final static Property Resistance100Trunk = new Property (23, double.class, "resistance100Trunk", false, "RESISTANCE100_TRUNK");
        public final static Property OriginResistances = new Property (24, String.class, "originResistances", false, "ORIGIN_RESISTANCES");
        public final static Property Stature = new Property (25, double.class, "stature", false, "STATURE");
        public final static Property Bmi = new Property (26, double.class, "bmi", false, "BMI");
        public final static Property MeasureMode = new Property (27, int.class, "measureMode", false, "MEASURE_MODE");
        public final static Property UserNumber = new Property (28, int.class, "userNumber", false, "USER_NUMBER");
        /**
         * These seven are declared float.class, matching how readEntity fetches them, even though
         * the schema stores them as REAL.
         */
        public final static Property BodyFat = new Property (29, float.class, "bodyFat", false, "BODY_FAT");
        public final static Property WaterWeight = new Property (30, float.class, "waterWeight", false, "WATER_WEIGHT");
        public final static Property ProteinWeight = new Property (31, float.class, "proteinWeight", false, "PROTEIN_WEIGHT");
        public final static Property BodyFatWeight = new Property (32, float.class, "bodyFatWeight", false, "BODY_FAT_WEIGHT");
        public final static Property Bone = new Property (33, float.class, "bone", false, "BONE");
        public final static Property FatFreeWeight = new Property (34, float.class, "fatFreeWeight", false, "FAT_FREE_WEIGHT");
        public final static Property Sinew = new Property (35, float.class, "sinew", false, "SINEW");
        public final static Property HallSensor = new Property (36, int.class, "hallSensor", false, "HALL_SENSOR");
        public final static Property AppRevision = new Property (37, String.class, "appRevision", false, "APP_REVISION");
        public final static Property HwBleVersion = new Property (38, int.class, "hwBleVersion", false, "HW_BLE_VERSION");
        public final static Property FirmwareVersion = new Property (39, int.class, "firmwareVersion", false, "FIRMWARE_VERSION");
    }

}
