package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "HISTORY_SPORT".
 */
public class HistorySportDao extends AbstractDao<HistorySport, Long> {

    /**
     * Must match the table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "HISTORY_SPORT";

    /**
     * Properties of entity HistorySport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It has to follow the column order in
         * createTable, the bind index (ordinal plus one) and the cursor offset in readEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SportId = new Property(2, String.class, "sportId", false, "SPORT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property Calorie = new Property(5, int.class, "calorie", false, "CALORIE");
        public final static Property ExerciseDuration = new Property(6, int.class, "exerciseDuration", false, "EXERCISE_DURATION");
        public final static Property MetValue = new Property(7, double.class, "metValue", false, "MET_VALUE");
        public final static Property SportIntensityType = new Property(8, int.class, "sportIntensityType", false, "SPORT_INTENSITY_TYPE");
        public final static Property TimeStamp = new Property(9, int.class, "timeStamp", false, "TIME_STAMP");
        public final static Property SportOrderNum = new Property(10, int.class, "sportOrderNum", false, "SPORT_ORDER_NUM");
        public final static Property IsUpload = new Property(11, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public HistorySportDao(DaoConfig config) {
        super(config);
    }

    public HistorySportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, so repeated
        // calls do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"SPORT_ID\" TEXT ," + // 2: sportId
                "\"NAME\" TEXT ," + // 3: name
                "\"IMAGE\" TEXT ," + // 4: image
                "\"CALORIE\" INTEGER NOT NULL ," + // 5: calorie
                "\"EXERCISE_DURATION\" INTEGER NOT NULL ," + // 6: exerciseDuration
                "\"MET_VALUE\" REAL NOT NULL ," + // 7: metValue
                "\"SPORT_INTENSITY_TYPE\" INTEGER NOT NULL ," + // 8: sportIntensityType
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 9: timeStamp
                "\"SPORT_ORDER_NUM\" INTEGER NOT NULL ," + // 10: sportOrderNum
                "\"IS_UPLOAD\" INTEGER NOT NULL);"); // 11: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySport entity) {
        // The id and the four TEXT fields are skipped when null, and clearing leaves those
        // parameters NULL. Without it, a reused statement would carry values from the previous
        // entity.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            // SQL parameters are 1-based, so ordinal 0 binds at index 1. Leaving the id NULL lets
            // AUTOINCREMENT assign the next row id.
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(3, sportId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        // Primitive fields go into NOT NULL columns and are always bound. An unset value is stored
        // as zero.
        stmt.bindLong(6, entity.getCalorie());
        stmt.bindLong(7, entity.getExerciseDuration());
        stmt.bindDouble(8, entity.getMetValue());
        stmt.bindLong(9, entity.getSportIntensityType());
        // The int timeStamp widens to long here, and readEntity reads it back with getInt.
        stmt.bindLong(10, entity.getTimeStamp());
        stmt.bindLong(11, entity.getSportOrderNum());
        stmt.bindLong(12, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySport entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement. Both
        // must change together.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(3, sportId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        stmt.bindLong(6, entity.getCalorie());
        stmt.bindLong(7, entity.getExerciseDuration());
        stmt.bindDouble(8, entity.getMetValue());
        stmt.bindLong(9, entity.getSportIntensityType());
        stmt.bindLong(10, entity.getTimeStamp());
        stmt.bindLong(11, entity.getSportOrderNum());
        stmt.bindLong(12, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset is where this entity's columns begin in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistorySport readEntity(Cursor cursor, int offset) {
        // Only the id and TEXT columns are checked with isNull. The NOT NULL columns are read
        // directly.
        HistorySport entity = new HistorySport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sportId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.getInt(offset + 5), // calorie
            cursor.getInt(offset + 6), // exerciseDuration
            cursor.getDouble(offset + 7), // metValue
            cursor.getInt(offset + 8), // sportIntensityType
            cursor.getInt(offset + 9), // timeStamp
            cursor.getInt(offset + 10), // sportOrderNum
            cursor.getInt(offset + 11) // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistorySport entity, int offset) {
        // Overwrites every field of the existing instance in place, including the id.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSportId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCalorie(cursor.getInt(offset + 5));
        entity.setExerciseDuration(cursor.getInt(offset + 6));
        entity.setMetValue(cursor.getDouble(offset + 7));
        entity.setSportIntensityType(cursor.getInt(offset + 8));
        entity.setTimeStamp(cursor.getInt(offset + 9));
        entity.setSportOrderNum(cursor.getInt(offset + 10));
        entity.setIsUpload(cursor.getInt(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(HistorySport entity, long rowId) {
        // Stores the SQLite row id in the entity so later update and delete calls find the row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistorySport entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistorySport entity) {
        // Reads from the entity without a null check, so the entity must not be null, unlike for
        // getKey.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows loaded entities to be refreshed in place through the three-argument readEntity.
        return true;
    }

}
