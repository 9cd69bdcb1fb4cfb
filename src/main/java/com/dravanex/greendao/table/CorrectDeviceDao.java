package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CORRECT_DEVICE".
 */
public class CorrectDeviceDao extends AbstractDao<CorrectDevice, Long> {

    public static final String TABLENAME = "CORRECT_DEVICE";

    /**
     * Properties of entity CorrectDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor column index, and binding uses ordinal + 1. For example,
         * WeightPrecision is 9: it is read at offset + 9 and bound at 10. All fifteen ordinals
         * must match createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property ScaleName = new Property(2, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property InternalModel = new Property(3, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property WeightMin = new Property(4, String.class, "weightMin", false, "WEIGHT_MIN");
        public final static Property WeightMax = new Property(5, String.class, "weightMax", false, "WEIGHT_MAX");
        public final static Property WeightScope = new Property(6, String.class, "weightScope", false, "WEIGHT_SCOPE");
        public final static Property BatteryType = new Property(7, int.class, "batteryType", false, "BATTERY_TYPE");
        public final static Property HeartRateFlag = new Property(8, int.class, "heartRateFlag", false, "HEART_RATE_FLAG");
        public final static Property WeightPrecision = new Property(9, double.class, "weightPrecision", false, "WEIGHT_PRECISION");
        public final static Property FixKgUnitFlag = new Property(10, int.class, "fixKgUnitFlag", false, "FIX_KG_UNIT_FLAG");
        public final static Property DisplayTemperatureFlag = new Property(11, int.class, "displayTemperatureFlag", false, "DISPLAY_TEMPERATURE_FLAG");
        public final static Property DisplayIndicator = new Property(12, int.class, "displayIndicator", false, "DISPLAY_INDICATOR");
        public final static Property IndicatorValueDisplayType = new Property(13, int.class, "indicatorValueDisplayType", false, "INDICATOR_VALUE_DISPLAY_TYPE");
        public final static Property FinishWriteModelPopupFlag = new Property(14, int.class, "finishWriteModelPopupFlag", false, "FINISH_WRITE_MODEL_POPUP_FLAG");
    }

    public CorrectDeviceDao(DaoConfig config) {
        super(config);
    }

    public CorrectDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table keeps its old columns. A column added here does
        // not reach installed databases through this call.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps _id values from being reused. The three weight columns are TEXT, so
        // SQLite compares them as text.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECT_DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC\" TEXT ," + // 1: mac
                "\"SCALE_NAME\" TEXT ," + // 2: scaleName
                "\"INTERNAL_MODEL\" TEXT ," + // 3: internalModel
                "\"WEIGHT_MIN\" TEXT ," + // 4: weightMin
                "\"WEIGHT_MAX\" TEXT ," + // 5: weightMax
                "\"WEIGHT_SCOPE\" TEXT ," + // 6: weightScope
                "\"BATTERY_TYPE\" INTEGER NOT NULL ," + // 7: batteryType
                "\"HEART_RATE_FLAG\" INTEGER NOT NULL ," + // 8: heartRateFlag
                "\"WEIGHT_PRECISION\" REAL NOT NULL ," + // 9: weightPrecision
                "\"FIX_KG_UNIT_FLAG\" INTEGER NOT NULL ," + // 10: fixKgUnitFlag
                "\"DISPLAY_TEMPERATURE_FLAG\" INTEGER NOT NULL ," + // 11: displayTemperatureFlag
                "\"DISPLAY_INDICATOR\" INTEGER NOT NULL ," + // 12: displayIndicator
                "\"INDICATOR_VALUE_DISPLAY_TYPE\" INTEGER NOT NULL ," + // 13: indicatorValueDisplayType
                "\"FINISH_WRITE_MODEL_POPUP_FLAG\" INTEGER NOT NULL);"); // 14: finishWriteModelPopupFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECT_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CorrectDevice entity) {
        // Seven nullable string columns are skipped when null. Without clearing, a reused
        // statement would carry the previous device's values into them instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns the next _id.
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(3, scaleName);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(4, internalModel);
        }

        String weightMin = entity.getWeightMin();
        if (weightMin != null) {
            stmt.bindString(5, weightMin);
        }

        String weightMax = entity.getWeightMax();
        if (weightMax != null) {
            stmt.bindString(6, weightMax);
        }

        String weightScope = entity.getWeightScope();
        if (weightScope != null) {
            stmt.bindString(7, weightScope);
        }
        // Primitive fields are always bound, at parameters 8 to 15.
        stmt.bindLong(8, entity.getBatteryType());
        stmt.bindLong(9, entity.getHeartRateFlag());
        // weightPrecision is the only REAL column and must use bindDouble. bindLong would drop the
        // fraction.
        stmt.bindDouble(10, entity.getWeightPrecision());
        stmt.bindLong(11, entity.getFixKgUnitFlag());
        stmt.bindLong(12, entity.getDisplayTemperatureFlag());
        stmt.bindLong(13, entity.getDisplayIndicator());
        stmt.bindLong(14, entity.getIndicatorValueDisplayType());
        stmt.bindLong(15, entity.getFinishWriteModelPopupFlag());
    }

    /**
     * Same indexes and order as the DatabaseStatement overload. Change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CorrectDevice entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(3, scaleName);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(4, internalModel);
        }

        String weightMin = entity.getWeightMin();
        if (weightMin != null) {
            stmt.bindString(5, weightMin);
        }

        String weightMax = entity.getWeightMax();
        if (weightMax != null) {
            stmt.bindString(6, weightMax);
        }

        String weightScope = entity.getWeightScope();
        if (weightScope != null) {
            stmt.bindString(7, weightScope);
        }
        stmt.bindLong(8, entity.getBatteryType());
        stmt.bindLong(9, entity.getHeartRateFlag());
        stmt.bindDouble(10, entity.getWeightPrecision());
        stmt.bindLong(11, entity.getFixKgUnitFlag());
        stmt.bindLong(12, entity.getDisplayTemperatureFlag());
        stmt.bindLong(13, entity.getDisplayIndicator());
        stmt.bindLong(14, entity.getIndicatorValueDisplayType());
        stmt.bindLong(15, entity.getFinishWriteModelPopupFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so the code also works for
        // joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CorrectDevice readEntity(Cursor cursor, int offset) {
        // Arguments are in column order 0 to 14. Only the nullable TEXT columns get a null check;
        // the rest are NOT NULL.
        CorrectDevice entity = new CorrectDevice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scaleName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // internalModel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weightMin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weightMax
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weightScope
            cursor.getInt(offset + 7), // batteryType
            cursor.getInt(offset + 8), // heartRateFlag
            cursor.getDouble(offset + 9), // weightPrecision
            cursor.getInt(offset + 10), // fixKgUnitFlag
            cursor.getInt(offset + 11), // displayTemperatureFlag
            cursor.getInt(offset + 12), // displayIndicator
            cursor.getInt(offset + 13), // indicatorValueDisplayType
            cursor.getInt(offset + 14) // finishWriteModelPopupFlag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CorrectDevice entity, int offset) {
        // Overwrites every field of an existing object, id included, so a held instance can be
        // refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScaleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInternalModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeightMin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeightMax(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeightScope(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBatteryType(cursor.getInt(offset + 7));
        entity.setHeartRateFlag(cursor.getInt(offset + 8));
        entity.setWeightPrecision(cursor.getDouble(offset + 9));
        entity.setFixKgUnitFlag(cursor.getInt(offset + 10));
        entity.setDisplayTemperatureFlag(cursor.getInt(offset + 11));
        entity.setDisplayIndicator(cursor.getInt(offset + 12));
        entity.setIndicatorValueDisplayType(cursor.getInt(offset + 13));
        entity.setFinishWriteModelPopupFlag(cursor.getInt(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(CorrectDevice entity, long rowId) {
        // Writes the new row id back so later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CorrectDevice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CorrectDevice entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True makes an insert pass the new row id to updateKeyAfterInsert.
        return true;
    }

}
