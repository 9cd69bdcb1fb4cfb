/*
 * Maps ChartData objects to rows of the CHART_DATA SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity into a prepared
 * statement, and the two readEntity methods build or refill entities from a cursor. SERVER_ID is
 * the key, and it is written back onto the entity after each insert. Four sequences must stay in
 * the same column order: the Properties ordinals, the CREATE TABLE columns, the bind indices
 * (ordinal + 1) and the cursor offsets (offset + ordinal).
 */
package com.torravel.foreign.domain.chart.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import storage.local.database.generated.chart.ChartData;
import com.dravanex.greendao.table.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "CHART_DATA".
*/
public class ChartDataDao extends AbstractDao<ChartData, Long> {

    public static final String TABLENAME = "CHART_DATA";

    /**
     * Properties of entity ChartData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks serverId as the primary key, and its ordinal 0 matches cursor offset
         * + 0 and bind index 1.
         */
        public final static Property ServerId = new Property(0, Long.class, "serverId", true, "SERVER_ID");
        public final static Property MeasureDate = new Property(1, Date.class, "measureDate", false, "MEASURE_DATE");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Weight = new Property(3, Float.class, "weight", false, "WEIGHT");
        public final static Property Bodyfat = new Property(4, Float.class, "bodyfat", false, "BODYFAT");
        public final static Property Water = new Property(5, Float.class, "water", false, "WATER");
        public final static Property Bmr = new Property(6, Float.class, "bmr", false, "BMR");
        public final static Property Muscle = new Property(7, Float.class, "muscle", false, "MUSCLE");
        public final static Property Bone = new Property(8, Float.class, "bone", false, "BONE");
        public final static Property Bmi = new Property(9, Float.class, "bmi", false, "BMI");
        /**
         * The last ordinal is 10, so a row spans 11 columns and binds indices 1 to 11.
         */
        public final static Property Resistance = new Property(10, Integer.class, "resistance", false, "RESISTANCE");
    }


    public ChartDataDao(DaoConfig config) {
        super(config);
    }
    
    public ChartDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, nothing happens if the table already exists; when it is false,
        // SQLite reports an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is an alias for SQLite's rowid, so a row inserted with a
        // null key gets a new id. Dates are stored as INTEGER milliseconds and Float fields as
        // REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHART_DATA\" (" +
                "\"SERVER_ID\" INTEGER PRIMARY KEY ," + // 0: serverId
                "\"MEASURE_DATE\" INTEGER," + // 1: measureDate
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"WEIGHT\" REAL," + // 3: weight
                "\"BODYFAT\" REAL," + // 4: bodyfat
                "\"WATER\" REAL," + // 5: water
                "\"BMR\" REAL," + // 6: bmr
                "\"MUSCLE\" REAL," + // 7: muscle
                "\"BONE\" REAL," + // 8: bone
                "\"BMI\" REAL," + // 9: bmi
                "\"RESISTANCE\" INTEGER);"); // 10: resistance
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHART_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChartData entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values in
        // slots that are skipped below for null fields, and cleared slots bind as NULL.
        stmt.clearBindings();
 
        Long serverId = entity.getServerId();
        // If serverId is null, slot 1 stays NULL, so SQLite picks the row id on insert.
        if (serverId != null) {
            stmt.bindLong(1, serverId);
        }
 
        Date measureDate = entity.getMeasureDate();
        if (measureDate != null) {
            // The Date is stored as epoch milliseconds, and readEntity turns it back into a Date
            // with new Date(long).
            stmt.bindLong(2, measureDate.getTime());
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            // The Float is widened to double for binding; reading it back with getFloat narrows it
            // again.
            stmt.bindDouble(4, weight);
        }
 
        Float bodyfat = entity.getBodyfat();
        if (bodyfat != null) {
            stmt.bindDouble(5, bodyfat);
        }
 
        Float water = entity.getWater();
        if (water != null) {
            stmt.bindDouble(6, water);
        }
 
        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(7, bmr);
        }
 
        Float muscle = entity.getMuscle();
        if (muscle != null) {
            stmt.bindDouble(8, muscle);
        }
 
        Float bone = entity.getBone();
        if (bone != null) {
            stmt.bindDouble(9, bone);
        }
 
        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(10, bmi);
        }
 
        Integer resistance = entity.getResistance();
        if (resistance != null) {
            // The Integer is widened and bound as a long, which fits the INTEGER column.
            stmt.bindLong(11, resistance);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ChartData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getServerId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates on entities that are already stored.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public ChartData readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of SERVER_ID, and the other columns follow in ordinal order.
        // Each SQL NULL becomes null rather than 0, so with offset 0 and a NULL WEIGHT, weight is
        // null while the other fields are still read.
        ChartData entity = new ChartData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // serverId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // measureDate
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // weight
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // bodyfat
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // water
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // bmr
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // muscle
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // bone
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // bmi
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // resistance
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChartData entity, int offset) {
        // Refills an existing instance using the same column mapping as the constructor version,
        // and overwrites every field, including with null.
        entity.setServerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeasureDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWeight(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setBodyfat(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setWater(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setBmr(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setMuscle(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setBone(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setBmi(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setResistance(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChartData entity, long rowId) {
        // The key is set from rowId every time. Because SERVER_ID aliases rowid, an entity
        // inserted with serverId 42 gets back 42, and one inserted with null gets the id SQLite
        // assigned.
        entity.setServerId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
