package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "GIRTH_GOAL".
 */
public class GirthGoalDao extends AbstractDao<GirthGoal, Long> {

    public static final String TABLENAME = "GIRTH_GOAL";

    /**
     * Properties of entity GirthGoal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must match the CREATE TABLE order, the
         * bind index (position + 1) and the cursor offset.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property GoalType = new Property(2, String.class, "goalType", false, "GOAL_TYPE");
        public final static Property GoalValue = new Property(3, double.class, "goalValue", false, "GOAL_VALUE");
        public final static Property GoalUnit = new Property(4, int.class, "goalUnit", false, "GOAL_UNIT");
        public final static Property InitGoalValue = new Property(5, double.class, "initGoalValue", false, "INIT_GOAL_VALUE");
        public final static Property InitGoalUnit = new Property(6, int.class, "initGoalUnit", false, "INIT_GOAL_UNIT");
        public final static Property SetupGoalAt = new Property(7, long.class, "setupGoalAt", false, "SETUP_GOAL_AT");
        public final static Property FinishGoalAt = new Property(8, long.class, "finishGoalAt", false, "FINISH_GOAL_AT");
        public final static Property FinishValue = new Property(9, double.class, "finishValue", false, "FINISH_VALUE");
        public final static Property FinishUnit = new Property(10, int.class, "finishUnit", false, "FINISH_UNIT");
        public final static Property IsUpload = new Property(11, int.class, "isUpload", false, "IS_UPLOAD");
        public final static Property ExpectedFinishAt = new Property(12, long.class, "expectedFinishAt", false, "EXPECTED_FINISH_AT");
        /**
         * The Java name and the column name differ here and in the three properties below. The
         * column names are the ones written to SQL.
         */
        public final static Property OldGirthGoalId = new Property(13, Long.class, "oldGirthGoalId", false, "GIRTH_GOAL_ID");
        public final static Property OldGirthType = new Property(14, String.class, "oldGirthType", false, "GIRTH_TYPE");
        public final static Property OldInitialUnit = new Property(15, Integer.class, "oldInitialUnit", false, "INITIAL_UNIT");
        public final static Property OldInitialValue = new Property(16, Float.class, "oldInitialValue", false, "INITIAL_VALUE");
    }

    public GirthGoalDao(DaoConfig config) {
        super(config);
    }

    public GirthGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the call does nothing when the table already exists; without it
        // SQLite raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each NOT NULL column corresponds to a primitive field. Because primitives are always
        // bound, inserts from this DAO never leave those columns NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GIRTH_GOAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"GOAL_TYPE\" TEXT ," + // 2: goalType
                "\"GOAL_VALUE\" REAL NOT NULL ," + // 3: goalValue
                "\"GOAL_UNIT\" INTEGER NOT NULL ," + // 4: goalUnit
                "\"INIT_GOAL_VALUE\" REAL NOT NULL ," + // 5: initGoalValue
                "\"INIT_GOAL_UNIT\" INTEGER NOT NULL ," + // 6: initGoalUnit
                "\"SETUP_GOAL_AT\" INTEGER NOT NULL ," + // 7: setupGoalAt
                "\"FINISH_GOAL_AT\" INTEGER NOT NULL ," + // 8: finishGoalAt
                "\"FINISH_VALUE\" REAL NOT NULL ," + // 9: finishValue
                "\"FINISH_UNIT\" INTEGER NOT NULL ," + // 10: finishUnit
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 11: isUpload
                "\"EXPECTED_FINISH_AT\" INTEGER NOT NULL ," + // 12: expectedFinishAt
                "\"GIRTH_GOAL_ID\" INTEGER ," + // 13: oldGirthGoalId
                "\"GIRTH_TYPE\" TEXT ," + // 14: oldGirthType
                "\"INITIAL_UNIT\" INTEGER ," + // 15: oldInitialUnit
                "\"INITIAL_VALUE\" REAL);"); // 16: oldInitialValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIRTH_GOAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GirthGoal entity) {
        // Statements are reused. Nullable fields skip their bind when null, so clearing stops the
        // previous entity's value from being written in their place.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null dbId leaves parameter 1 NULL, so on insert AUTOINCREMENT assigns the id.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String goalType = entity.getGoalType();
        if (goalType != null) {
            stmt.bindString(3, goalType);
        }
        // Primitive fields are bound without checks at positions 4 to 13, each its property
        // position + 1; for example, goalValue at 3 binds to 4.
        stmt.bindDouble(4, entity.getGoalValue());
        stmt.bindLong(5, entity.getGoalUnit());
        stmt.bindDouble(6, entity.getInitGoalValue());
        stmt.bindLong(7, entity.getInitGoalUnit());
        stmt.bindLong(8, entity.getSetupGoalAt());
        stmt.bindLong(9, entity.getFinishGoalAt());
        stmt.bindDouble(10, entity.getFinishValue());
        stmt.bindLong(11, entity.getFinishUnit());
        stmt.bindLong(12, entity.getIsUpload());
        stmt.bindLong(13, entity.getExpectedFinishAt());

        Long oldGirthGoalId = entity.getOldGirthGoalId();
        if (oldGirthGoalId != null) {
            stmt.bindLong(14, oldGirthGoalId);
        }

        String oldGirthType = entity.getOldGirthType();
        if (oldGirthType != null) {
            stmt.bindString(15, oldGirthType);
        }

        Integer oldInitialUnit = entity.getOldInitialUnit();
        if (oldInitialUnit != null) {
            stmt.bindLong(16, oldInitialUnit);
        }

        Float oldInitialValue = entity.getOldInitialValue();
        if (oldInitialValue != null) {
            // bindDouble widens the Float; the REAL column holds the double value.
            stmt.bindDouble(17, oldInitialValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GirthGoal entity) {
        // This mirrors the DatabaseStatement overload line for line; change both together.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String goalType = entity.getGoalType();
        if (goalType != null) {
            stmt.bindString(3, goalType);
        }
        stmt.bindDouble(4, entity.getGoalValue());
        stmt.bindLong(5, entity.getGoalUnit());
        stmt.bindDouble(6, entity.getInitGoalValue());
        stmt.bindLong(7, entity.getInitGoalUnit());
        stmt.bindLong(8, entity.getSetupGoalAt());
        stmt.bindLong(9, entity.getFinishGoalAt());
        stmt.bindDouble(10, entity.getFinishValue());
        stmt.bindLong(11, entity.getFinishUnit());
        stmt.bindLong(12, entity.getIsUpload());
        stmt.bindLong(13, entity.getExpectedFinishAt());

        Long oldGirthGoalId = entity.getOldGirthGoalId();
        if (oldGirthGoalId != null) {
            stmt.bindLong(14, oldGirthGoalId);
        }

        String oldGirthType = entity.getOldGirthType();
        if (oldGirthType != null) {
            stmt.bindString(15, oldGirthType);
        }

        Integer oldInitialUnit = entity.getOldInitialUnit();
        if (oldInitialUnit != null) {
            stmt.bindLong(16, oldInitialUnit);
        }

        Float oldInitialValue = entity.getOldInitialValue();
        if (oldInitialValue != null) {
            stmt.bindDouble(17, oldInitialValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start part-way through a row; the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GirthGoal readEntity(Cursor cursor, int offset) {
        // Columns 3 to 12 are read without isNull because they are NOT NULL. Only the boxed
        // columns get a null check.
        GirthGoal entity = new GirthGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goalType
            cursor.getDouble(offset + 3), // goalValue
            cursor.getInt(offset + 4), // goalUnit
            cursor.getDouble(offset + 5), // initGoalValue
            cursor.getInt(offset + 6), // initGoalUnit
            cursor.getLong(offset + 7), // setupGoalAt
            cursor.getLong(offset + 8), // finishGoalAt
            cursor.getDouble(offset + 9), // finishValue
            cursor.getInt(offset + 10), // finishUnit
            cursor.getInt(offset + 11), // isUpload
            cursor.getLong(offset + 12), // expectedFinishAt
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // oldGirthGoalId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // oldGirthType
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // oldInitialUnit
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16) // oldInitialValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GirthGoal entity, int offset) {
        // This refreshes an existing instance in place, using the same offsets as the constructor
        // form.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoalType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoalValue(cursor.getDouble(offset + 3));
        entity.setGoalUnit(cursor.getInt(offset + 4));
        entity.setInitGoalValue(cursor.getDouble(offset + 5));
        entity.setInitGoalUnit(cursor.getInt(offset + 6));
        entity.setSetupGoalAt(cursor.getLong(offset + 7));
        entity.setFinishGoalAt(cursor.getLong(offset + 8));
        entity.setFinishValue(cursor.getDouble(offset + 9));
        entity.setFinishUnit(cursor.getInt(offset + 10));
        entity.setIsUpload(cursor.getInt(offset + 11));
        entity.setExpectedFinishAt(cursor.getLong(offset + 12));
        entity.setOldGirthGoalId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setOldGirthType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOldInitialUnit(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setOldInitialValue(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(GirthGoal entity, long rowId) {
        // The row id is written back so later updates and deletes address this row; it is also
        // returned as the key.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GirthGoal entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GirthGoal entity) {
        // Unlike getKey, a null argument here throws NullPointerException.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO change existing instances, as the in-place readEntity and
        // updateKeyAfterInsert do.
        return true;
    }

}
