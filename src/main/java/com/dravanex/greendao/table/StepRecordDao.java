package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "STEP_RECORD".
 */
public class StepRecordDao extends AbstractDao<StepRecord, Long> {

    public static final String TABLENAME = "STEP_RECORD";

    /**
     * Properties of entity StepRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match the column's position in createTable and its cursor offset. Bind
         * indexes are the ordinal plus one.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property StepCount = new Property(2, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property StepsConsumeCalorie = new Property(3, int.class, "stepsConsumeCalorie", false, "STEPS_CONSUME_CALORIE");
        public final static Property SyncPlatform = new Property(4, int.class, "syncPlatform", false, "SYNC_PLATFORM");
        public final static Property RecordDate = new Property(5, String.class, "recordDate", false, "RECORD_DATE");
        public final static Property IsUpload = new Property(6, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public StepRecordDao(DaoConfig config) {
        super(config);
    }

    public StepRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns creation into a no-op when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID and RECORD_DATE are the only nullable data columns. The int fields are
        // primitives that are always bound, so their columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 2: stepCount
                "\"STEPS_CONSUME_CALORIE\" INTEGER NOT NULL ," + // 3: stepsConsumeCalorie
                "\"SYNC_PLATFORM\" INTEGER NOT NULL ," + // 4: syncPlatform
                "\"RECORD_DATE\" TEXT ," + // 5: recordDate
                "\"IS_UPLOAD\" INTEGER NOT NULL);"); // 6: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepRecord entity) {
        // Statements are reused. Clearing first means a null userId or recordDate, skipped below,
        // goes in as NULL rather than the last entity's value.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // With no id bound, _id is NULL on insert and SQLite assigns the next AUTOINCREMENT value.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getStepCount());
        stmt.bindLong(4, entity.getStepsConsumeCalorie());
        stmt.bindLong(5, entity.getSyncPlatform());

        // recordDate has ordinal 5, so it binds at parameter 6.
        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(6, recordDate);
        }
        stmt.bindLong(7, entity.getIsUpload());
    }

    /**
     * Mirrors the DatabaseStatement overload; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepRecord entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getStepCount());
        stmt.bindLong(4, entity.getStepsConsumeCalorie());
        stmt.bindLong(5, entity.getSyncPlatform());

        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(6, recordDate);
        }
        stmt.bindLong(7, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first column of this table in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StepRecord readEntity(Cursor cursor, int offset) {
        // Offsets 2 to 4 and 6 are NOT NULL columns, so they are read without an isNull check.
        StepRecord entity = new StepRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // stepCount
            cursor.getInt(offset + 3), // stepsConsumeCalorie
            cursor.getInt(offset + 4), // syncPlatform
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recordDate
            cursor.getInt(offset + 6) // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StepRecord entity, int offset) {
        // Refreshes an existing instance in place, field by field.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStepCount(cursor.getInt(offset + 2));
        entity.setStepsConsumeCalorie(cursor.getInt(offset + 3));
        entity.setSyncPlatform(cursor.getInt(offset + 4));
        entity.setRecordDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUpload(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(StepRecord entity, long rowId) {
        // Writes the new row id back so later updates and deletes find this row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StepRecord entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepRecord entity) {
        // Dereferences entity directly, so callers must pass a non-null entity.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
