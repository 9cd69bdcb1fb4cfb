package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "FGCUSTOMIZE_STEP".
 */
public class FGCustomizeStepDao extends AbstractDao<FGCustomizeStep, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "FGCUSTOMIZE_STEP";

    /**
     * Properties of entity FGCustomizeStep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals column position and read offset; the bind index is ordinal + 1. All four
         * places must move together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as a plain INTEGER with no REFERENCES clause, so the database neither checks
         * this value nor removes steps when a mode row goes away.
         */
        public final static Property CustomizeModeId = new Property(1, Long.class, "customizeModeId", false, "CUSTOMIZE_MODE_ID");
        public final static Property StepOrder = new Property(2, int.class, "stepOrder", false, "STEP_ORDER");
        public final static Property MassageArea = new Property(3, int.class, "massageArea", false, "MASSAGE_AREA");
        public final static Property MassageHead = new Property(4, int.class, "massageHead", false, "MASSAGE_HEAD");
        public final static Property SettingGear = new Property(5, int.class, "settingGear", false, "SETTING_GEAR");
        public final static Property SettingTime = new Property(6, int.class, "settingTime", false, "SETTING_TIME");
    }

    public FGCustomizeStepDao(DaoConfig config) {
        super(config);
    }

    public FGCustomizeStepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and CUSTOMIZE_MODE_ID may be NULL. The remaining five are NOT NULL to match
        // primitive int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FGCUSTOMIZE_STEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMIZE_MODE_ID\" INTEGER ," + // 1: customizeModeId
                "\"STEP_ORDER\" INTEGER NOT NULL ," + // 2: stepOrder
                "\"MASSAGE_AREA\" INTEGER NOT NULL ," + // 3: massageArea
                "\"MASSAGE_HEAD\" INTEGER NOT NULL ," + // 4: massageHead
                "\"SETTING_GEAR\" INTEGER NOT NULL ," + // 5: settingGear
                "\"SETTING_TIME\" INTEGER NOT NULL);"); // 6: settingTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FGCUSTOMIZE_STEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FGCustomizeStep entity) {
        // Prevents a null customizeModeId from inheriting the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound so AUTOINCREMENT assigns one.
            stmt.bindLong(1, id);
        }

        Long customizeModeId = entity.getCustomizeModeId();
        // Null is left unbound, giving NULL. readEntity maps that back to null rather than 0.
        if (customizeModeId != null) {
            stmt.bindLong(2, customizeModeId);
        }
        // Each int widens to long; no range check is applied.
        stmt.bindLong(3, entity.getStepOrder());
        stmt.bindLong(4, entity.getMassageArea());
        stmt.bindLong(5, entity.getMassageHead());
        stmt.bindLong(6, entity.getSettingGear());
        stmt.bindLong(7, entity.getSettingTime());
    }

    /**
     * Same indexes as the DatabaseStatement overload; keep both identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FGCustomizeStep entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long customizeModeId = entity.getCustomizeModeId();
        if (customizeModeId != null) {
            stmt.bindLong(2, customizeModeId);
        }
        stmt.bindLong(3, entity.getStepOrder());
        stmt.bindLong(4, entity.getMassageArea());
        stmt.bindLong(5, entity.getMassageHead());
        stmt.bindLong(6, entity.getSettingGear());
        stmt.bindLong(7, entity.getSettingTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FGCustomizeStep readEntity(Cursor cursor, int offset) {
        // Argument order must match the FGCustomizeStep constructor. Offsets 2 to 6 use getInt
        // without null checks because those columns are NOT NULL.
        FGCustomizeStep entity = new FGCustomizeStep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // customizeModeId
            cursor.getInt(offset + 2), // stepOrder
            cursor.getInt(offset + 3), // massageArea
            cursor.getInt(offset + 4), // massageHead
            cursor.getInt(offset + 5), // settingGear
            cursor.getInt(offset + 6) // settingTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FGCustomizeStep entity, int offset) {
        // Overwrites every field of the passed instance, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomizeModeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStepOrder(cursor.getInt(offset + 2));
        entity.setMassageArea(cursor.getInt(offset + 3));
        entity.setMassageHead(cursor.getInt(offset + 4));
        entity.setSettingGear(cursor.getInt(offset + 5));
        entity.setSettingTime(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(FGCustomizeStep entity, long rowId) {
        // Stores the new row id on the object so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FGCustomizeStep entity) {
        // Returns null for a null entity. hasKey below would throw instead.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FGCustomizeStep entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets existing rows of this table be updated.
        return true;
    }

}
