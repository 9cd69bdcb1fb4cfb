/*
 * Maps PregnancyRecord objects to rows of the PREGNANCY_RECORD SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates and loads rows. Column order is
 * one contract shared by four places: the Properties ordinals, the column list in createTable, the
 * bind indices (ordinal plus one, since SQL parameters count from 1) and the cursor offsets in
 * readEntity. The primary key is the nullable dbId, which is filled from SQLite's rowid after
 * insert.
 */
package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PregnancyRecordDao extends AbstractDao<PregnancyRecord, Long> {

    public static final String TABLENAME = "PREGNANCY_RECORD";

    /**
     * Properties of entity PregnancyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals must equal the column positions used in createTable and readEntity; DbId
         * is the only primary-key property and maps to "_id".
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property SetAt = new Property(1, long.class, "setAt", false, "SET_AT");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property EstimatedDateOfDelivery = new Property(3, String.class, "estimatedDateOfDelivery", false, "ESTIMATED_DATE_OF_DELIVERY");
        public final static Property PrePregnancyWeight = new Property(4, Double.class, "prePregnancyWeight", false, "PRE_PREGNANCY_WEIGHT");
        public final static Property PrePregnancyWeightUnit = new Property(5, int.class, "prePregnancyWeightUnit", false, "PRE_PREGNANCY_WEIGHT_UNIT");
        public final static Property IsUpload = new Property(6, Boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public PregnancyRecordDao(DaoConfig config) {
        super(config);
    }

    public PregnancyRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "PREGNANCY_RECORD", so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PREGNANCY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"SET_AT\" INTEGER NOT NULL ," + // 1: setAt
                "\"USER_ID\" TEXT," + // 2: userId
                "\"ESTIMATED_DATE_OF_DELIVERY\" TEXT," + // 3: estimatedDateOfDelivery
                "\"PRE_PREGNANCY_WEIGHT\" REAL," + // 4: prePregnancyWeight
                "\"PRE_PREGNANCY_WEIGHT_UNIT\" INTEGER NOT NULL ," + // 5: prePregnancyWeightUnit
                "\"IS_UPLOAD\" INTEGER);"); // 6: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists false yields DROP TABLE "PREGNANCY_RECORD", which fails if the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PREGNANCY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PregnancyRecord entity) {
        // Clears values left from an earlier bind on a reused statement. Without this step, a null
        // field below would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null id stays unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column receives a new
        // rowid from SQLite.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getSetAt());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String estimatedDateOfDelivery = entity.getEstimatedDateOfDelivery();
        if (estimatedDateOfDelivery != null) {
            stmt.bindString(4, estimatedDateOfDelivery);
        }

        Double prePregnancyWeight = entity.getPrePregnancyWeight();
        if (prePregnancyWeight != null) {
            stmt.bindDouble(5, prePregnancyWeight);
        }
        stmt.bindLong(6, entity.getPrePregnancyWeightUnit());

        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            // Booleans are stored as 1 or 0; a null isUpload leaves the column NULL.
            stmt.bindLong(7, isUpload ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PregnancyRecord entity) {
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        stmt.bindLong(2, entity.getSetAt());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String estimatedDateOfDelivery = entity.getEstimatedDateOfDelivery();
        if (estimatedDateOfDelivery != null) {
            stmt.bindString(4, estimatedDateOfDelivery);
        }

        Double prePregnancyWeight = entity.getPrePregnancyWeight();
        if (prePregnancyWeight != null) {
            stmt.bindDouble(5, prePregnancyWeight);
        }
        stmt.bindLong(6, entity.getPrePregnancyWeightUnit());

        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(7, isUpload ? 1L: 0L);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(PregnancyRecord entity, long rowId) {
        // Writes the SQLite rowid into the entity so that later updates and deletes can find the
        // row by its key.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PregnancyRecord entity) {
        // Returns null for a null entity, whereas hasKey below dereferences its argument and needs
        // a non-null entity.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PregnancyRecord entity) {
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same code can
        // read rows whose columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PregnancyRecord readEntity(Cursor cursor, int offset) {
        // Reads the columns in constructor order. The NOT NULL columns 1 and 5 skip the isNull
        // check, and column 6 becomes true for any nonzero value and null only when the column is
        // NULL.
        PregnancyRecord entity = new PregnancyRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.getLong(offset + 1), // setAt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // estimatedDateOfDelivery
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // prePregnancyWeight
            cursor.getInt(offset + 5), // prePregnancyWeightUnit
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PregnancyRecord entity, int offset) {
        // Refills an existing entity field by field, using the same column rules as the
        // constructor-based readEntity above.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSetAt(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEstimatedDateOfDelivery(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrePregnancyWeight(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setPrePregnancyWeightUnit(cursor.getInt(offset + 5));
        entity.setIsUpload(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
}
