package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "OLD_GROWTH_DATA_TABLE".
 */
public class OldGrowthDataTableDao extends AbstractDao<OldGrowthDataTable, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "OLD_GROWTH_DATA_TABLE";

    /**
     * Properties of entity OldGrowthDataTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 9. Bind index is ordinal plus one, and cursor offset is offset plus
         * ordinal. The key property here is id, not dbId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrowthRecordId = new Property(1, String.class, "growthRecordId", false, "GROWTH_RECORD_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Timestamp = new Property(3, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property RecordTimestamp = new Property(4, long.class, "recordTimestamp", false, "RECORD_TIMESTAMP");
        public final static Property Picture = new Property(5, String.class, "picture", false, "PICTURE");
        public final static Property Weight = new Property(6, double.class, "weight", false, "WEIGHT");
        public final static Property Height = new Property(7, double.class, "height", false, "HEIGHT");
        public final static Property Headline = new Property(8, double.class, "headline", false, "HEADLINE");
        public final static Property Mac = new Property(9, String.class, "mac", false, "MAC");
    }

    public OldGrowthDataTableDao(DaoConfig config) {
        super(config);
    }

    public OldGrowthDataTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, the statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive fields are NOT NULL. The three doubles are stored as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"OLD_GROWTH_DATA_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROWTH_RECORD_ID\" TEXT ," + // 1: growthRecordId
                "\"USER_ID\" INTEGER ," + // 2: userId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 3: timestamp
                "\"RECORD_TIMESTAMP\" INTEGER NOT NULL ," + // 4: recordTimestamp
                "\"PICTURE\" TEXT ," + // 5: picture
                "\"WEIGHT\" REAL NOT NULL ," + // 6: weight
                "\"HEIGHT\" REAL NOT NULL ," + // 7: height
                "\"HEADLINE\" REAL NOT NULL ," + // 8: headline
                "\"MAC\" TEXT);"); // 9: mac
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OLD_GROWTH_DATA_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldGrowthDataTable entity) {
        // Resetting to NULL lets the skipped binds for null fields store NULL, rather than a value
        // from an earlier entity.
        stmt.clearBindings();

        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String growthRecordId = entity.getGrowthRecordId();
        if (growthRecordId != null) {
            stmt.bindString(2, growthRecordId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
        // Primitive fields are bound unconditionally, which keeps the NOT NULL constraints
        // satisfied. A timestamp never set is stored as 0.
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getRecordTimestamp());

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(6, picture);
        }
        // These three share the type double. Binding height at index 7, for example, would compile
        // and put the height into WEIGHT.
        stmt.bindDouble(7, entity.getWeight());
        stmt.bindDouble(8, entity.getHeight());
        stmt.bindDouble(9, entity.getHeadline());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(10, mac);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldGrowthDataTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String growthRecordId = entity.getGrowthRecordId();
        if (growthRecordId != null) {
            stmt.bindString(2, growthRecordId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.getRecordTimestamp());

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(6, picture);
        }
        stmt.bindDouble(7, entity.getWeight());
        stmt.bindDouble(8, entity.getHeight());
        stmt.bindDouble(9, entity.getHeadline());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(10, mac);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OldGrowthDataTable readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are guarded by isNull. The NOT NULL columns are read directly
        // into primitives.
        OldGrowthDataTable entity = new OldGrowthDataTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // growthRecordId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.getLong(offset + 3), // timestamp
            cursor.getLong(offset + 4), // recordTimestamp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picture
            cursor.getDouble(offset + 6), // weight
            cursor.getDouble(offset + 7), // height
            cursor.getDouble(offset + 8), // headline
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // mac
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OldGrowthDataTable entity, int offset) {
        // Overwrites every field of the given instance in place, using the same offsets as the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrowthRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setRecordTimestamp(cursor.getLong(offset + 4));
        entity.setPicture(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeight(cursor.getDouble(offset + 6));
        entity.setHeight(cursor.getDouble(offset + 7));
        entity.setHeadline(cursor.getDouble(offset + 8));
        entity.setMac(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(OldGrowthDataTable entity, long rowId) {
        // The key field of this entity is id, so the row id goes there.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OldGrowthDataTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OldGrowthDataTable entity) {
        // False until an insert or a load has set id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows refreshing an existing instance through the in-place readEntity.
        return true;
    }

}
