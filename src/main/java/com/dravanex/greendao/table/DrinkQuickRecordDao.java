package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "DRINK_QUICK_RECORD".
 */
public class DrinkQuickRecordDao extends AbstractDao<DrinkQuickRecord, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "DRINK_QUICK_RECORD";

    /**
     * Properties of entity DrinkQuickRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position. It is the cursor offset in
         * readEntity, and that number plus one is the bind index in bindValues.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property RecordIndex = new Property(2, int.class, "recordIndex", false, "RECORD_INDEX");
        public final static Property DrinkType = new Property(3, int.class, "drinkType", false, "DRINK_TYPE");
        public final static Property Capacity = new Property(4, double.class, "capacity", false, "CAPACITY");
        public final static Property WaterPercentage = new Property(5, int.class, "waterPercentage", false, "WATER_PERCENTAGE");
    }

    public DrinkQuickRecordDao(DaoConfig config) {
        super(config);
    }

    public DrinkQuickRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only USER_ID accepts NULL. AUTOINCREMENT keeps SQLite from reusing the id of a deleted
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_QUICK_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"RECORD_INDEX\" INTEGER NOT NULL ," + // 2: recordIndex
                "\"DRINK_TYPE\" INTEGER NOT NULL ," + // 3: drinkType
                "\"CAPACITY\" REAL NOT NULL ," + // 4: capacity
                "\"WATER_PERCENTAGE\" INTEGER NOT NULL);"); // 5: waterPercentage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_QUICK_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkQuickRecord entity) {
        // The statement is reused. Without this, a null userId or dbId would keep the previous
        // entity's value instead of writing NULL.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null dbId leaves parameter 1 NULL, so SQLite assigns a fresh rowid on insert.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getRecordIndex());
        stmt.bindLong(4, entity.getDrinkType());
        stmt.bindDouble(5, entity.getCapacity());
        stmt.bindLong(6, entity.getWaterPercentage());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkQuickRecord entity) {
        // Same binding as the DatabaseStatement overload above, and the two must stay in step.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getRecordIndex());
        stmt.bindLong(4, entity.getDrinkType());
        stmt.bindDouble(5, entity.getCapacity());
        stmt.bindLong(6, entity.getWaterPercentage());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkQuickRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order 0 to 5. NOT NULL columns are read
        // without isNull.
        DrinkQuickRecord entity = new DrinkQuickRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // recordIndex
            cursor.getInt(offset + 3), // drinkType
            cursor.getDouble(offset + 4), // capacity
            cursor.getInt(offset + 5) // waterPercentage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkQuickRecord entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecordIndex(cursor.getInt(offset + 2));
        entity.setDrinkType(cursor.getInt(offset + 3));
        entity.setCapacity(cursor.getDouble(offset + 4));
        entity.setWaterPercentage(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(DrinkQuickRecord entity, long rowId) {
        // Writes the generated rowid back so that later updates target the inserted row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkQuickRecord entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkQuickRecord entity) {
        // False means the entity has not been inserted yet.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
