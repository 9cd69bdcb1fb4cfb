/*
 * Maps User objects to rows of the USER_TABLE SQLite table for greenDAO's AbstractDao, which calls
 * these hooks when it inserts, updates, loads and refreshes entities. Four places describe the
 * same 43 columns in the same order: the Properties ordinals, the column list in createTable, the
 * bind indexes in both bindValues overloads, and the cursor offsets in both readEntity overloads.
 * Column n is Property ordinal n, bind index n + 1 and cursor index offset + n. The long key dbId
 * lives in "_id"; when it is null on insert, SQLite assigns it and updateKeyAfterInsert copies it
 * back into the entity. Adding, removing or reordering a column means editing all of these places
 * together.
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
 * DAO for table "USER_TABLE".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * This constant is not referenced by the DDL below, which spells "USER_TABLE" as a literal in
     * both createTable and dropTable. A rename has to change all three.
     */
    public static final String TABLENAME = "USER_TABLE";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only Property with the primary-key flag set to true. That makes "_id"
         * the key column, matching the Long key type declared on the class.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        /**
         * USER_ID is declared UNIQUE in createTable. Inserting a second row with the same non-null
         * userId fails with a constraint error, while SQLite lets several rows leave it NULL.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property AccountName = new Property(3, String.class, "accountName", false, "ACCOUNT_NAME");
        /**
         * Properties typed int, long or double map to NOT NULL INTEGER or REAL columns and are
         * read without a null check. String properties map to nullable TEXT columns that are
         * null-checked on both write and read.
         */
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(6, double.class, "height", false, "HEIGHT");
        public final static Property HeightUnit = new Property(7, int.class, "heightUnit", false, "HEIGHT_UNIT");
        public final static Property WeightUnit = new Property(8, int.class, "weightUnit", false, "WEIGHT_UNIT");
        public final static Property CapacityUnit = new Property(9, int.class, "capacityUnit", false, "CAPACITY_UNIT");
        public final static Property HeatUnit = new Property(10, int.class, "heatUnit", false, "HEAT_UNIT");
        public final static Property Locale = new Property(11, String.class, "locale", false, "LOCALE");
        public final static Property Country = new Property(12, String.class, "country", false, "COUNTRY");
        public final static Property PersonType = new Property(13, int.class, "personType", false, "PERSON_TYPE");
        public final static Property PregnantFlag = new Property(14, int.class, "pregnantFlag", false, "PREGNANT_FLAG");
        public final static Property Avatar = new Property(15, String.class, "avatar", false, "AVATAR");
        public final static Property AreaMethod = new Property(16, int.class, "areaMethod", false, "AREA_METHOD");
        public final static Property RegisterAreaCode = new Property(17, String.class, "registerAreaCode", false, "REGISTER_AREA_CODE");
        public final static Property MigrateFlag = new Property(18, int.class, "migrateFlag", false, "MIGRATE_FLAG");
        public final static Property UserType = new Property(19, int.class, "userType", false, "USER_TYPE");
        public final static Property PrimaryUserId = new Property(20, String.class, "primaryUserId", false, "PRIMARY_USER_ID");
        /**
         * CreatedAt, LastViewAt and Timestamp are long.class, so they go through bindLong and
         * getLong at full 64-bit width. The int properties are read back with getInt.
         */
        public final static Property CreatedAt = new Property(21, long.class, "createdAt", false, "CREATED_AT");
        public final static Property LastViewAt = new Property(22, long.class, "lastViewAt", false, "LAST_VIEW_AT");
        public final static Property PersonBodyShape = new Property(23, int.class, "personBodyShape", false, "PERSON_BODY_SHAPE");
        public final static Property PersonGoal = new Property(24, int.class, "personGoal", false, "PERSON_GOAL");
        public final static Property MultiDeviceModeFlag = new Property(25, int.class, "multiDeviceModeFlag", false, "MULTI_DEVICE_MODE_FLAG");
        public final static Property MultiDeviceRegisterFlag = new Property(26, int.class, "multiDeviceRegisterFlag", false, "MULTI_DEVICE_REGISTER_FLAG");
        public final static Property UserSettings = new Property(27, String.class, "userSettings", false, "USER_SETTINGS");
        public final static Property IsUploadUserSettings = new Property(28, int.class, "isUploadUserSettings", false, "IS_UPLOAD_USER_SETTINGS");
        public final static Property WeighingMode = new Property(29, int.class, "weighingMode", false, "WEIGHING_MODE");
        public final static Property FitbitFlag = new Property(30, int.class, "fitbitFlag", false, "FITBIT_FLAG");
        public final static Property Weight = new Property(31, double.class, "weight", false, "WEIGHT");
        public final static Property Timestamp = new Property(32, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property EightToFourAlgorithmFlag = new Property(33, int.class, "eightToFourAlgorithmFlag", false, "EIGHT_TO_FOUR_ALGORITHM_FLAG");
        public final static Property IsUploadSamsungHealth = new Property(34, int.class, "isUploadSamsungHealth", false, "IS_UPLOAD_SAMSUNG_HEALTH");
        public final static Property AccuracyFlag = new Property(35, int.class, "accuracyFlag", false, "ACCURACY_FLAG");
        public final static Property MemberVersionFlag = new Property(36, int.class, "memberVersionFlag", false, "MEMBER_VERSION_FLAG");
        public final static Property PrePregnancyWeight = new Property(37, double.class, "prePregnancyWeight", false, "PRE_PREGNANCY_WEIGHT");
        public final static Property PrePregnancyWeightUnit = new Property(38, int.class, "prePregnancyWeightUnit", false, "PRE_PREGNANCY_WEIGHT_UNIT");
        public final static Property EstimatedDateOfDelivery = new Property(39, String.class, "estimatedDateOfDelivery", false, "ESTIMATED_DATE_OF_DELIVERY");
        public final static Property Algorithm8Version = new Property(40, int.class, "algorithm8Version", false, "ALGORITHM8_VERSION");
        public final static Property DisplayIndicatorMode = new Property(41, int.class, "displayIndicatorMode", false, "DISPLAY_INDICATOR_MODE");
        /**
         * Ordinal 42 is the last column. A new property would take ordinal 43, bind index 44 and
         * cursor position offset + 43, and would need a matching DDL entry, binding and read.
         */
        public final static Property EightScaleCredibility = new Property(42, int.class, "eightScaleCredibility", false, "EIGHT_SCALE_CREDIBILITY");
    }


    /**
     * Passes only the table configuration to AbstractDao. Use the other constructor when the DAO
     * belongs to a DaoSession.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the owning DaoSession to AbstractDao together with the table configuration in config.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns must follow the Properties ordinals exactly, as the trailing comments show,
        // because binding and reading address columns by position, not by name. "_id" is INTEGER
        // PRIMARY KEY, which in SQLite makes it the rowid. AUTOINCREMENT stops SQLite from reusing
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"USER_ID\" TEXT UNIQUE ," + // 1: userId
                "\"EMAIL\" TEXT," + // 2: email
                "\"ACCOUNT_NAME\" TEXT," + // 3: accountName
                "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"BIRTHDAY\" TEXT," + // 5: birthday
                "\"HEIGHT\" REAL NOT NULL ," + // 6: height
                "\"HEIGHT_UNIT\" INTEGER NOT NULL ," + // 7: heightUnit
                "\"WEIGHT_UNIT\" INTEGER NOT NULL ," + // 8: weightUnit
                "\"CAPACITY_UNIT\" INTEGER NOT NULL ," + // 9: capacityUnit
                "\"HEAT_UNIT\" INTEGER NOT NULL ," + // 10: heatUnit
                "\"LOCALE\" TEXT," + // 11: locale
                "\"COUNTRY\" TEXT," + // 12: country
                "\"PERSON_TYPE\" INTEGER NOT NULL ," + // 13: personType
                "\"PREGNANT_FLAG\" INTEGER NOT NULL ," + // 14: pregnantFlag
                "\"AVATAR\" TEXT," + // 15: avatar
                "\"AREA_METHOD\" INTEGER NOT NULL ," + // 16: areaMethod
                "\"REGISTER_AREA_CODE\" TEXT," + // 17: registerAreaCode
                "\"MIGRATE_FLAG\" INTEGER NOT NULL ," + // 18: migrateFlag
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 19: userType
                "\"PRIMARY_USER_ID\" TEXT," + // 20: primaryUserId
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 21: createdAt
                "\"LAST_VIEW_AT\" INTEGER NOT NULL ," + // 22: lastViewAt
                "\"PERSON_BODY_SHAPE\" INTEGER NOT NULL ," + // 23: personBodyShape
                "\"PERSON_GOAL\" INTEGER NOT NULL ," + // 24: personGoal
                "\"MULTI_DEVICE_MODE_FLAG\" INTEGER NOT NULL ," + // 25: multiDeviceModeFlag
                "\"MULTI_DEVICE_REGISTER_FLAG\" INTEGER NOT NULL ," + // 26: multiDeviceRegisterFlag
                "\"USER_SETTINGS\" TEXT," + // 27: userSettings
                "\"IS_UPLOAD_USER_SETTINGS\" INTEGER NOT NULL ," + // 28: isUploadUserSettings
                "\"WEIGHING_MODE\" INTEGER NOT NULL ," + // 29: weighingMode
                "\"FITBIT_FLAG\" INTEGER NOT NULL ," + // 30: fitbitFlag
                "\"WEIGHT\" REAL NOT NULL ," + // 31: weight
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 32: timestamp
                "\"EIGHT_TO_FOUR_ALGORITHM_FLAG\" INTEGER NOT NULL ," + // 33: eightToFourAlgorithmFlag
                "\"IS_UPLOAD_SAMSUNG_HEALTH\" INTEGER NOT NULL ," + // 34: isUploadSamsungHealth
                "\"ACCURACY_FLAG\" INTEGER NOT NULL ," + // 35: accuracyFlag
                "\"MEMBER_VERSION_FLAG\" INTEGER NOT NULL ," + // 36: memberVersionFlag
                "\"PRE_PREGNANCY_WEIGHT\" REAL NOT NULL ," + // 37: prePregnancyWeight
                "\"PRE_PREGNANCY_WEIGHT_UNIT\" INTEGER NOT NULL ," + // 38: prePregnancyWeightUnit
                "\"ESTIMATED_DATE_OF_DELIVERY\" TEXT," + // 39: estimatedDateOfDelivery
                "\"ALGORITHM8_VERSION\" INTEGER NOT NULL ," + // 40: algorithm8Version
                "\"DISPLAY_INDICATOR_MODE\" INTEGER NOT NULL ," + // 41: displayIndicatorMode
                "\"EIGHT_SCALE_CREDIBILITY\" INTEGER NOT NULL );"); // 42: eightScaleCredibility
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so a missing table is a no-op instead of an SQL error. Dropping
        // the table removes every stored user row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one User from its getters, using 1-based parameter
     * indexes equal to Property ordinal plus one. This overload takes greenDAO's DatabaseStatement
     * wrapper. The SQLiteStatement overload below must bind the same values at the same indexes,
     * since either may be used to store an entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Null fields below are skipped rather than bound, so clearing first is what turns them
        // into SQL NULL. Without it, a reused statement would keep whatever value a previous
        // entity bound in that slot.
        stmt.clearBindings();

        // A null dbId leaves parameter 1 NULL, so SQLite generates the key on insert. A non-null
        // dbId is written as given, so a plain insert with an id that already exists fails on the
        // primary key.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        // Every String field follows this pattern: only a non-null value is bound, and null
        // reaches the row as NULL through the earlier clearBindings.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(4, accountName);
        }
        // Primitive getters cannot return null, so int, long and double fields are bound
        // unconditionally. An int such as gender widens to long for bindLong.
        stmt.bindLong(5, entity.getGender());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        // Height has ordinal 6, so it binds at index 7 with bindDouble to fill the REAL column.
        // weight (index 32) and prePregnancyWeight (index 38) are bound the same way.
        stmt.bindDouble(7, entity.getHeight());
        stmt.bindLong(8, entity.getHeightUnit());
        stmt.bindLong(9, entity.getWeightUnit());
        stmt.bindLong(10, entity.getCapacityUnit());
        stmt.bindLong(11, entity.getHeatUnit());

        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(12, locale);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(13, country);
        }
        stmt.bindLong(14, entity.getPersonType());
        stmt.bindLong(15, entity.getPregnantFlag());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(16, avatar);
        }
        stmt.bindLong(17, entity.getAreaMethod());

        String registerAreaCode = entity.getRegisterAreaCode();
        if (registerAreaCode != null) {
            stmt.bindString(18, registerAreaCode);
        }
        stmt.bindLong(19, entity.getMigrateFlag());
        stmt.bindLong(20, entity.getUserType());

        String primaryUserId = entity.getPrimaryUserId();
        if (primaryUserId != null) {
            stmt.bindString(21, primaryUserId);
        }
        // Worked case of the index rule: createdAt has ordinal 21, so it binds at 22, and the long
        // value is passed without narrowing.
        stmt.bindLong(22, entity.getCreatedAt());
        stmt.bindLong(23, entity.getLastViewAt());
        stmt.bindLong(24, entity.getPersonBodyShape());
        stmt.bindLong(25, entity.getPersonGoal());
        stmt.bindLong(26, entity.getMultiDeviceModeFlag());
        stmt.bindLong(27, entity.getMultiDeviceRegisterFlag());

        String userSettings = entity.getUserSettings();
        if (userSettings != null) {
            stmt.bindString(28, userSettings);
        }
        stmt.bindLong(29, entity.getIsUploadUserSettings());
        stmt.bindLong(30, entity.getWeighingMode());
        stmt.bindLong(31, entity.getFitbitFlag());
        stmt.bindDouble(32, entity.getWeight());
        stmt.bindLong(33, entity.getTimestamp());
        stmt.bindLong(34, entity.getEightToFourAlgorithmFlag());
        stmt.bindLong(35, entity.getIsUploadSamsungHealth());
        stmt.bindLong(36, entity.getAccuracyFlag());
        stmt.bindLong(37, entity.getMemberVersionFlag());
        stmt.bindDouble(38, entity.getPrePregnancyWeight());
        stmt.bindLong(39, entity.getPrePregnancyWeightUnit());

        String estimatedDateOfDelivery = entity.getEstimatedDateOfDelivery();
        if (estimatedDateOfDelivery != null) {
            stmt.bindString(40, estimatedDateOfDelivery);
        }
        stmt.bindLong(41, entity.getAlgorithm8Version());
        stmt.bindLong(42, entity.getDisplayIndicatorMode());
        // eightScaleCredibility, ordinal 42, binds at 43. That is the highest index used, one per
        // column of the table.
        stmt.bindLong(43, entity.getEightScaleCredibility());
    }

    /**
     * Performs the same binding against Android's SQLiteStatement directly. It mirrors the
     * DatabaseStatement overload index for index, and any change to one must be copied into the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Clears leftovers from an earlier entity so that skipped null fields end up as NULL, as
        // in the other overload.
        stmt.clearBindings();

        // A null key is left unbound, so SQLite assigns "_id" on insert.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(3, email);
        }

        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(4, accountName);
        }
        stmt.bindLong(5, entity.getGender());

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
        stmt.bindDouble(7, entity.getHeight());
        stmt.bindLong(8, entity.getHeightUnit());
        stmt.bindLong(9, entity.getWeightUnit());
        stmt.bindLong(10, entity.getCapacityUnit());
        stmt.bindLong(11, entity.getHeatUnit());

        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(12, locale);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(13, country);
        }
        stmt.bindLong(14, entity.getPersonType());
        stmt.bindLong(15, entity.getPregnantFlag());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(16, avatar);
        }
        stmt.bindLong(17, entity.getAreaMethod());

        String registerAreaCode = entity.getRegisterAreaCode();
        if (registerAreaCode != null) {
            stmt.bindString(18, registerAreaCode);
        }
        stmt.bindLong(19, entity.getMigrateFlag());
        stmt.bindLong(20, entity.getUserType());

        String primaryUserId = entity.getPrimaryUserId();
        if (primaryUserId != null) {
            stmt.bindString(21, primaryUserId);
        }
        stmt.bindLong(22, entity.getCreatedAt());
        stmt.bindLong(23, entity.getLastViewAt());
        stmt.bindLong(24, entity.getPersonBodyShape());
        stmt.bindLong(25, entity.getPersonGoal());
        stmt.bindLong(26, entity.getMultiDeviceModeFlag());
        stmt.bindLong(27, entity.getMultiDeviceRegisterFlag());

        String userSettings = entity.getUserSettings();
        if (userSettings != null) {
            stmt.bindString(28, userSettings);
        }
        stmt.bindLong(29, entity.getIsUploadUserSettings());
        stmt.bindLong(30, entity.getWeighingMode());
        stmt.bindLong(31, entity.getFitbitFlag());
        stmt.bindDouble(32, entity.getWeight());
        stmt.bindLong(33, entity.getTimestamp());
        stmt.bindLong(34, entity.getEightToFourAlgorithmFlag());
        stmt.bindLong(35, entity.getIsUploadSamsungHealth());
        stmt.bindLong(36, entity.getAccuracyFlag());
        stmt.bindLong(37, entity.getMemberVersionFlag());
        stmt.bindDouble(38, entity.getPrePregnancyWeight());
        stmt.bindLong(39, entity.getPrePregnancyWeightUnit());

        String estimatedDateOfDelivery = entity.getEstimatedDateOfDelivery();
        if (estimatedDateOfDelivery != null) {
            stmt.bindString(40, estimatedDateOfDelivery);
        }
        stmt.bindLong(41, entity.getAlgorithm8Version());
        stmt.bindLong(42, entity.getDisplayIndicatorMode());
        stmt.bindLong(43, entity.getEightScaleCredibility());
    }

    /**
     * Reads only the key column, at the first position of this entity's block of columns. offset
     * lets that block start later in a wider cursor. A NULL "_id" gives null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User through its all-arguments constructor, where argument n is read from
        // cursor column offset + n. The argument order must match the constructor's parameter
        // order as well as the Properties ordinals. With offset 0, weight comes from column 31;
        // with offset 10, it would come from column 41. Key and TEXT columns are checked with
        // isNull and become null, while primitive columns are read directly and rely on their NOT
        // NULL constraints.
        User entity = new User( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // email
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accountName
                cursor.getInt(offset + 4), // gender
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
                cursor.getDouble(offset + 6), // height
                cursor.getInt(offset + 7), // heightUnit
                cursor.getInt(offset + 8), // weightUnit
                cursor.getInt(offset + 9), // capacityUnit
                cursor.getInt(offset + 10), // heatUnit
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // locale
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // country
                cursor.getInt(offset + 13), // personType
                cursor.getInt(offset + 14), // pregnantFlag
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // avatar
                cursor.getInt(offset + 16), // areaMethod
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // registerAreaCode
                cursor.getInt(offset + 18), // migrateFlag
                cursor.getInt(offset + 19), // userType
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // primaryUserId
                cursor.getLong(offset + 21), // createdAt
                cursor.getLong(offset + 22), // lastViewAt
                cursor.getInt(offset + 23), // personBodyShape
                cursor.getInt(offset + 24), // personGoal
                cursor.getInt(offset + 25), // multiDeviceModeFlag
                cursor.getInt(offset + 26), // multiDeviceRegisterFlag
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // userSettings
                cursor.getInt(offset + 28), // isUploadUserSettings
                cursor.getInt(offset + 29), // weighingMode
                cursor.getInt(offset + 30), // fitbitFlag
                cursor.getDouble(offset + 31), // weight
                cursor.getLong(offset + 32), // timestamp
                cursor.getInt(offset + 33), // eightToFourAlgorithmFlag
                cursor.getInt(offset + 34), // isUploadSamsungHealth
                cursor.getInt(offset + 35), // accuracyFlag
                cursor.getInt(offset + 36), // memberVersionFlag
                cursor.getDouble(offset + 37), // prePregnancyWeight
                cursor.getInt(offset + 38), // prePregnancyWeightUnit
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // estimatedDateOfDelivery
                cursor.getInt(offset + 40), // algorithm8Version
                cursor.getInt(offset + 41), // displayIndicatorMode
                cursor.getInt(offset + 42) // eightScaleCredibility
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing User in place, dbId included, from the same
        // positions the constructor path uses, so the two readEntity overloads must stay in sync.
        // Nullable columns set the field to null rather than leaving the old value.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt is called without a null branch because the schema marks these integer columns
        // NOT NULL, so a stored row always has a number here.
        entity.setGender(cursor.getInt(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeight(cursor.getDouble(offset + 6));
        entity.setHeightUnit(cursor.getInt(offset + 7));
        entity.setWeightUnit(cursor.getInt(offset + 8));
        entity.setCapacityUnit(cursor.getInt(offset + 9));
        entity.setHeatUnit(cursor.getInt(offset + 10));
        entity.setLocale(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCountry(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPersonType(cursor.getInt(offset + 13));
        entity.setPregnantFlag(cursor.getInt(offset + 14));
        entity.setAvatar(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAreaMethod(cursor.getInt(offset + 16));
        entity.setRegisterAreaCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMigrateFlag(cursor.getInt(offset + 18));
        entity.setUserType(cursor.getInt(offset + 19));
        entity.setPrimaryUserId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // createdAt, lastViewAt and timestamp use getLong so values beyond the int range keep all
        // 64 bits that bindLong wrote.
        entity.setCreatedAt(cursor.getLong(offset + 21));
        entity.setLastViewAt(cursor.getLong(offset + 22));
        entity.setPersonBodyShape(cursor.getInt(offset + 23));
        entity.setPersonGoal(cursor.getInt(offset + 24));
        entity.setMultiDeviceModeFlag(cursor.getInt(offset + 25));
        entity.setMultiDeviceRegisterFlag(cursor.getInt(offset + 26));
        entity.setUserSettings(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIsUploadUserSettings(cursor.getInt(offset + 28));
        entity.setWeighingMode(cursor.getInt(offset + 29));
        entity.setFitbitFlag(cursor.getInt(offset + 30));
        // weight is read with getDouble from column offset + 31, mirroring the bindDouble at index
        // 32 and the REAL column type.
        entity.setWeight(cursor.getDouble(offset + 31));
        entity.setTimestamp(cursor.getLong(offset + 32));
        entity.setEightToFourAlgorithmFlag(cursor.getInt(offset + 33));
        entity.setIsUploadSamsungHealth(cursor.getInt(offset + 34));
        entity.setAccuracyFlag(cursor.getInt(offset + 35));
        entity.setMemberVersionFlag(cursor.getInt(offset + 36));
        entity.setPrePregnancyWeight(cursor.getDouble(offset + 37));
        entity.setPrePregnancyWeightUnit(cursor.getInt(offset + 38));
        entity.setEstimatedDateOfDelivery(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setAlgorithm8Version(cursor.getInt(offset + 40));
        entity.setDisplayIndicatorMode(cursor.getInt(offset + 41));
        entity.setEightScaleCredibility(cursor.getInt(offset + 42));
    }

    /**
     * Receives the SQLite row id produced by an insert. Because "_id" is INTEGER PRIMARY KEY, that
     * row id is the key itself, so it is stored into dbId and returned as the entity's key.
     * Example: inserting a User with null dbId when the largest id ever used is 7 yields rowId 8,
     * and the entity then holds dbId 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setDbId(rowId);
        return rowId;
    }

    /**
     * Tolerates null: a null entity gives a null key instead of an exception. For a non-null
     * entity it returns dbId, which stays null until set by the caller or by updateKeyAfterInsert.
     */
    @Override
    public Long getKey(User entity) {
        if (entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so passing null throws NullPointerException. It
     * returns true only once dbId holds a value.
     */
    @Override
    public boolean hasKey(User entity) {
        return entity.getDbId() != null;
    }

    /**
     * Returning true tells AbstractDao that User rows may be updated in place after they are
     * stored.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
