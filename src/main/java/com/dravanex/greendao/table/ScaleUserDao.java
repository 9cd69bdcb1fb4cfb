package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SCALE_USER".
 */
public class ScaleUserDao extends AbstractDao<ScaleUser, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SCALE_USER";

    /**
     * Properties of entity ScaleUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 must match the CREATE TABLE order, the bind indexes 1 to 10, and the
         * cursor offsets in readEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ScaleUserId = new Property(3, String.class, "scaleUserId", false, "SCALE_USER_ID");
        /**
         * INDEX and KEY are SQL keywords. The generated SQL quotes every column name, and any
         * hand-written query on these columns has to quote them too.
         */
        public final static Property Index = new Property(4, Integer.class, "index", false, "INDEX");
        public final static Property LastMeasureTime = new Property(5, Long.class, "lastMeasureTime", false, "LAST_MEASURE_TIME");
        public final static Property Key = new Property(6, Integer.class, "key", false, "KEY");
        public final static Property ScaleUserMethod = new Property(7, Integer.class, "scaleUserMethod", false, "SCALE_USER_METHOD");
        public final static Property UserNumber = new Property(8, Integer.class, "userNumber", false, "USER_NUMBER");
        /**
         * Backs a primitive boolean, so its column is NOT NULL and always holds 1 or 0 when
         * written by this DAO.
         */
        public final static Property IsNeedUpload = new Property(9, boolean.class, "isNeedUpload", false, "IS_NEED_UPLOAD");
    }

    public ScaleUserDao(DaoConfig config) {
        super(config);
    }

    public ScaleUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the statement fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only IS_NEED_UPLOAD is NOT NULL. All the other columns accept NULL, matching their boxed
        // or String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"MAC\" TEXT ," + // 1: mac
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"SCALE_USER_ID\" TEXT ," + // 3: scaleUserId
                "\"INDEX\" INTEGER ," + // 4: index
                "\"LAST_MEASURE_TIME\" INTEGER ," + // 5: lastMeasureTime
                "\"KEY\" INTEGER ," + // 6: key
                "\"SCALE_USER_METHOD\" INTEGER ," + // 7: scaleUserMethod
                "\"USER_NUMBER\" INTEGER ," + // 8: userNumber
                "\"IS_NEED_UPLOAD\" INTEGER NOT NULL);"); // 9: isNeedUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScaleUser entity) {
        // Statements are reused, and clearing resets all parameters to NULL. Skipping a null field
        // then stores NULL, not an earlier entity's value.
        stmt.clearBindings();

        // A null dbId leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String scaleUserId = entity.getScaleUserId();
        if (scaleUserId != null) {
            stmt.bindString(4, scaleUserId);
        }

        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(5, index);
        }

        // Boxed Long, so a missing measure time stays NULL instead of becoming 0.
        Long lastMeasureTime = entity.getLastMeasureTime();
        if (lastMeasureTime != null) {
            stmt.bindLong(6, lastMeasureTime);
        }

        Integer key = entity.getKey();
        if (key != null) {
            stmt.bindLong(7, key);
        }

        Integer scaleUserMethod = entity.getScaleUserMethod();
        if (scaleUserMethod != null) {
            stmt.bindLong(8, scaleUserMethod);
        }

        Integer userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindLong(9, userNumber);
        }
        // True is stored as 1 and false as 0. It is bound unconditionally, so the NOT NULL
        // constraint always holds.
        stmt.bindLong(10, entity.getIsNeedUpload() ? 1L: 0L);
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScaleUser entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String scaleUserId = entity.getScaleUserId();
        if (scaleUserId != null) {
            stmt.bindString(4, scaleUserId);
        }

        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(5, index);
        }

        Long lastMeasureTime = entity.getLastMeasureTime();
        if (lastMeasureTime != null) {
            stmt.bindLong(6, lastMeasureTime);
        }

        Integer key = entity.getKey();
        if (key != null) {
            stmt.bindLong(7, key);
        }

        Integer scaleUserMethod = entity.getScaleUserMethod();
        if (scaleUserMethod != null) {
            stmt.bindLong(8, scaleUserMethod);
        }

        Integer userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindLong(9, userNumber);
        }
        stmt.bindLong(10, entity.getIsNeedUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ScaleUser readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order. isNeedUpload is decoded as getShort != 0, so any
        // nonzero stored value reads as true; for example, 2 becomes true.
        ScaleUser entity = new ScaleUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scaleUserId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // index
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lastMeasureTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // key
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // scaleUserMethod
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // userNumber
            cursor.getShort(offset + 9) != 0 // isNeedUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScaleUser entity, int offset) {
        // Overwrites every field of an existing instance, resetting a field to null whenever its
        // column is NULL.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScaleUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastMeasureTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setKey(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setScaleUserMethod(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUserNumber(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Same decoding as the constructor path: nonzero means true.
        entity.setIsNeedUpload(cursor.getShort(offset + 9) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ScaleUser entity, long rowId) {
        // Stores the assigned row id so getKey and hasKey reflect the insert.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScaleUser entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScaleUser entity) {
        // False until an insert or a load has set dbId.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows in-place refresh through the three-argument readEntity.
        return true;
    }

}
