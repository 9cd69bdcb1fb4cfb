/*
 * Maps DeviceOTAInfo objects to rows of the DEVICE_OTAINFO SQLite table and back, as a greenDAO
 * AbstractDao keyed by the Long dbId. The Properties ordinals, the CREATE TABLE column order, the
 * bind indices and the cursor offsets all follow one column order: a field at ordinal n is bound
 * at index n + 1 and read at offset + n. Writes go through bindValues, reads through readEntity
 * and readKey, and after an insert the new row id reaches the entity through updateKeyAfterInsert.
 * Every column but _id is nullable, and null fields come back as null rather than zero.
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
 * DAO for table "DEVICE_OTAINFO".
 */
public class DeviceOTAInfoDao extends AbstractDao<DeviceOTAInfo, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, because that SQL spells the
     * name out instead of reading this constant.
     */
    public static final String TABLENAME = "DEVICE_OTAINFO";

    /**
     * Properties of entity DeviceOTAInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the column's position in
         * createTable and its offset in readEntity. Only DbId is flagged as the primary key,
         * mapped to the _id column.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property InternalModel = new Property(2, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property HardwareModel = new Property(3, Integer.class, "hardwareModel", false, "HARDWARE_MODEL");
        public final static Property UpgradeUrl = new Property(4, String.class, "upgradeUrl", false, "UPGRADE_URL");
        public final static Property LatestFirmwareVersion = new Property(5, Integer.class, "latestFirmwareVersion", false, "LATEST_FIRMWARE_VERSION");
        public final static Property FileCheckCode = new Property(6, String.class, "fileCheckCode", false, "FILE_CHECK_CODE");
        public final static Property LocalPath = new Property(7, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property ForceUpgradeFlag = new Property(8, Integer.class, "forceUpgradeFlag", false, "FORCE_UPGRADE_FLAG");
        public final static Property PopupDisplayGap = new Property(9, Integer.class, "popupDisplayGap", false, "POPUP_DISPLAY_GAP");
    }


    public DeviceOTAInfoDao(DaoConfig config) {
        super(config);
    }

    public DeviceOTAInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string gives a plain CREATE TABLE, which fails when the table already exists,
        // so passing true turns a repeat call into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a new
        // rowid from SQLite. That rowid is the _id value later passed to updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_OTAINFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"MAC\" TEXT," + // 1: mac
                "\"INTERNAL_MODEL\" TEXT," + // 2: internalModel
                "\"HARDWARE_MODEL\" INTEGER," + // 3: hardwareModel
                "\"UPGRADE_URL\" TEXT," + // 4: upgradeUrl
                "\"LATEST_FIRMWARE_VERSION\" INTEGER," + // 5: latestFirmwareVersion
                "\"FILE_CHECK_CODE\" TEXT," + // 6: fileCheckCode
                "\"LOCAL_PATH\" TEXT," + // 7: localPath
                "\"FORCE_UPGRADE_FLAG\" INTEGER," + // 8: forceUpgradeFlag
                "\"POPUP_DISPLAY_GAP\" INTEGER);"); // 9: popupDisplayGap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_OTAINFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceOTAInfo entity) {
        // The statement may be reused across entities, and a null field below is simply not bound.
        // Without this clear, that slot would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            // Parameter indices are one-based, one above the property ordinal; for example,
            // LatestFirmwareVersion at ordinal 5 binds at index 6. A null dbId is left unbound so
            // SQLite assigns the key on insert.
            stmt.bindLong(1, dbId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(3, internalModel);
        }

        Integer hardwareModel = entity.getHardwareModel();
        if (hardwareModel != null) {
            stmt.bindLong(4, hardwareModel);
        }

        String upgradeUrl = entity.getUpgradeUrl();
        if (upgradeUrl != null) {
            stmt.bindString(5, upgradeUrl);
        }

        Integer latestFirmwareVersion = entity.getLatestFirmwareVersion();
        if (latestFirmwareVersion != null) {
            stmt.bindLong(6, latestFirmwareVersion);
        }

        String fileCheckCode = entity.getFileCheckCode();
        if (fileCheckCode != null) {
            stmt.bindString(7, fileCheckCode);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(8, localPath);
        }

        Integer forceUpgradeFlag = entity.getForceUpgradeFlag();
        if (forceUpgradeFlag != null) {
            stmt.bindLong(9, forceUpgradeFlag);
        }

        Integer popupDisplayGap = entity.getPopupDisplayGap();
        if (popupDisplayGap != null) {
            stmt.bindLong(10, popupDisplayGap);
        }
    }

    /**
     * Makes the same bindings as the SQLiteStatement overload, for greenDAO's statement
     * abstraction. A change to one must be copied to the other, or the two write paths will store
     * different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceOTAInfo entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(3, internalModel);
        }

        Integer hardwareModel = entity.getHardwareModel();
        if (hardwareModel != null) {
            stmt.bindLong(4, hardwareModel);
        }

        String upgradeUrl = entity.getUpgradeUrl();
        if (upgradeUrl != null) {
            stmt.bindString(5, upgradeUrl);
        }

        Integer latestFirmwareVersion = entity.getLatestFirmwareVersion();
        if (latestFirmwareVersion != null) {
            stmt.bindLong(6, latestFirmwareVersion);
        }

        String fileCheckCode = entity.getFileCheckCode();
        if (fileCheckCode != null) {
            stmt.bindString(7, fileCheckCode);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(8, localPath);
        }

        Integer forceUpgradeFlag = entity.getForceUpgradeFlag();
        if (forceUpgradeFlag != null) {
            stmt.bindLong(9, forceUpgradeFlag);
        }

        Integer popupDisplayGap = entity.getPopupDisplayGap();
        if (popupDisplayGap != null) {
            stmt.bindLong(10, popupDisplayGap);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceOTAInfo entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which equals _id for an INTEGER PRIMARY KEY
        // column. Setting it gives the entity its database key, and the same value is returned as
        // the key.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceOTAInfo entity) {
        // A null entity yields null instead of an exception, as does an entity not yet inserted.
        if (entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceOTAInfo entity) {
        // Calls entity.getDbId() with no null check, so the entity must be non-null. This is true
        // once dbId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getDbId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns begin in the cursor row, so the key
        // sits at offset + 0. A NULL _id reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceOTAInfo readEntity(Cursor cursor, int offset) {
        // The cursor getters return primitives, so each column is checked with isNull first to
        // keep a NULL distinct from a stored zero. The argument order must match the DeviceOTAInfo
        // constructor.
        DeviceOTAInfo entity = new DeviceOTAInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // internalModel
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // hardwareModel
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // upgradeUrl
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // latestFirmwareVersion
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileCheckCode
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // localPath
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // forceUpgradeFlag
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // popupDisplayGap
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceOTAInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, including dbId, using the same
        // offsets as the constructing readEntity. A NULL column sets its field to null rather than
        // leaving the old value.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInternalModel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHardwareModel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUpgradeUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatestFirmwareVersion(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFileCheckCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setForceUpgradeFlag(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPopupDisplayGap(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }


}
