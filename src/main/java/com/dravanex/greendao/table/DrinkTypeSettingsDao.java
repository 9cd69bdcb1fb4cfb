/*
 * Maps DrinkTypeSettings objects to rows of the DRINK_TYPE_SETTINGS SQLite table through the
 * greenDAO AbstractDao base class. The static createTable and dropTable build and remove the
 * schema. On writes the base class calls bindValues to fill a statement, then updateKeyAfterInsert
 * to copy the new row id into the entity. On reads it calls readEntity or readKey with a cursor on
 * a row. Properties, the CREATE TABLE list, the bind indices and the cursor offsets follow one
 * column order, so a column change must touch all four.
 */
package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRINK_TYPE_SETTINGS".
*/
public class DrinkTypeSettingsDao extends AbstractDao<DrinkTypeSettings, Long> {

    /**
     * createTable and dropTable write the table name into their SQL directly instead of reading
     * this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "DRINK_TYPE_SETTINGS";

    /**
     * Properties of entity DrinkTypeSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues: UserId at ordinal 1 is
         * read from offset+1 and bound at index 2.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Primitive int and double properties map to NOT NULL columns, while Long and String ones
         * map to nullable columns, which is why readEntity checks isNull only for the latter.
         */
        public final static Property DrinkType = new Property(2, int.class, "drinkType", false, "DRINK_TYPE");
        public final static Property Capacity = new Property(3, double.class, "capacity", false, "CAPACITY");
        public final static Property WaterPercentage = new Property(4, int.class, "waterPercentage", false, "WATER_PERCENTAGE");
        public final static Property ThumbnailImageUrl = new Property(5, String.class, "thumbnailImageUrl", false, "THUMBNAIL_IMAGE_URL");
        public final static Property DetailImageUrl = new Property(6, String.class, "detailImageUrl", false, "DETAIL_IMAGE_URL");
        public final static Property SelectedDetailImageUrl = new Property(7, String.class, "selectedDetailImageUrl", false, "SELECTED_DETAIL_IMAGE_URL");
        public final static Property NameLocalization = new Property(8, String.class, "nameLocalization", false, "NAME_LOCALIZATION");
        public final static Property MemberExclusiveFlag = new Property(9, int.class, "memberExclusiveFlag", false, "MEMBER_EXCLUSIVE_FLAG");
        public final static Property UpdatedTimestamp = new Property(10, int.class, "updatedTimestamp", false, "UPDATED_TIMESTAMP");
    }


    public DrinkTypeSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkTypeSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement is CREATE TABLE IF NOT EXISTS and leaves an
        // existing table untouched. When it is false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When _id is bound as NULL on insert, AUTOINCREMENT makes SQLite assign an id above any
        // it has used before for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_TYPE_SETTINGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DRINK_TYPE\" INTEGER NOT NULL ," + // 2: drinkType
                "\"CAPACITY\" REAL NOT NULL ," + // 3: capacity
                "\"WATER_PERCENTAGE\" INTEGER NOT NULL ," + // 4: waterPercentage
                "\"THUMBNAIL_IMAGE_URL\" TEXT," + // 5: thumbnailImageUrl
                "\"DETAIL_IMAGE_URL\" TEXT," + // 6: detailImageUrl
                "\"SELECTED_DETAIL_IMAGE_URL\" TEXT," + // 7: selectedDetailImageUrl
                "\"NAME_LOCALIZATION\" TEXT," + // 8: nameLocalization
                "\"MEMBER_EXCLUSIVE_FLAG\" INTEGER NOT NULL ," + // 9: memberExclusiveFlag
                "\"UPDATED_TIMESTAMP\" INTEGER NOT NULL );"); // 10: updatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL fail; when it is true,
        // the drop is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_TYPE_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkTypeSettings entity) {
        // Statements are reused across entities. A null field below skips its bind, so without
        // this clear the parameter would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        // A null dbId leaves parameter 1 as NULL, so an insert lets SQLite assign the id, which
        // updateKeyAfterInsert then stores back.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // bindLong widens the int getters, so a drinkType of 3 is bound as 3L at index 3.
        stmt.bindLong(3, entity.getDrinkType());
        stmt.bindDouble(4, entity.getCapacity());
        stmt.bindLong(5, entity.getWaterPercentage());
 
        String thumbnailImageUrl = entity.getThumbnailImageUrl();
        if (thumbnailImageUrl != null) {
            stmt.bindString(6, thumbnailImageUrl);
        }
 
        String detailImageUrl = entity.getDetailImageUrl();
        if (detailImageUrl != null) {
            stmt.bindString(7, detailImageUrl);
        }
 
        String selectedDetailImageUrl = entity.getSelectedDetailImageUrl();
        if (selectedDetailImageUrl != null) {
            stmt.bindString(8, selectedDetailImageUrl);
        }
 
        String nameLocalization = entity.getNameLocalization();
        if (nameLocalization != null) {
            stmt.bindString(9, nameLocalization);
        }
        stmt.bindLong(10, entity.getMemberExclusiveFlag());
        stmt.bindLong(11, entity.getUpdatedTimestamp());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but on Android's SQLiteStatement.
     * The two overloads must use identical indices, or rows will differ depending on which one the
     * base class calls.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkTypeSettings entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getDrinkType());
        stmt.bindDouble(4, entity.getCapacity());
        stmt.bindLong(5, entity.getWaterPercentage());
 
        String thumbnailImageUrl = entity.getThumbnailImageUrl();
        if (thumbnailImageUrl != null) {
            stmt.bindString(6, thumbnailImageUrl);
        }
 
        String detailImageUrl = entity.getDetailImageUrl();
        if (detailImageUrl != null) {
            stmt.bindString(7, detailImageUrl);
        }
 
        String selectedDetailImageUrl = entity.getSelectedDetailImageUrl();
        if (selectedDetailImageUrl != null) {
            stmt.bindString(8, selectedDetailImageUrl);
        }
 
        String nameLocalization = entity.getNameLocalization();
        if (nameLocalization != null) {
            stmt.bindString(9, nameLocalization);
        }
        stmt.bindLong(10, entity.getMemberExclusiveFlag());
        stmt.bindLong(11, entity.getUpdatedTimestamp());
    }

    /**
     * After an insert that returns row id 42, dbId becomes 42 and 42 is handed back as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DrinkTypeSettings entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(DrinkTypeSettings entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so callers must pass a non-null one.
     */
    @Override
    public boolean hasKey(DrinkTypeSettings entity) {
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is the cursor column that holds _id, so rows whose entity columns start later, as in
     * joined queries, read the same way. With offset 2, capacity comes from column 5. The argument
     * order must match the DrinkTypeSettings constructor.
     */
    @Override
    public DrinkTypeSettings readEntity(Cursor cursor, int offset) {
        DrinkTypeSettings entity = new DrinkTypeSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // drinkType
            cursor.getDouble(offset + 3), // capacity
            cursor.getInt(offset + 4), // waterPercentage
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnailImageUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // detailImageUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // selectedDetailImageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nameLocalization
            cursor.getInt(offset + 9), // memberExclusiveFlag
            cursor.getInt(offset + 10) // updatedTimestamp
        );
        return entity;
    }
     
    /**
     * Refills an existing entity instead of creating one, using the same offsets and null checks
     * as the other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DrinkTypeSettings entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDrinkType(cursor.getInt(offset + 2));
        entity.setCapacity(cursor.getDouble(offset + 3));
        entity.setWaterPercentage(cursor.getInt(offset + 4));
        entity.setThumbnailImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDetailImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSelectedDetailImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNameLocalization(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMemberExclusiveFlag(cursor.getInt(offset + 9));
        entity.setUpdatedTimestamp(cursor.getInt(offset + 10));
    }
    
    /**
     * Reads only the id column and returns null when it is NULL, so a key can be obtained without
     * building the entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
