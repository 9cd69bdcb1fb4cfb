/*
 * Maps Advertisement objects to rows of the ADVERTISEMENT SQLite table for greenDAO's AbstractDao,
 * keyed by the Long dbId stored in the _id column. Properties fixes each field's column ordinal,
 * and createTable lays the columns out in that same order. The two bindValues overloads write
 * fields into statements at ordinal plus one, and readKey and the readEntity methods read them
 * back from a cursor at offset plus ordinal. These places must change together: adding, removing
 * or reordering a column in only one of them shifts every later value onto the wrong field. After
 * an insert, updateKeyAfterInsert copies the row id SQLite assigned back into the entity.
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
 * DAO for table "ADVERTISEMENT".
*/
public class AdvertisementDao extends AbstractDao<Advertisement, Long> {

    /**
     * The same name is also written into the SQL text of createTable and dropTable, so a rename
     * must touch all three places.
     */
    public static final String TABLENAME = "ADVERTISEMENT";

    /**
     * Properties of entity Advertisement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: readEntity adds it to the cursor offset and
         * bindValues adds one to it. The fourth argument marks dbId as the only primary key, and
         * the last is the column name used in the SQL.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property AdId = new Property(1, String.class, "adId", false, "AD_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property MaterialType = new Property(3, String.class, "materialType", false, "MATERIAL_TYPE");
        public final static Property MaterialUrl = new Property(4, String.class, "materialUrl", false, "MATERIAL_URL");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property ButtonName = new Property(6, String.class, "buttonName", false, "BUTTON_NAME");
        public final static Property JumpType = new Property(7, String.class, "jumpType", false, "JUMP_TYPE");
        public final static Property JumpLink = new Property(8, String.class, "jumpLink", false, "JUMP_LINK");
        public final static Property PlacementId = new Property(9, String.class, "placementId", false, "PLACEMENT_ID");
        public final static Property ProductSource = new Property(10, Integer.class, "productSource", false, "PRODUCT_SOURCE");
        public final static Property CouponAmount = new Property(11, Float.class, "couponAmount", false, "COUPON_AMOUNT");
        public final static Property FinalPrice = new Property(12, Float.class, "finalPrice", false, "FINAL_PRICE");
        public final static Property Price = new Property(13, Float.class, "price", false, "PRICE");
        public final static Property Rank = new Property(14, Float.class, "rank", false, "RANK");
        public final static Property Duration = new Property(15, Integer.class, "duration", false, "DURATION");
        public final static Property Frequency = new Property(16, Integer.class, "frequency", false, "FREQUENCY");
        public final static Property UpdatedAt = new Property(17, Long.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Declared with primitive int.class and long.class, unlike the boxed types above, matching
         * the two NOT NULL columns that bindValues and readEntity handle without null checks.
         */
        public final static Property ShowToVipFlag = new Property(18, int.class, "showToVipFlag", false, "SHOW_TO_VIP_FLAG");
        public final static Property EndAt = new Property(19, long.class, "endAt", false, "END_AT");
    }


    public AdvertisementDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session through to the base class along with the table configuration.
     */
    public AdvertisementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ADVERTISEMENT",
        // so calling it on an existing table does nothing. With false, SQLite raises an error when
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the Properties ordinals 0 to 19: Float fields become REAL, Integer and
        // Long fields become INTEGER, and only the last two columns are NOT NULL. AUTOINCREMENT on
        // _id makes SQLite choose a new id whenever the inserted _id is NULL, without reusing ids
        // of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERTISEMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"AD_ID\" TEXT," + // 1: adId
                "\"TITLE\" TEXT," + // 2: title
                "\"MATERIAL_TYPE\" TEXT," + // 3: materialType
                "\"MATERIAL_URL\" TEXT," + // 4: materialUrl
                "\"CONTENT\" TEXT," + // 5: content
                "\"BUTTON_NAME\" TEXT," + // 6: buttonName
                "\"JUMP_TYPE\" TEXT," + // 7: jumpType
                "\"JUMP_LINK\" TEXT," + // 8: jumpLink
                "\"PLACEMENT_ID\" TEXT," + // 9: placementId
                "\"PRODUCT_SOURCE\" INTEGER," + // 10: productSource
                "\"COUPON_AMOUNT\" REAL," + // 11: couponAmount
                "\"FINAL_PRICE\" REAL," + // 12: finalPrice
                "\"PRICE\" REAL," + // 13: price
                "\"RANK\" REAL," + // 14: rank
                "\"DURATION\" INTEGER," + // 15: duration
                "\"FREQUENCY\" INTEGER," + // 16: frequency
                "\"UPDATED_AT\" INTEGER," + // 17: updatedAt
                "\"SHOW_TO_VIP_FLAG\" INTEGER NOT NULL ," + // 18: showToVipFlag
                "\"END_AT\" INTEGER NOT NULL );"); // 19: endAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERTISEMENT\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement for greenDAO's Database wrapper; the SQLiteStatement overload
     * below does the same for the platform statement type and must stay in step with it. Parameter
     * indexes are one-based, so each field goes to its Properties ordinal plus one. For example,
     * adId (ordinal 1) goes to index 2 and endAt (ordinal 19) goes to index 20.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Advertisement entity) {
        // Resets every parameter to NULL first, so a null field skipped below is stored as NULL.
        // Without this, a statement that is reused could keep a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        // A null dbId leaves _id unbound and therefore NULL, which lets SQLite assign the next id
        // on insert.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(4, materialType);
        }
 
        String materialUrl = entity.getMaterialUrl();
        if (materialUrl != null) {
            stmt.bindString(5, materialUrl);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String buttonName = entity.getButtonName();
        if (buttonName != null) {
            stmt.bindString(7, buttonName);
        }
 
        String jumpType = entity.getJumpType();
        if (jumpType != null) {
            stmt.bindString(8, jumpType);
        }
 
        String jumpLink = entity.getJumpLink();
        if (jumpLink != null) {
            stmt.bindString(9, jumpLink);
        }
 
        String placementId = entity.getPlacementId();
        if (placementId != null) {
            stmt.bindString(10, placementId);
        }
 
        // Integer fields are widened to long because the statement binds integers only as 64-bit
        // values.
        Integer productSource = entity.getProductSource();
        if (productSource != null) {
            stmt.bindLong(11, productSource);
        }
 
        // Float values are widened to double for the REAL column; readEntity narrows them back
        // with getFloat.
        Float couponAmount = entity.getCouponAmount();
        if (couponAmount != null) {
            stmt.bindDouble(12, couponAmount);
        }
 
        Float finalPrice = entity.getFinalPrice();
        if (finalPrice != null) {
            stmt.bindDouble(13, finalPrice);
        }
 
        Float price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(14, price);
        }
 
        Float rank = entity.getRank();
        if (rank != null) {
            stmt.bindDouble(15, rank);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(16, duration);
        }
 
        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(17, frequency);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(18, updatedAt);
        }
        // Bound without a null check, matching the NOT NULL columns for ordinals 18 and 19.
        stmt.bindLong(19, entity.getShowToVipFlag());
        stmt.bindLong(20, entity.getEndAt());
    }

    /**
     * Same binding as the overload above, but for Android's SQLiteStatement; any column change
     * must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Advertisement entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(4, materialType);
        }
 
        String materialUrl = entity.getMaterialUrl();
        if (materialUrl != null) {
            stmt.bindString(5, materialUrl);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String buttonName = entity.getButtonName();
        if (buttonName != null) {
            stmt.bindString(7, buttonName);
        }
 
        String jumpType = entity.getJumpType();
        if (jumpType != null) {
            stmt.bindString(8, jumpType);
        }
 
        String jumpLink = entity.getJumpLink();
        if (jumpLink != null) {
            stmt.bindString(9, jumpLink);
        }
 
        String placementId = entity.getPlacementId();
        if (placementId != null) {
            stmt.bindString(10, placementId);
        }
 
        Integer productSource = entity.getProductSource();
        if (productSource != null) {
            stmt.bindLong(11, productSource);
        }
 
        Float couponAmount = entity.getCouponAmount();
        if (couponAmount != null) {
            stmt.bindDouble(12, couponAmount);
        }
 
        Float finalPrice = entity.getFinalPrice();
        if (finalPrice != null) {
            stmt.bindDouble(13, finalPrice);
        }
 
        Float price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(14, price);
        }
 
        Float rank = entity.getRank();
        if (rank != null) {
            stmt.bindDouble(15, rank);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(16, duration);
        }
 
        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(17, frequency);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(18, updatedAt);
        }
        stmt.bindLong(19, entity.getShowToVipFlag());
        stmt.bindLong(20, entity.getEndAt());
    }

    /**
     * Receives the row id SQLite assigned on insert and writes it into dbId, so later updates and
     * deletes of the same object find its row. For example, inserting an entity whose dbId is null
     * and getting row id 7 leaves getDbId() returning 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(Advertisement entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key here, while hasKey below dereferences its argument and so
     * needs a non-null entity.
     */
    @Override
    public Long getKey(Advertisement entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * False for an entity not yet inserted, since dbId stays null until updateKeyAfterInsert or a
     * setter fills it.
     */
    @Override
    public boolean hasKey(Advertisement entity) {
        return entity.getDbId() != null;
    }

    /**
     * Returning true lets the base class run update operations on entities of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads only the _id column, which sits at the given offset, the cursor index of this table's
     * first column. A NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * Builds a new entity from cursor columns offset through offset + 19, in Properties ordinal
     * order, which must also be the constructor's parameter order. Each nullable column is checked
     * with isNull so that SQL NULL becomes a Java null rather than a zero or empty value.
     */
    @Override
    public Advertisement readEntity(Cursor cursor, int offset) {
        Advertisement entity = new Advertisement( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // materialUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // buttonName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // jumpType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // jumpLink
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // placementId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // productSource
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // couponAmount
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // finalPrice
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // price
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // rank
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // duration
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // frequency
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // updatedAt
            cursor.getInt(offset + 18), // showToVipFlag
            cursor.getLong(offset + 19) // endAt
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same twenty columns, so it must read
     * the same columns in the same order as the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, Advertisement entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaterialType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaterialUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setButtonName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJumpType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJumpLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlacementId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProductSource(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCouponAmount(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setFinalPrice(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setPrice(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setRank(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setDuration(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setFrequency(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setUpdatedAt(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        // Read without isNull checks, because the NOT NULL constraint keeps these two columns from
        // being NULL in rows of this table.
        entity.setShowToVipFlag(cursor.getInt(offset + 18));
        entity.setEndAt(cursor.getLong(offset + 19));
     }
    
}
