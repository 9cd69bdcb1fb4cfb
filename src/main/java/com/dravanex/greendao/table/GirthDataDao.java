package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "GIRTH_DATA".
 */
public class GirthDataDao extends AbstractDao<GirthData, Long> {

    public static final String TABLENAME = "GIRTH_DATA";

    /**
     * Properties of entity GirthData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must match the CREATE TABLE order, the
         * bind index (position + 1) and the cursor offset used in readEntity.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property TimeStamp = new Property(2, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property GirthName = new Property(3, String.class, "girthName", false, "GIRTH_NAME");
        public final static Property Mac = new Property(4, String.class, "mac", false, "MAC");
        public final static Property ScaleName = new Property(5, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property InternalModel = new Property(6, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property GirthId = new Property(7, String.class, "girthId", false, "GIRTH_ID");
        public final static Property GirthValue = new Property(8, Double.class, "girthValue", false, "GIRTH_VALUE");
        public final static Property GirthUnit = new Property(9, Integer.class, "girthUnit", false, "GIRTH_UNIT");
        /**
         * IS_UPLOAD is the only NOT NULL column apart from the key, so it is the only one bound
         * and read without a null check.
         */
        public final static Property IsUpload = new Property(10, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public GirthDataDao(DaoConfig config) {
        super(config);
    }

    public GirthDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the call does nothing when the table already exists; without it
        // SQLite raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor offsets that readKey and readEntity rely on, so
        // reordering breaks reads.
        db.execSQL("CREATE TABLE " + constraint + "\"GIRTH_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"TIME_STAMP\" INTEGER ," + // 2: timeStamp
                "\"GIRTH_NAME\" TEXT ," + // 3: girthName
                "\"MAC\" TEXT ," + // 4: mac
                "\"SCALE_NAME\" TEXT ," + // 5: scaleName
                "\"INTERNAL_MODEL\" TEXT ," + // 6: internalModel
                "\"GIRTH_ID\" TEXT ," + // 7: girthId
                "\"GIRTH_VALUE\" REAL ," + // 8: girthValue
                "\"GIRTH_UNIT\" INTEGER ," + // 9: girthUnit
                "\"IS_UPLOAD\" INTEGER NOT NULL);"); // 10: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIRTH_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GirthData entity) {
        // Statements are reused. A null field skips its bind, so without clearing, the previous
        // entity's value would be written instead of NULL.
        stmt.clearBindings();

        // SQLite parameters are 1-based, so each bind index is the property position + 1: dbId at
        // 0 binds to 1, userId at 1 binds to 2.
        Long dbId = entity.getDbId();
        // A null dbId leaves parameter 1 NULL, so on insert AUTOINCREMENT assigns a new id.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }

        String girthName = entity.getGirthName();
        if (girthName != null) {
            stmt.bindString(4, girthName);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(5, mac);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(6, scaleName);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(7, internalModel);
        }

        String girthId = entity.getGirthId();
        if (girthId != null) {
            stmt.bindString(8, girthId);
        }

        Double girthValue = entity.getGirthValue();
        if (girthValue != null) {
            stmt.bindDouble(9, girthValue);
        }

        Integer girthUnit = entity.getGirthUnit();
        if (girthUnit != null) {
            stmt.bindLong(10, girthUnit);
        }
        // This is bound unconditionally because the field is a primitive int and the column is NOT
        // NULL.
        stmt.bindLong(11, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GirthData entity) {
        // This mirrors the DatabaseStatement overload line for line; the two must be changed
        // together or the statement types will write different rows.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(3, timeStamp);
        }

        String girthName = entity.getGirthName();
        if (girthName != null) {
            stmt.bindString(4, girthName);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(5, mac);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(6, scaleName);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(7, internalModel);
        }

        String girthId = entity.getGirthId();
        if (girthId != null) {
            stmt.bindString(8, girthId);
        }

        Double girthValue = entity.getGirthValue();
        if (girthValue != null) {
            stmt.bindDouble(9, girthValue);
        }

        Integer girthUnit = entity.getGirthUnit();
        if (girthUnit != null) {
            stmt.bindLong(10, girthUnit);
        }
        stmt.bindLong(11, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start part-way through a row; the key is always
        // the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GirthData readEntity(Cursor cursor, int offset) {
        // isNull is checked before each boxed column, so a NULL column stays null instead of
        // arriving as a default number.
        GirthData entity = new GirthData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // timeStamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // girthName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mac
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // scaleName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // internalModel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // girthId
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // girthValue
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // girthUnit
            cursor.getInt(offset + 10) // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GirthData entity, int offset) {
        // This refreshes an existing instance in place, using the same offsets as the constructor
        // form above.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeStamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGirthName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScaleName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInternalModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGirthId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGirthValue(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setGirthUnit(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsUpload(cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(GirthData entity, long rowId) {
        // The row id is written back so that later updates and deletes find this row; the returned
        // value is used as the key.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GirthData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GirthData entity) {
        // Unlike getKey, this dereferences entity directly, so a null argument throws
        // NullPointerException.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO change existing instances, as readEntity(cursor, entity,
        // offset) and updateKeyAfterInsert do.
        return true;
    }

}
