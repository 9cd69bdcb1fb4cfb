/*
 * Maps DeviceInfo objects to rows of the SQLite table DEVICE_INFO through greenDAO's AbstractDao,
 * keyed by the Long _id column. One fixed column order ties the class together: the Properties
 * ordinals 0 to 22, the column list in createTable, the statement parameters 1 to 23 in both
 * bindValues overloads and the cursor offsets in readEntity and readKey all follow it. A column
 * added or moved must therefore change in every one of these places at once. Writes go through
 * bindValues, after which updateKeyAfterInsert stores the new row id on the entity; reads go
 * through readEntity, which builds or refreshes an entity from one cursor row.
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
 * DAO for table "DEVICE_INFO".
*/
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    /**
     * Table name exposed for queries; createTable and dropTable repeat it as a literal, so a
     * rename has to change those strings too.
     */
    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key: the field dbId is stored in the column "_id". Its
         * ordinal is why getKey, readKey and updateKeyAfterInsert all work with cursor offset 0
         * and statement parameter 1.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        /**
         * Integer-typed properties are stored as SQLite INTEGER and may be null, unlike the two
         * int properties at ordinals 18 and 19.
         */
        public final static Property Category = new Property(2, Integer.class, "category", false, "CATEGORY");
        public final static Property ScaleName = new Property(3, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property InternalModel = new Property(4, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property ForceFlag = new Property(5, Integer.class, "forceFlag", false, "FORCE_FLAG");
        public final static Property Model = new Property(6, String.class, "model", false, "MODEL");
        public final static Property Method = new Property(7, Integer.class, "method", false, "METHOD");
        public final static Property UpdatedStamp = new Property(8, Long.class, "updatedStamp", false, "UPDATED_STAMP");
        public final static Property Parameter = new Property(9, String.class, "parameter", false, "PARAMETER");
        public final static Property BrandName = new Property(10, String.class, "brandName", false, "BRAND_NAME");
        public final static Property LogoIco = new Property(11, String.class, "logoIco", false, "LOGO_ICO");
        public final static Property Device_logo = new Property(12, String.class, "device_logo", false, "DEVICE_LOGO");
        public final static Property Logo = new Property(13, String.class, "logo", false, "LOGO");
        public final static Property CompanyName = new Property(14, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property LimitSupportApps = new Property(15, String.class, "limitSupportApps", false, "LIMIT_SUPPORT_APPS");
        public final static Property EnableFlag = new Property(16, Integer.class, "enableFlag", false, "ENABLE_FLAG");
        public final static Property DeviceDetailPicture = new Property(17, String.class, "deviceDetailPicture", false, "DEVICE_DETAIL_PICTURE");
        /**
         * Declared with primitive int, so these two columns are NOT NULL in createTable, always
         * bound in bindValues and read without a null check in readEntity.
         */
        public final static Property WeightEstimationStatus = new Property(18, int.class, "weightEstimationStatus", false, "WEIGHT_ESTIMATION_STATUS");
        public final static Property DisplayIndicatorStandards = new Property(19, int.class, "displayIndicatorStandards", false, "DISPLAY_INDICATOR_STANDARDS");
        public final static Property ProductConfig = new Property(20, String.class, "productConfig", false, "PRODUCT_CONFIG");
        public final static Property MeasurementGuideVideoLink = new Property(21, String.class, "measurementGuideVideoLink", false, "MEASUREMENT_GUIDE_VIDEO_LINK");
        public final static Property StructureModel = new Property(22, String.class, "structureModel", false, "STRUCTURE_MODEL");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also attaches the DaoSession this DAO belongs to.
     */
    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"DEVICE_INFO\" (");
        // AUTOINCREMENT makes SQLite assign a fresh id to each row inserted with a null _id and
        // never reuse the id of a deleted row.
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        // UNIQUE makes a plain insert of a second row with an existing DEVICE_ID fail with a
        // constraint error. Several rows with a null DEVICE_ID are still allowed, because SQLite
        // treats nulls as distinct.
        builder.append("\"DEVICE_ID\" TEXT UNIQUE ,");
        builder.append("\"CATEGORY\" INTEGER,");
        builder.append("\"SCALE_NAME\" TEXT,");
        builder.append("\"INTERNAL_MODEL\" TEXT,");
        builder.append("\"FORCE_FLAG\" INTEGER,");
        builder.append("\"MODEL\" TEXT,");
        builder.append("\"METHOD\" INTEGER,");
        builder.append("\"UPDATED_STAMP\" INTEGER,");
        builder.append("\"PARAMETER\" TEXT,");
        builder.append("\"BRAND_NAME\" TEXT,");
        builder.append("\"LOGO_ICO\" TEXT,");
        builder.append("\"DEVICE_LOGO\" TEXT,");
        builder.append("\"LOGO\" TEXT,");
        builder.append("\"COMPANY_NAME\" TEXT,");
        builder.append("\"LIMIT_SUPPORT_APPS\" TEXT,");
        builder.append("\"ENABLE_FLAG\" INTEGER,");
        builder.append("\"DEVICE_DETAIL_PICTURE\" TEXT,");
        // These two columns reject null, matching the primitive int fields; every other column
        // except _id accepts null.
        builder.append("\"WEIGHT_ESTIMATION_STATUS\" INTEGER NOT NULL ,");
        builder.append("\"DISPLAY_INDICATOR_STANDARDS\" INTEGER NOT NULL ,");
        builder.append("\"PRODUCT_CONFIG\" TEXT,");
        builder.append("\"MEASUREMENT_GUIDE_VIDEO_LINK\" TEXT,");
        builder.append("\"STRUCTURE_MODEL\" TEXT);");
        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false it fails. Dropping
        // removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity's fields into a greenDAO DatabaseStatement for an insert or update.
     * Parameter n receives the property with ordinal n-1; for example deviceId (ordinal 1) goes to
     * parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // Clearing first turns every slot left unbound into NULL. Without it, a reused statement
        // would keep the previous entity's value in any slot whose field is null here.
        stmt.clearBindings();
 
        // A null dbId leaves parameter 1 as NULL, so an insert lets SQLite choose the id; a
        // non-null dbId is written as the row's key.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        // Integer fields are widened to long for bindLong, so a category of 3 is stored as INTEGER
        // 3.
        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(3, category);
        }
 
        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(4, scaleName);
        }
 
        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(5, internalModel);
        }
 
        Integer forceFlag = entity.getForceFlag();
        if (forceFlag != null) {
            stmt.bindLong(6, forceFlag);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
 
        Integer method = entity.getMethod();
        if (method != null) {
            stmt.bindLong(8, method);
        }
 
        Long updatedStamp = entity.getUpdatedStamp();
        if (updatedStamp != null) {
            stmt.bindLong(9, updatedStamp);
        }
 
        String parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindString(10, parameter);
        }
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(11, brandName);
        }
 
        String logoIco = entity.getLogoIco();
        if (logoIco != null) {
            stmt.bindString(12, logoIco);
        }
 
        String device_logo = entity.getDevice_logo();
        if (device_logo != null) {
            stmt.bindString(13, device_logo);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(14, logo);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(15, companyName);
        }
 
        String limitSupportApps = entity.getLimitSupportApps();
        if (limitSupportApps != null) {
            stmt.bindString(16, limitSupportApps);
        }
 
        Integer enableFlag = entity.getEnableFlag();
        if (enableFlag != null) {
            stmt.bindLong(17, enableFlag);
        }
 
        String deviceDetailPicture = entity.getDeviceDetailPicture();
        if (deviceDetailPicture != null) {
            stmt.bindString(18, deviceDetailPicture);
        }
        // Bound unconditionally because the getters return primitives; a value of 0 is stored as
        // 0, not as NULL.
        stmt.bindLong(19, entity.getWeightEstimationStatus());
        stmt.bindLong(20, entity.getDisplayIndicatorStandards());
 
        String productConfig = entity.getProductConfig();
        if (productConfig != null) {
            stmt.bindString(21, productConfig);
        }
 
        String measurementGuideVideoLink = entity.getMeasurementGuideVideoLink();
        if (measurementGuideVideoLink != null) {
            stmt.bindString(22, measurementGuideVideoLink);
        }
 
        String structureModel = entity.getStructureModel();
        if (structureModel != null) {
            stmt.bindString(23, structureModel);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. The two
     * bodies must keep identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        // As in the other overload, slots left unbound must read as NULL for this entity and not
        // keep earlier values.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(3, category);
        }
 
        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(4, scaleName);
        }
 
        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(5, internalModel);
        }
 
        Integer forceFlag = entity.getForceFlag();
        if (forceFlag != null) {
            stmt.bindLong(6, forceFlag);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
 
        Integer method = entity.getMethod();
        if (method != null) {
            stmt.bindLong(8, method);
        }
 
        Long updatedStamp = entity.getUpdatedStamp();
        if (updatedStamp != null) {
            stmt.bindLong(9, updatedStamp);
        }
 
        String parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindString(10, parameter);
        }
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(11, brandName);
        }
 
        String logoIco = entity.getLogoIco();
        if (logoIco != null) {
            stmt.bindString(12, logoIco);
        }
 
        String device_logo = entity.getDevice_logo();
        if (device_logo != null) {
            stmt.bindString(13, device_logo);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(14, logo);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(15, companyName);
        }
 
        String limitSupportApps = entity.getLimitSupportApps();
        if (limitSupportApps != null) {
            stmt.bindString(16, limitSupportApps);
        }
 
        Integer enableFlag = entity.getEnableFlag();
        if (enableFlag != null) {
            stmt.bindLong(17, enableFlag);
        }
 
        String deviceDetailPicture = entity.getDeviceDetailPicture();
        if (deviceDetailPicture != null) {
            stmt.bindString(18, deviceDetailPicture);
        }
        stmt.bindLong(19, entity.getWeightEstimationStatus());
        stmt.bindLong(20, entity.getDisplayIndicatorStandards());
 
        String productConfig = entity.getProductConfig();
        if (productConfig != null) {
            stmt.bindString(21, productConfig);
        }
 
        String measurementGuideVideoLink = entity.getMeasurementGuideVideoLink();
        if (measurementGuideVideoLink != null) {
            stmt.bindString(22, measurementGuideVideoLink);
        }
 
        String structureModel = entity.getStructureModel();
        if (structureModel != null) {
            stmt.bindString(23, structureModel);
        }
    }

    /**
     * Returns the entity's dbId; the result is null both for a null entity and for one not yet
     * inserted.
     */
    @Override
    public Long getKey(DeviceInfo entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getDbId on the entity directly, so the entity must not be null. A
     * new entity with a null dbId reports false.
     */
    @Override
    public boolean hasKey(DeviceInfo entity) {
        return entity.getDbId() != null;
    }

    /**
     * True because DeviceInfo has setters, so readEntity with an existing entity and
     * updateKeyAfterInsert can write into it.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds a new entity from the cursor's current row, with this table's columns starting at
     * column offset. With offset 5, dbId comes from column 5 and deviceId from column 6.
     */
    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so SQL NULL becomes a Java null
        // rather than a number. The two NOT NULL int columns at offsets 18 and 19 skip that check.
        // The argument order must match the DeviceInfo constructor, which follows the same
        // ordinals.
        DeviceInfo entity = new DeviceInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // category
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scaleName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // internalModel
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // forceFlag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // model
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // method
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updatedStamp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parameter
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // brandName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // logoIco
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // device_logo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // logo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // companyName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // limitSupportApps
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // enableFlag
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // deviceDetailPicture
            cursor.getInt(offset + 18), // weightEstimationStatus
            cursor.getInt(offset + 19), // displayIndicatorStandards
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // productConfig
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // measurementGuideVideoLink
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // structureModel
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the current row, the key included, so the
     * refreshed object matches the stored row. Columns are read at the same offsets as in the
     * other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setScaleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInternalModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setForceFlag(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMethod(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUpdatedStamp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setParameter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBrandName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLogoIco(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDevice_logo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLogo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCompanyName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLimitSupportApps(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEnableFlag(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDeviceDetailPicture(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // No null check is needed here because the schema marks both columns NOT NULL.
        entity.setWeightEstimationStatus(cursor.getInt(offset + 18));
        entity.setDisplayIndicatorStandards(cursor.getInt(offset + 19));
        entity.setProductConfig(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMeasurementGuideVideoLink(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStructureModel(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned; storing it as dbId lets later
     * updates and deletes of this object find its row. For the first insert into a table that has
     * never held a row, rowId is 1 and dbId becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the key column at offset and returns null if it is NULL, without building the
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
