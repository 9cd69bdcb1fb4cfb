/*
 * Maps DrinkWaterGoal objects to rows of the DRINK_WATER_GOAL SQLite table for the greenDAO
 * AbstractDao base class. createTable and dropTable manage the schema. bindValues fills insert or
 * update statements, updateKeyAfterInsert writes the new row id back, and the readEntity and
 * readKey methods turn cursor rows into objects or keys. Column names here are lower case with
 * underscores, and the Properties entries, the CREATE TABLE text, the bind indices and the cursor
 * offsets share one order.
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
 * DAO for table "DRINK_WATER_GOAL".
*/
public class DrinkWaterGoalDao extends AbstractDao<DrinkWaterGoal, Long> {

    /**
     * The SQL strings below repeat this name rather than reading the constant.
     */
    public static final String TABLENAME = "DRINK_WATER_GOAL";

    /**
     * Properties of entity DrinkWaterGoal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column names here must match the lower-case names in createTable exactly, because
         * queries built from these Properties use them. Ordinal n is read at offset+n and bound at
         * index n+1: RecordDate is ordinal 2 and bind index 3.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public final static Property RecordDate = new Property(2, String.class, "recordDate", false, "record_date");
        public final static Property CustomGoalFlag = new Property(3, int.class, "customGoalFlag", false, "custom_goal_flag");
        public final static Property WaterWeight = new Property(4, double.class, "waterWeight", false, "water_weight");
        public final static Property CapacityUnit = new Property(5, int.class, "capacityUnit", false, "capacity_unit");
        public final static Property Weight = new Property(6, double.class, "weight", false, "weight");
        public final static Property ActivityType = new Property(7, int.class, "activityType", false, "activity_type");
        public final static Property ClimateType = new Property(8, int.class, "climateType", false, "climate_type");
        public final static Property IsUpload = new Property(9, int.class, "isUpload", false, "is_upload");
    }


    public DrinkWaterGoalDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkWaterGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, an existing table is left as it is; when false, creating it again makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the Long and String fields get nullable columns. The primitive fields are NOT NULL,
        // matching the unconditional binds and the isNull-free reads below.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_WATER_GOAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"user_id\" TEXT," + // 1: userId
                "\"record_date\" TEXT," + // 2: recordDate
                "\"custom_goal_flag\" INTEGER NOT NULL ," + // 3: customGoalFlag
                "\"water_weight\" REAL NOT NULL ," + // 4: waterWeight
                "\"capacity_unit\" INTEGER NOT NULL ," + // 5: capacityUnit
                "\"weight\" REAL NOT NULL ," + // 6: weight
                "\"activity_type\" INTEGER NOT NULL ," + // 7: activityType
                "\"climate_type\" INTEGER NOT NULL ," + // 8: climateType
                "\"is_upload\" INTEGER NOT NULL );"); // 9: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_WATER_GOAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkWaterGoal entity) {
        // Clearing first makes a skipped bind for a null field become NULL instead of a value left
        // over from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        // A null dbId binds nothing, so SQLite assigns a new id on insert.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(3, recordDate);
        }
        // Primitive values are bound on every call. The int flags and codes are widened to long,
        // and waterWeight and weight are bound as doubles at indices 5 and 7.
        stmt.bindLong(4, entity.getCustomGoalFlag());
        stmt.bindDouble(5, entity.getWaterWeight());
        stmt.bindLong(6, entity.getCapacityUnit());
        stmt.bindDouble(7, entity.getWeight());
        stmt.bindLong(8, entity.getActivityType());
        stmt.bindLong(9, entity.getClimateType());
        stmt.bindLong(10, entity.getIsUpload());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
     * column change must be mirrored in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkWaterGoal entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(3, recordDate);
        }
        stmt.bindLong(4, entity.getCustomGoalFlag());
        stmt.bindDouble(5, entity.getWaterWeight());
        stmt.bindLong(6, entity.getCapacityUnit());
        stmt.bindDouble(7, entity.getWeight());
        stmt.bindLong(8, entity.getActivityType());
        stmt.bindLong(9, entity.getClimateType());
        stmt.bindLong(10, entity.getIsUpload());
    }

    /**
     * Stores the row id SQLite assigned, for example 7, as dbId and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DrinkWaterGoal entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity as well as for one that has not been inserted.
     */
    @Override
    public Long getKey(DrinkWaterGoal entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so it must not be null. True means the entity already has a row id.
     */
    @Override
    public boolean hasKey(DrinkWaterGoal entity) {
        return entity.getDbId() != null;
    }

    /**
     * Returning true lets the base class change entity objects in place, as updateKeyAfterInsert
     * does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is the cursor column where this entity's _id sits. With offset 0, waterWeight is read
     * from column 4 with getDouble. The argument order follows the DrinkWaterGoal full
     * constructor.
     */
    @Override
    public DrinkWaterGoal readEntity(Cursor cursor, int offset) {
        DrinkWaterGoal entity = new DrinkWaterGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recordDate
            cursor.getInt(offset + 3), // customGoalFlag
            cursor.getDouble(offset + 4), // waterWeight
            cursor.getInt(offset + 5), // capacityUnit
            cursor.getDouble(offset + 6), // weight
            cursor.getInt(offset + 7), // activityType
            cursor.getInt(offset + 8), // climateType
            cursor.getInt(offset + 9) // isUpload
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object, using the same offsets and null handling as
     * the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DrinkWaterGoal entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomGoalFlag(cursor.getInt(offset + 3));
        entity.setWaterWeight(cursor.getDouble(offset + 4));
        entity.setCapacityUnit(cursor.getInt(offset + 5));
        entity.setWeight(cursor.getDouble(offset + 6));
        entity.setActivityType(cursor.getInt(offset + 7));
        entity.setClimateType(cursor.getInt(offset + 8));
        entity.setIsUpload(cursor.getInt(offset + 9));
    }
    
    /**
     * Reads just the id column and returns null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
