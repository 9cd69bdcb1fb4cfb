/*
 * Maps `Remind` objects to rows of the REMIND_TABLE SQLite table through greenDAO's `AbstractDao`.
 * `createTable` and `dropTable` manage the schema. Both `bindValues` overloads copy an entity's
 * fields into an insert or update statement in column order. The two `readEntity` overloads
 * rebuild or refill an entity from a cursor row. The `_id` column is the key: `readKey`, `getKey`
 * and `hasKey` read it, and `updateKeyAfterInsert` writes the generated row id back into the
 * entity.
 */
package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RemindDao extends AbstractDao<Remind, Long> {

    /**
     * The same table name is repeated as a literal inside the `createTable` and `dropTable` SQL,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "REMIND_TABLE";

    /**
     * Properties of entity Remind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each `Property` ordinal equals the column's position in `createTable` and its cursor
         * offset, and its bind index is ordinal + 1; only `dbId` is flagged as the primary key and
         * maps to `_id`.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property TimeStamp = new Property(1, int.class, "timeStamp", false, "TIME_STAMP");
        /**
         * REMIND_ID is declared UNIQUE, so inserting a second row with the same non-null
         * `remindId` violates the constraint, while SQLite lets several rows hold NULL there.
         */
        public final static Property RemindId = new Property(2, String.class, "remindId", false, "REMIND_ID");
        public final static Property RemindHour = new Property(3, String.class, "remindHour", false, "REMIND_HOUR");
        public final static Property RemindMinute = new Property(4, String.class, "remindMinute", false, "REMIND_MINUTE");
        public final static Property RepeatStatus = new Property(5, int.class, "repeatStatus", false, "REPEAT_STATUS");
        public final static Property EnableFlag = new Property(6, int.class, "enableFlag", false, "ENABLE_FLAG");
        public final static Property RemindType = new Property(7, String.class, "remindType", false, "REMIND_TYPE");
        public final static Property RemindKey = new Property(8, String.class, "remindKey", false, "REMIND_KEY");
        public final static Property UploadFlag = new Property(9, int.class, "uploadFlag", false, "UPLOAD_FLAG");
        public final static Property RemindMethod = new Property(10, int.class, "remindMethod", false, "REMIND_METHOD");
        /**
         * Stored as REAL, bound through `bindDouble` and read back with `getFloat`, so the value
         * is widened and then narrowed again.
         */
        public final static Property RemindInterval = new Property(11, float.class, "remindInterval", false, "REMIND_INTERVAL");
        public final static Property RemindEndHour = new Property(12, String.class, "remindEndHour", false, "REMIND_END_HOUR");
        public final static Property RemindEndMinute = new Property(13, String.class, "remindEndMinute", false, "REMIND_END_MINUTE");
        public final static Property RemindInvalidFlag = new Property(14, int.class, "remindInvalidFlag", false, "REMIND_INVALID_FLAG");
    }


    public RemindDao(DaoConfig config) {
        super(config);
    }

    public RemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With `ifNotExists` true the statement does nothing when the table already exists; with
        // false, creating it a second time raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay in step with the `Properties` ordinals, the bind indexes and
        // the cursor offsets used below; primitive fields get NOT NULL, and reference fields stay
        // nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"REMIND_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 1: timeStamp
                "\"REMIND_ID\" TEXT UNIQUE ," + // 2: remindId
                "\"REMIND_HOUR\" TEXT," + // 3: remindHour
                "\"REMIND_MINUTE\" TEXT," + // 4: remindMinute
                "\"REPEAT_STATUS\" INTEGER NOT NULL ," + // 5: repeatStatus
                "\"ENABLE_FLAG\" INTEGER NOT NULL ," + // 6: enableFlag
                "\"REMIND_TYPE\" TEXT," + // 7: remindType
                "\"REMIND_KEY\" TEXT," + // 8: remindKey
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 9: uploadFlag
                "\"REMIND_METHOD\" INTEGER NOT NULL ," + // 10: remindMethod
                "\"REMIND_INTERVAL\" REAL NOT NULL ," + // 11: remindInterval
                "\"REMIND_END_HOUR\" TEXT," + // 12: remindEndHour
                "\"REMIND_END_MINUTE\" TEXT," + // 13: remindEndMinute
                "\"REMIND_INVALID_FLAG\" INTEGER NOT NULL );"); // 14: remindInvalidFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With `ifExists` false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMIND_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Remind entity) {
        // The statement can be reused across entities, so clearing first ensures that a null field
        // skipped below is NULL rather than the previous entity's value.
        stmt.clearBindings();

        // A null `dbId` leaves parameter 1 as NULL, so on insert SQLite assigns a fresh id to the
        // INTEGER PRIMARY KEY column.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        // Bind index is ordinal + 1; for example, `timeStamp` has ordinal 1 and binds at index 2.
        stmt.bindLong(2, entity.getTimeStamp());

        // Nullable string fields are bound only when present; otherwise they stay NULL because of
        // the `clearBindings` call above.
        String remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindString(3, remindId);
        }

        String remindHour = entity.getRemindHour();
        if (remindHour != null) {
            stmt.bindString(4, remindHour);
        }

        String remindMinute = entity.getRemindMinute();
        if (remindMinute != null) {
            stmt.bindString(5, remindMinute);
        }
        stmt.bindLong(6, entity.getRepeatStatus());
        stmt.bindLong(7, entity.getEnableFlag());

        String remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindString(8, remindType);
        }

        String remindKey = entity.getRemindKey();
        if (remindKey != null) {
            stmt.bindString(9, remindKey);
        }
        stmt.bindLong(10, entity.getUploadFlag());
        stmt.bindLong(11, entity.getRemindMethod());
        // The float is widened to double, so 0.1f is stored as about 0.10000000149011612 and
        // `getFloat` returns 0.1f again.
        stmt.bindDouble(12, entity.getRemindInterval());

        String remindEndHour = entity.getRemindEndHour();
        if (remindEndHour != null) {
            stmt.bindString(13, remindEndHour);
        }

        String remindEndMinute = entity.getRemindEndMinute();
        if (remindEndMinute != null) {
            stmt.bindString(14, remindEndMinute);
        }
        stmt.bindLong(15, entity.getRemindInvalidFlag());
    }

    /**
     * Mirrors the `DatabaseStatement` overload line for line; any column change has to be made in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Remind entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getTimeStamp());

        String remindId = entity.getRemindId();
        if (remindId != null) {
            stmt.bindString(3, remindId);
        }

        String remindHour = entity.getRemindHour();
        if (remindHour != null) {
            stmt.bindString(4, remindHour);
        }

        String remindMinute = entity.getRemindMinute();
        if (remindMinute != null) {
            stmt.bindString(5, remindMinute);
        }
        stmt.bindLong(6, entity.getRepeatStatus());
        stmt.bindLong(7, entity.getEnableFlag());

        String remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindString(8, remindType);
        }

        String remindKey = entity.getRemindKey();
        if (remindKey != null) {
            stmt.bindString(9, remindKey);
        }
        stmt.bindLong(10, entity.getUploadFlag());
        stmt.bindLong(11, entity.getRemindMethod());
        stmt.bindDouble(12, entity.getRemindInterval());

        String remindEndHour = entity.getRemindEndHour();
        if (remindEndHour != null) {
            stmt.bindString(13, remindEndHour);
        }

        String remindEndMinute = entity.getRemindEndMinute();
        if (remindEndMinute != null) {
            stmt.bindString(14, remindEndMinute);
        }
        stmt.bindLong(15, entity.getRemindInvalidFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Every column index is shifted by `offset`; for example, with offset 3 the key comes from
        // column 3 and `remindInvalidFlag` from column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Remind readEntity(Cursor cursor, int offset) {
        // Nullable TEXT and key columns are checked with `isNull` so they map to Java null, while
        // the NOT NULL numeric columns are read directly into primitives.
        Remind entity = new Remind( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.getInt(offset + 1), // timeStamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remindId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remindHour
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remindMinute
            cursor.getInt(offset + 5), // repeatStatus
            cursor.getInt(offset + 6), // enableFlag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remindType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remindKey
            cursor.getInt(offset + 9), // uploadFlag
            cursor.getInt(offset + 10), // remindMethod
            cursor.getFloat(offset + 11), // remindInterval
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remindEndHour
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remindEndMinute
            cursor.getInt(offset + 14) // remindInvalidFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Remind entity, int offset) {
        // Refills an existing instance in place with the same column-to-field mapping as the
        // constructor version above; the two must change together.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeStamp(cursor.getInt(offset + 1));
        entity.setRemindId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemindHour(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemindMinute(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRepeatStatus(cursor.getInt(offset + 5));
        entity.setEnableFlag(cursor.getInt(offset + 6));
        entity.setRemindType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemindKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUploadFlag(cursor.getInt(offset + 9));
        entity.setRemindMethod(cursor.getInt(offset + 10));
        entity.setRemindInterval(cursor.getFloat(offset + 11));
        entity.setRemindEndHour(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemindEndMinute(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemindInvalidFlag(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Remind entity, long rowId) {
        // Storing the new row id on the entity lets later update or delete calls locate the row
        // through `getKey`.
        entity.setDbId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Remind entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Remind entity) {
        // Unlike `getKey`, this expects a non-null entity, since it calls `getDbId` without a
        // check.
        return entity.getDbId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on stored `Remind` rows.
        return true;
    }
    
}
