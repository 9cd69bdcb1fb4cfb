package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SPORT_RECORD".
 */
public class SportRecordDao extends AbstractDao<SportRecord, Long> {

    public static final String TABLENAME = "SPORT_RECORD";

    /**
     * Properties of entity SportRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The position argument is the column index in createTable and the cursor offset in
         * readEntity, and the bind index is one more. For example, ThirdPartyDataSource at 15 is
         * bound at index 16 and read at offset + 15.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SportRecordId = new Property(2, String.class, "sportRecordId", false, "SPORT_RECORD_ID");
        public final static Property SportId = new Property(3, String.class, "sportId", false, "SPORT_ID");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property RecordDate = new Property(5, String.class, "recordDate", false, "RECORD_DATE");
        /**
         * The int and double properties map to NOT NULL columns. String properties map to nullable
         * TEXT columns.
         */
        public final static Property SyncPlatform = new Property(6, int.class, "syncPlatform", false, "SYNC_PLATFORM");
        public final static Property TimeStamp = new Property(7, int.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property ExerciseDuration = new Property(9, int.class, "exerciseDuration", false, "EXERCISE_DURATION");
        public final static Property TotalExerciseDuration = new Property(10, int.class, "totalExerciseDuration", false, "TOTAL_EXERCISE_DURATION");
        public final static Property TotalCalorie = new Property(11, int.class, "totalCalorie", false, "TOTAL_CALORIE");
        public final static Property CurrentWeight = new Property(12, double.class, "currentWeight", false, "CURRENT_WEIGHT");
        public final static Property MetValue = new Property(13, double.class, "metValue", false, "MET_VALUE");
        public final static Property IsUpload = new Property(14, int.class, "isUpload", false, "IS_UPLOAD");
        public final static Property ThirdPartyDataSource = new Property(15, String.class, "thirdPartyDataSource", false, "THIRD_PARTY_DATA_SOURCE");
    }

    public SportRecordDao(DaoConfig config) {
        super(config);
    }

    public SportRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps ids from being reused after deletes. Primitive fields get NOT NULL
        // columns because they are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"SPORT_RECORD_ID\" TEXT ," + // 2: sportRecordId
                "\"SPORT_ID\" TEXT ," + // 3: sportId
                "\"IMAGE\" TEXT ," + // 4: image
                "\"RECORD_DATE\" TEXT ," + // 5: recordDate
                "\"SYNC_PLATFORM\" INTEGER NOT NULL ," + // 6: syncPlatform
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 7: timeStamp
                "\"NAME\" TEXT ," + // 8: name
                "\"EXERCISE_DURATION\" INTEGER NOT NULL ," + // 9: exerciseDuration
                "\"TOTAL_EXERCISE_DURATION\" INTEGER NOT NULL ," + // 10: totalExerciseDuration
                "\"TOTAL_CALORIE\" INTEGER NOT NULL ," + // 11: totalCalorie
                "\"CURRENT_WEIGHT\" REAL NOT NULL ," + // 12: currentWeight
                "\"MET_VALUE\" REAL NOT NULL ," + // 13: metValue
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 14: isUpload
                "\"THIRD_PARTY_DATA_SOURCE\" TEXT);"); // 15: thirdPartyDataSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportRecord entity) {
        // Null strings are skipped below. Clearing first makes them NULL rather than leaving a
        // prior entity's value on a reused statement.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null dbId leaves the key unbound, so SQLite picks a new id on insert.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String sportRecordId = entity.getSportRecordId();
        if (sportRecordId != null) {
            stmt.bindString(3, sportRecordId);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(4, sportId);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }

        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(6, recordDate);
        }
        // Primitives are bound with no null check, so an unset field stores 0 or 0.0 and never
        // NULL.
        stmt.bindLong(7, entity.getSyncPlatform());
        // The int timeStamp is widened for bindLong and read back with getInt. It round-trips only
        // while the field stays an int.
        stmt.bindLong(8, entity.getTimeStamp());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        stmt.bindLong(10, entity.getExerciseDuration());
        stmt.bindLong(11, entity.getTotalExerciseDuration());
        stmt.bindLong(12, entity.getTotalCalorie());
        // bindDouble matches the REAL columns for weight and MET value.
        stmt.bindDouble(13, entity.getCurrentWeight());
        stmt.bindDouble(14, entity.getMetValue());
        stmt.bindLong(15, entity.getIsUpload());

        String thirdPartyDataSource = entity.getThirdPartyDataSource();
        if (thirdPartyDataSource != null) {
            stmt.bindString(16, thirdPartyDataSource);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportRecord entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String sportRecordId = entity.getSportRecordId();
        if (sportRecordId != null) {
            stmt.bindString(3, sportRecordId);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(4, sportId);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }

        String recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindString(6, recordDate);
        }
        stmt.bindLong(7, entity.getSyncPlatform());
        stmt.bindLong(8, entity.getTimeStamp());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        stmt.bindLong(10, entity.getExerciseDuration());
        stmt.bindLong(11, entity.getTotalExerciseDuration());
        stmt.bindLong(12, entity.getTotalCalorie());
        stmt.bindDouble(13, entity.getCurrentWeight());
        stmt.bindDouble(14, entity.getMetValue());
        stmt.bindLong(15, entity.getIsUpload());

        String thirdPartyDataSource = entity.getThirdPartyDataSource();
        if (thirdPartyDataSource != null) {
            stmt.bindString(16, thirdPartyDataSource);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. offset lets them start partway into a
        // wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportRecord readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are checked with isNull, while NOT NULL INTEGER and REAL columns
        // are read directly. The sixteen values go to the constructor by position.
        SportRecord entity = new SportRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sportRecordId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sportId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recordDate
            cursor.getInt(offset + 6), // syncPlatform
            cursor.getInt(offset + 7), // timeStamp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.getInt(offset + 9), // exerciseDuration
            cursor.getInt(offset + 10), // totalExerciseDuration
            cursor.getInt(offset + 11), // totalCalorie
            cursor.getDouble(offset + 12), // currentWeight
            cursor.getDouble(offset + 13), // metValue
            cursor.getInt(offset + 14), // isUpload
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // thirdPartyDataSource
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportRecord entity, int offset) {
        // This refills an existing instance and must keep the same column mapping as the
        // constructor path above.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSportRecordId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSportId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSyncPlatform(cursor.getInt(offset + 6));
        entity.setTimeStamp(cursor.getInt(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExerciseDuration(cursor.getInt(offset + 9));
        entity.setTotalExerciseDuration(cursor.getInt(offset + 10));
        entity.setTotalCalorie(cursor.getInt(offset + 11));
        entity.setCurrentWeight(cursor.getDouble(offset + 12));
        entity.setMetValue(cursor.getDouble(offset + 13));
        entity.setIsUpload(cursor.getInt(offset + 14));
        entity.setThirdPartyDataSource(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    @Override
    protected final Long updateKeyAfterInsert(SportRecord entity, long rowId) {
        // Writing the row id back makes hasKey true, so later updates and deletes address this
        // row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportRecord entity) {
        // A null entity yields a null key here instead of throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportRecord entity) {
        // entity must not be null here, unlike in getKey.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
