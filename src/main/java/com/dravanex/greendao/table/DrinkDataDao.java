package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "DRINK_DATA".
 */
public class DrinkDataDao extends AbstractDao<DrinkData, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "DRINK_DATA";

    /**
     * Properties of entity DrinkData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position. It is the cursor offset in
         * readEntity, and that number plus one is the bind index in bindValues.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Timestamp, WaterWeight and CapacityUnit use boxed types, so their columns accept NULL.
         * DrinkType, WaterPercentage and IsUploadFitbit do not.
         */
        public final static Property Timestamp = new Property(2, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property DrinkWaterId = new Property(3, String.class, "drinkWaterId", false, "DRINK_WATER_ID");
        public final static Property WaterWeight = new Property(4, Double.class, "waterWeight", false, "WATER_WEIGHT");
        public final static Property CapacityUnit = new Property(5, Integer.class, "capacityUnit", false, "CAPACITY_UNIT");
        public final static Property DrinkType = new Property(6, int.class, "drinkType", false, "DRINK_TYPE");
        public final static Property WaterPercentage = new Property(7, int.class, "waterPercentage", false, "WATER_PERCENTAGE");
        public final static Property IsUploadFitbit = new Property(8, int.class, "isUploadFitbit", false, "IS_UPLOAD_FITBIT");
    }

    public DrinkDataDao(DaoConfig config) {
        super(config);
    }

    public DrinkDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the three primitive fields get NOT NULL. AUTOINCREMENT keeps SQLite from reusing
        // the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"TIMESTAMP\" INTEGER ," + // 2: timestamp
                "\"DRINK_WATER_ID\" TEXT ," + // 3: drinkWaterId
                "\"WATER_WEIGHT\" REAL ," + // 4: waterWeight
                "\"CAPACITY_UNIT\" INTEGER ," + // 5: capacityUnit
                "\"DRINK_TYPE\" INTEGER NOT NULL ," + // 6: drinkType
                "\"WATER_PERCENTAGE\" INTEGER NOT NULL ," + // 7: waterPercentage
                "\"IS_UPLOAD_FITBIT\" INTEGER NOT NULL);"); // 8: isUploadFitbit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkData entity) {
        // The statement is reused across entities. Null fields skip binding, so without this a
        // null would carry over the previous entity's value instead of writing NULL.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null dbId leaves parameter 1 NULL, and SQLite then assigns a fresh rowid on insert.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        Long timestamp = entity.getTimestamp();
        // A null timestamp, weight or unit is stored as NULL, not 0, because its parameter stays
        // cleared.
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }

        String drinkWaterId = entity.getDrinkWaterId();
        if (drinkWaterId != null) {
            stmt.bindString(4, drinkWaterId);
        }

        Double waterWeight = entity.getWaterWeight();
        if (waterWeight != null) {
            stmt.bindDouble(5, waterWeight);
        }

        Integer capacityUnit = entity.getCapacityUnit();
        if (capacityUnit != null) {
            stmt.bindLong(6, capacityUnit);
        }
        // Primitive fields are always bound, so an unset value is written as 0.
        stmt.bindLong(7, entity.getDrinkType());
        stmt.bindLong(8, entity.getWaterPercentage());
        stmt.bindLong(9, entity.getIsUploadFitbit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkData entity) {
        // Same binding as the DatabaseStatement overload above. The two must stay in step, or rows
        // written through each path will differ.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(3, timestamp);
        }

        String drinkWaterId = entity.getDrinkWaterId();
        if (drinkWaterId != null) {
            stmt.bindString(4, drinkWaterId);
        }

        Double waterWeight = entity.getWaterWeight();
        if (waterWeight != null) {
            stmt.bindDouble(5, waterWeight);
        }

        Integer capacityUnit = entity.getCapacityUnit();
        if (capacityUnit != null) {
            stmt.bindLong(6, capacityUnit);
        }
        stmt.bindLong(7, entity.getDrinkType());
        stmt.bindLong(8, entity.getWaterPercentage());
        stmt.bindLong(9, entity.getIsUploadFitbit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this table's first column in the cursor, so the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkData readEntity(Cursor cursor, int offset) {
        // Arguments are in column order 0 to 8. NULL in the timestamp, weight or unit column comes
        // back as null rather than 0.
        DrinkData entity = new DrinkData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // drinkWaterId
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // waterWeight
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // capacityUnit
            cursor.getInt(offset + 6), // drinkType
            cursor.getInt(offset + 7), // waterPercentage
            cursor.getInt(offset + 8) // isUploadFitbit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkData entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field including dbId.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDrinkWaterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWaterWeight(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setCapacityUnit(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDrinkType(cursor.getInt(offset + 6));
        entity.setWaterPercentage(cursor.getInt(offset + 7));
        entity.setIsUploadFitbit(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(DrinkData entity, long rowId) {
        // Writes the generated rowid back so that a later update or delete of this instance
        // targets the inserted row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkData entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkData entity) {
        // False means the entity has not been inserted yet.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
