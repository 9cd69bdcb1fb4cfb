/*
 * Maps BindDevice objects to rows of the BIND_DEVICE SQLite table for greenDAO's AbstractDao.
 * AbstractDao calls the methods here to create and drop the table, to bind an entity's 24 fields
 * to insert or update statements, and to rebuild entities from query cursors. They all share one
 * column layout: a Properties ordinal is the column's position in CREATE TABLE, its cursor index
 * relative to offset, and one less than its bind index. The first 16 columns are nullable and use
 * wrapper types; the last eight are NOT NULL and use primitives. After an insert, the row id is
 * written back into dbId, the entity's key.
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
 * DAO for table "BIND_DEVICE".
 */
public class BindDeviceDao extends AbstractDao<BindDevice, Long> {

    /**
     * Table name; it must match the name quoted in createTable and dropTable, so changing one
     * means changing all three.
     */
    public static final String TABLENAME = "BIND_DEVICE";

    /**
     * Properties of entity BindDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to "_id" and is the only property flagged as primary key. Ordinals must
         * stay in step with createTable, bindValues and readEntity; for example, UserId has
         * ordinal 1, so it is read at offset + 1 and bound at index 2.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mac = new Property(2, String.class, "mac", false, "MAC");
        public final static Property ScaleName = new Property(3, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property InternalModel = new Property(4, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property CreateAt = new Property(5, Long.class, "createAt", false, "CREATE_AT");
        public final static Property WifiName = new Property(6, String.class, "wifiName", false, "WIFI_NAME");
        /**
         * This and the other Integer properties up to BloodStandard map to nullable columns;
         * readEntity turns a NULL back into null rather than 0.
         */
        public final static Property FunctureType = new Property(7, Integer.class, "functureType", false, "FUNCTURE_TYPE");
        public final static Property SwitchStates = new Property(8, Integer.class, "switchStates", false, "SWITCH_STATES");
        public final static Property IsUpload = new Property(9, Integer.class, "isUpload", false, "IS_UPLOAD");
        public final static Property DeviceName = new Property(10, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property StandbyTimeType = new Property(11, Integer.class, "standbyTimeType", false, "STANDBY_TIME_TYPE");
        public final static Property StandbyTime = new Property(12, Integer.class, "standbyTime", false, "STANDBY_TIME");
        public final static Property BloodStandard = new Property(13, Integer.class, "bloodStandard", false, "BLOOD_STANDARD");
        public final static Property Sn = new Property(14, String.class, "sn", false, "SN");
        public final static Property ScaleSetting = new Property(15, String.class, "scaleSetting", false, "SCALE_SETTING");
        /**
         * From here on the properties use primitive types and map to NOT NULL columns, so every
         * one is bound and read without a null check. Adding a nullable field in this range would
         * need wrapper types and null handling in all four mapping methods.
         */
        public final static Property UnWriteModelFlag = new Property(16, int.class, "unWriteModelFlag", false, "UN_WRITE_MODEL_FLAG");
        public final static Property BatteryValue = new Property(17, int.class, "batteryValue", false, "BATTERY_VALUE");
        public final static Property BatteryType = new Property(18, int.class, "batteryType", false, "BATTERY_TYPE");
        /**
         * The only primitive long column, so it is read with getLong; the other primitives use
         * getInt.
         */
        public final static Property BatteryUpdateTime = new Property(19, long.class, "batteryUpdateTime", false, "BATTERY_UPDATE_TIME");
        public final static Property HwBleVersion = new Property(20, int.class, "hwBleVersion", false, "HW_BLE_VERSION");
        public final static Property FirmwareVersion = new Property(21, int.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        public final static Property DeviceBindType = new Property(22, int.class, "deviceBindType", false, "DEVICE_BIND_TYPE");
        public final static Property UseEightV2Flag = new Property(23, int.class, "useEightV2Flag", false, "USE_EIGHT_V2_FLAG");
    }


    /**
     * Passes the DaoConfig to AbstractDao without a DaoSession.
     */
    public BindDeviceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession, which is handed to AbstractDao along with the
     * configuration.
     */
    public BindDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions that bindValues and readEntity rely on. "_id"
        // is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL bound for it on insert makes SQLite
        // assign a new id that is not reused from deleted rows. The last eight columns are NOT
        // NULL and reject a row without a value.
        db.execSQL("CREATE TABLE " + constraint + "\"BIND_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC\" TEXT," + // 2: mac
                "\"SCALE_NAME\" TEXT," + // 3: scaleName
                "\"INTERNAL_MODEL\" TEXT," + // 4: internalModel
                "\"CREATE_AT\" INTEGER," + // 5: createAt
                "\"WIFI_NAME\" TEXT," + // 6: wifiName
                "\"FUNCTURE_TYPE\" INTEGER," + // 7: functureType
                "\"SWITCH_STATES\" INTEGER," + // 8: switchStates
                "\"IS_UPLOAD\" INTEGER," + // 9: isUpload
                "\"DEVICE_NAME\" TEXT," + // 10: deviceName
                "\"STANDBY_TIME_TYPE\" INTEGER," + // 11: standbyTimeType
                "\"STANDBY_TIME\" INTEGER," + // 12: standbyTime
                "\"BLOOD_STANDARD\" INTEGER," + // 13: bloodStandard
                "\"SN\" TEXT," + // 14: sn
                "\"SCALE_SETTING\" TEXT," + // 15: scaleSetting
                "\"UN_WRITE_MODEL_FLAG\" INTEGER NOT NULL ," + // 16: unWriteModelFlag
                "\"BATTERY_VALUE\" INTEGER NOT NULL ," + // 17: batteryValue
                "\"BATTERY_TYPE\" INTEGER NOT NULL ," + // 18: batteryType
                "\"BATTERY_UPDATE_TIME\" INTEGER NOT NULL ," + // 19: batteryUpdateTime
                "\"HW_BLE_VERSION\" INTEGER NOT NULL ," + // 20: hwBleVersion
                "\"FIRMWARE_VERSION\" INTEGER NOT NULL ," + // 21: firmwareVersion
                "\"DEVICE_BIND_TYPE\" INTEGER NOT NULL ," + // 22: deviceBindType
                "\"USE_EIGHT_V2_FLAG\" INTEGER NOT NULL );"); // 23: useEightV2Flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table succeeds quietly; without it,
        // SQLite raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_DEVICE\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement whose parameters follow column order and are 1-based, so ordinal n is
     * bound at index n + 1. A null wrapper field is left unbound, which SQLite treats as NULL; for
     * dbId this lets SQLite choose the key on insert. This overload serves greenDAO's Database
     * abstraction and must match the SQLiteStatement overload field for field.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BindDevice entity) {
        // Statements are reused between entities, so old bindings are cleared first. Without this,
        // a field that is null now would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(4, scaleName);
        }
 
        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(5, internalModel);
        }
 
        Long createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(6, createAt);
        }
 
        String wifiName = entity.getWifiName();
        if (wifiName != null) {
            stmt.bindString(7, wifiName);
        }
 
        Integer functureType = entity.getFunctureType();
        if (functureType != null) {
            // Integer values are widened to long, because the statement binds integers only
            // through bindLong.
            stmt.bindLong(8, functureType);
        }
 
        Integer switchStates = entity.getSwitchStates();
        if (switchStates != null) {
            stmt.bindLong(9, switchStates);
        }
 
        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(10, isUpload);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(11, deviceName);
        }
 
        Integer standbyTimeType = entity.getStandbyTimeType();
        if (standbyTimeType != null) {
            stmt.bindLong(12, standbyTimeType);
        }
 
        Integer standbyTime = entity.getStandbyTime();
        if (standbyTime != null) {
            stmt.bindLong(13, standbyTime);
        }
 
        Integer bloodStandard = entity.getBloodStandard();
        if (bloodStandard != null) {
            stmt.bindLong(14, bloodStandard);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(15, sn);
        }
 
        String scaleSetting = entity.getScaleSetting();
        if (scaleSetting != null) {
            stmt.bindString(16, scaleSetting);
        }
        // NOT NULL columns: the primitives cannot be null, so they are bound every time. For
        // example, a batteryValue of 0 is stored as 0, not as NULL.
        stmt.bindLong(17, entity.getUnWriteModelFlag());
        stmt.bindLong(18, entity.getBatteryValue());
        stmt.bindLong(19, entity.getBatteryType());
        stmt.bindLong(20, entity.getBatteryUpdateTime());
        stmt.bindLong(21, entity.getHwBleVersion());
        stmt.bindLong(22, entity.getFirmwareVersion());
        stmt.bindLong(23, entity.getDeviceBindType());
        stmt.bindLong(24, entity.getUseEightV2Flag());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. A column
     * added to one overload must be added to the other at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BindDevice entity) {
        // Cleared for the same reason as in the other overload: a reused statement would otherwise
        // keep old values for parameters left unbound.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(3, mac);
        }
 
        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(4, scaleName);
        }
 
        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(5, internalModel);
        }
 
        Long createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(6, createAt);
        }
 
        String wifiName = entity.getWifiName();
        if (wifiName != null) {
            stmt.bindString(7, wifiName);
        }
 
        Integer functureType = entity.getFunctureType();
        if (functureType != null) {
            stmt.bindLong(8, functureType);
        }
 
        Integer switchStates = entity.getSwitchStates();
        if (switchStates != null) {
            stmt.bindLong(9, switchStates);
        }
 
        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(10, isUpload);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(11, deviceName);
        }
 
        Integer standbyTimeType = entity.getStandbyTimeType();
        if (standbyTimeType != null) {
            stmt.bindLong(12, standbyTimeType);
        }
 
        Integer standbyTime = entity.getStandbyTime();
        if (standbyTime != null) {
            stmt.bindLong(13, standbyTime);
        }
 
        Integer bloodStandard = entity.getBloodStandard();
        if (bloodStandard != null) {
            stmt.bindLong(14, bloodStandard);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(15, sn);
        }
 
        String scaleSetting = entity.getScaleSetting();
        if (scaleSetting != null) {
            stmt.bindString(16, scaleSetting);
        }
        // Indexes 17 to 24 cover ordinals 16 to 23, the NOT NULL columns.
        stmt.bindLong(17, entity.getUnWriteModelFlag());
        stmt.bindLong(18, entity.getBatteryValue());
        stmt.bindLong(19, entity.getBatteryType());
        stmt.bindLong(20, entity.getBatteryUpdateTime());
        stmt.bindLong(21, entity.getHwBleVersion());
        stmt.bindLong(22, entity.getFirmwareVersion());
        stmt.bindLong(23, entity.getDeviceBindType());
        stmt.bindLong(24, entity.getUseEightV2Flag());
    }

    /**
     * Receives the row id after an insert and stores it in the entity, so later updates and
     * deletes find the row; it is also returned as the key. For example, inserting with dbId null
     * into a fresh table gives rowId 1, so dbId becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(BindDevice entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key instead of an exception. A non-null entity whose dbId is
     * null also yields null, meaning it has not been stored yet.
     */
    @Override
    public Long getKey(BindDevice entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so callers must pass a non-null entity. It returns
     * true once dbId has been set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(BindDevice entity) {
        return entity.getDbId() != null;
    }

    /**
     * Returning true tells AbstractDao it may write keys back into entities, as
     * updateKeyAfterInsert does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads only the key column at offset, checking isNull first so that a NULL key comes back as
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * Builds a new entity from one row, with its columns starting at offset, so a cursor that
     * holds other columns first can still be read. Nullable columns are checked with isNull so
     * that NULL becomes null, while NOT NULL columns are read directly. The argument order must
     * match the BindDevice constructor; for example, offset + 5 is createAt.
     */
    @Override
    public BindDevice readEntity(Cursor cursor, int offset) {
        BindDevice entity = new BindDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mac
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scaleName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // internalModel
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createAt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // wifiName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // functureType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // switchStates
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isUpload
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceName
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // standbyTimeType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // standbyTime
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // bloodStandard
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // scaleSetting
            cursor.getInt(offset + 16), // unWriteModelFlag
            cursor.getInt(offset + 17), // batteryValue
            cursor.getInt(offset + 18), // batteryType
            cursor.getLong(offset + 19), // batteryUpdateTime
            cursor.getInt(offset + 20), // hwBleVersion
            cursor.getInt(offset + 21), // firmwareVersion
            cursor.getInt(offset + 22), // deviceBindType
            cursor.getInt(offset + 23) // useEightV2Flag
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from one row, using the same offsets and null
     * handling as the constructor-based readEntity, so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, BindDevice entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScaleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInternalModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setWifiName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFunctureType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSwitchStates(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsUpload(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDeviceName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStandbyTimeType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStandbyTime(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBloodStandard(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSn(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setScaleSetting(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // These columns are declared NOT NULL, so they are passed to the primitive setters without
        // an isNull check.
        entity.setUnWriteModelFlag(cursor.getInt(offset + 16));
        entity.setBatteryValue(cursor.getInt(offset + 17));
        entity.setBatteryType(cursor.getInt(offset + 18));
        entity.setBatteryUpdateTime(cursor.getLong(offset + 19));
        entity.setHwBleVersion(cursor.getInt(offset + 20));
        entity.setFirmwareVersion(cursor.getInt(offset + 21));
        entity.setDeviceBindType(cursor.getInt(offset + 22));
        entity.setUseEightV2Flag(cursor.getInt(offset + 23));
     }
    
}
