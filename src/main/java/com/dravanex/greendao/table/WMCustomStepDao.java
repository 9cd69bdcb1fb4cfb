package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "WMCUSTOM_STEP".
 */
public class WMCustomStepDao extends AbstractDao<WMCustomStep, Long> {

    public static final String TABLENAME = "WMCUSTOM_STEP";

    /**
     * Properties of entity WMCustomStep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal = cursor column (offset + ordinal); ordinal + 1 = bind index. For example,
         * StepSeconds is ordinal 5, so it is read at offset + 5 and bound at 6. Keep createTable,
         * bindValues and readEntity in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WmCustomModeId = new Property(1, String.class, "wmCustomModeId", false, "WM_CUSTOM_MODE_ID");
        public final static Property StepOrder = new Property(2, int.class, "stepOrder", false, "STEP_ORDER");
        public final static Property MotoDir = new Property(3, int.class, "motoDir", false, "MOTO_DIR");
        public final static Property MotoGear = new Property(4, int.class, "motoGear", false, "MOTO_GEAR");
        public final static Property StepSeconds = new Property(5, int.class, "stepSeconds", false, "STEP_SECONDS");
    }

    public WMCustomStepDao(DaoConfig config) {
        super(config);
    }

    public WMCustomStepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no foreign key to WMCUSTOM_MODE and no index on WM_CUSTOM_MODE_ID. Deleting a
        // mode leaves its steps in place, and a lookup by mode id scans the whole table.
        db.execSQL("CREATE TABLE " + constraint + "\"WMCUSTOM_STEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WM_CUSTOM_MODE_ID\" TEXT ," + // 1: wmCustomModeId
                "\"STEP_ORDER\" INTEGER NOT NULL ," + // 2: stepOrder
                "\"MOTO_DIR\" INTEGER NOT NULL ," + // 3: motoDir
                "\"MOTO_GEAR\" INTEGER NOT NULL ," + // 4: motoGear
                "\"STEP_SECONDS\" INTEGER NOT NULL);"); // 5: stepSeconds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WMCUSTOM_STEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WMCustomStep entity) {
        // Statements are reused and a null id or mode id is skipped. Clearing first makes such a
        // slot NULL instead of the previous step's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String wmCustomModeId = entity.getWmCustomModeId();
        if (wmCustomModeId != null) {
            stmt.bindString(2, wmCustomModeId);
        }
        // The four int columns are NOT NULL and are bound on every call. A 0 is written as 0, not
        // as NULL.
        stmt.bindLong(3, entity.getStepOrder());
        stmt.bindLong(4, entity.getMotoDir());
        stmt.bindLong(5, entity.getMotoGear());
        stmt.bindLong(6, entity.getStepSeconds());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WMCustomStep entity) {
        // Must match the DatabaseStatement overload above slot for slot.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String wmCustomModeId = entity.getWmCustomModeId();
        if (wmCustomModeId != null) {
            stmt.bindString(2, wmCustomModeId);
        }
        stmt.bindLong(3, entity.getStepOrder());
        stmt.bindLong(4, entity.getMotoDir());
        stmt.bindLong(5, entity.getMotoGear());
        stmt.bindLong(6, entity.getStepSeconds());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WMCustomStep readEntity(Cursor cursor, int offset) {
        WMCustomStep entity = new WMCustomStep( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wmCustomModeId
            cursor.getInt(offset + 2), // stepOrder
            cursor.getInt(offset + 3), // motoDir
            cursor.getInt(offset + 4), // motoGear
            cursor.getInt(offset + 5) // stepSeconds
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WMCustomStep entity, int offset) {
        // Overwrites every field of the given entity in place, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWmCustomModeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStepOrder(cursor.getInt(offset + 2));
        entity.setMotoDir(cursor.getInt(offset + 3));
        entity.setMotoGear(cursor.getInt(offset + 4));
        entity.setStepSeconds(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(WMCustomStep entity, long rowId) {
        // Puts the new row id on the step, so later updates and deletes address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WMCustomStep entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WMCustomStep entity) {
        // Throws on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
