package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "DRINK_WATER_SETTING".
 */
public class DrinkWaterSettingDao extends AbstractDao<DrinkWaterSetting, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable; the three are not derived
     * from one another.
     */
    public static final String TABLENAME = "DRINK_WATER_SETTING";

    /**
     * Properties of entity DrinkWaterSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its cursor offset in
         * readEntity. The bind index is ordinal + 1. Reordering any one of these breaks the other
         * two.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CapacityUnit = new Property(2, int.class, "capacityUnit", false, "CAPACITY_UNIT");
        public final static Property OpenDrinkWaterReminderFlag = new Property(3, int.class, "openDrinkWaterReminderFlag", false, "OPEN_DRINK_WATER_REMINDER_FLAG");
        public final static Property ReachGoalCloseReminderFlag = new Property(4, int.class, "reachGoalCloseReminderFlag", false, "REACH_GOAL_CLOSE_REMINDER_FLAG");
        public final static Property IsUpload = new Property(5, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public DrinkWaterSettingDao(DaoConfig config) {
        super(config);
    }

    public DrinkWaterSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this against a database that already has the table is a no-op
        // instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int fields are primitives and always bound, so their columns can be NOT NULL.
        // USER_ID stays nullable because userId may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_WATER_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"CAPACITY_UNIT\" INTEGER NOT NULL ," + // 2: capacityUnit
                "\"OPEN_DRINK_WATER_REMINDER_FLAG\" INTEGER NOT NULL ," + // 3: openDrinkWaterReminderFlag
                "\"REACH_GOAL_CLOSE_REMINDER_FLAG\" INTEGER NOT NULL ," + // 4: reachGoalCloseReminderFlag
                "\"IS_UPLOAD\" INTEGER NOT NULL);"); // 5: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_WATER_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkWaterSetting entity) {
        // The statement object can be reused across entities. Without clearing, a null field would
        // keep the previous entity's bound value.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null key leaves parameter 1 unbound, i.e. NULL, so SQLite's AUTOINCREMENT assigns a
        // fresh row id.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCapacityUnit());
        stmt.bindLong(4, entity.getOpenDrinkWaterReminderFlag());
        stmt.bindLong(5, entity.getReachGoalCloseReminderFlag());
        stmt.bindLong(6, entity.getIsUpload());
    }

    /**
     * Same binding as the DatabaseStatement overload. Any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkWaterSetting entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCapacityUnit());
        stmt.bindLong(4, entity.getOpenDrinkWaterReminderFlag());
        stmt.bindLong(5, entity.getReachGoalCloseReminderFlag());
        stmt.bindLong(6, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 is _id. A NULL key yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkWaterSetting readEntity(Cursor cursor, int offset) {
        // Argument order must match the DrinkWaterSetting constructor and the column order. The
        // ints are read without null checks because their columns are NOT NULL.
        DrinkWaterSetting entity = new DrinkWaterSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // capacityUnit
            cursor.getInt(offset + 3), // openDrinkWaterReminderFlag
            cursor.getInt(offset + 4), // reachGoalCloseReminderFlag
            cursor.getInt(offset + 5) // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkWaterSetting entity, int offset) {
        // Overwrites every field, including the key, of an existing instance.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCapacityUnit(cursor.getInt(offset + 2));
        entity.setOpenDrinkWaterReminderFlag(cursor.getInt(offset + 3));
        entity.setReachGoalCloseReminderFlag(cursor.getInt(offset + 4));
        entity.setIsUpload(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(DrinkWaterSetting entity, long rowId) {
        // Writes the generated row id back so later update or delete calls on this same object
        // find its row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkWaterSetting entity) {
        // getKey tolerates a null entity; hasKey below does not and throws NullPointerException on
        // null.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkWaterSetting entity) {
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated in place.
        return true;
    }

}
