/*
 * Maps OldUserTable objects to rows of the SQLite table USER and back, in the greenDAO pattern of
 * one DAO per entity. The ordinal of each entry in Properties is also the column's position in
 * createTable, its one-based bind index minus one in both bindValues methods, and its cursor
 * offset in readKey and both readEntity methods. Writing goes from the entity into a statement
 * through bindValues, and reading goes from a cursor into an entity through readEntity, with the
 * key in column 0 (SERVER_ID). After an insert, the base class passes the new row id to
 * updateKeyAfterInsert, which stores it as the entity's serverId.
 */
package com.dravanex.greendao.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class OldUserTableDao extends AbstractDao<OldUserTable, Long> {

    /**
     * Public table-name constant. createTable and dropTable spell "USER" literally instead of
     * using it, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity OldUserTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, and it must equal the column's index in createTable
         * and its cursor offset in readEntity. ServerId is the only property flagged true (primary
         * key), which is why this DAO's key type is Long.
         */
        public final static Property ServerId = new Property(0, Long.class, "serverId", true, "SERVER_ID");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property AccountName = new Property(2, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property Gender = new Property(3, Integer.class, "gender", false, "GENDER");
        public final static Property Height = new Property(4, Integer.class, "height", false, "HEIGHT");
        public final static Property HeightUnit = new Property(5, Integer.class, "heightUnit", false, "HEIGHT_UNIT");
        public final static Property Waistline = new Property(6, Integer.class, "waistline", false, "WAISTLINE");
        public final static Property Hip = new Property(7, Integer.class, "hip", false, "HIP");
        public final static Property PersonType = new Property(8, Integer.class, "personType", false, "PERSON_TYPE");
        public final static Property CategoryType = new Property(9, Integer.class, "categoryType", false, "CATEGORY_TYPE");
        public final static Property WeightUnit = new Property(10, Integer.class, "weightUnit", false, "WEIGHT_UNIT");
        /**
         * Declared with primitive float, so its column is REAL NOT NULL and bindValues always
         * binds it. GoalWeight on the next line uses the Float wrapper and may be null.
         */
        public final static Property CurGoalWeight = new Property(11, float.class, "curGoalWeight", false, "CUR_GOAL_WEIGHT");
        public final static Property GoalWeight = new Property(12, Float.class, "goalWeight", false, "GOAL_WEIGHT");
        public final static Property GoalWeightUnit = new Property(13, Integer.class, "goalWeightUnit", false, "GOAL_WEIGHT_UNIT");
        public final static Property LocalLanguage = new Property(14, String.class, "localLanguage", false, "LOCAL_LANGUAGE");
        public final static Property Avatar = new Property(15, String.class, "avatar", false, "AVATAR");
        public final static Property NickName = new Property(16, String.class, "nickName", false, "NICK_NAME");
        public final static Property Weight = new Property(17, Float.class, "weight", false, "WEIGHT");
        /**
         * Date properties are stored in INTEGER columns as milliseconds since the epoch:
         * Date.getTime() when binding and new Date(long) when reading.
         */
        public final static Property MeasureTime = new Property(18, Date.class, "measureTime", false, "MEASURE_TIME");
        public final static Property UserType = new Property(19, Integer.class, "userType", false, "USER_TYPE");
        public final static Property Birthday = new Property(20, Date.class, "birthday", false, "BIRTHDAY");
        public final static Property GoalWeightDate = new Property(21, Date.class, "goalWeightDate", false, "GOAL_WEIGHT_DATE");
        public final static Property FacebookAccount = new Property(22, String.class, "facebookAccount", false, "FACEBOOK_ACCOUNT");
        public final static Property TwitterAccount = new Property(23, String.class, "twitterAccount", false, "TWITTER_ACCOUNT");
        public final static Property LineAccount = new Property(24, String.class, "lineAccount", false, "LINE_ACCOUNT");
        public final static Property AccountType = new Property(25, Integer.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property Bodyfat_goal = new Property(26, String.class, "bodyfat_goal", false, "BODYFAT_GOAL");
        /**
         * Properties typed with primitives (float.class, int.class) map to NOT NULL columns, while
         * the String properties between them stay nullable.
         */
        public final static Property Initial_weight = new Property(27, float.class, "initial_weight", false, "INITIAL_WEIGHT");
        public final static Property Initial_bodyfat = new Property(28, float.class, "initial_bodyfat", false, "INITIAL_BODYFAT");
        public final static Property Reach_goal_weight_flag = new Property(29, int.class, "reach_goal_weight_flag", false, "REACH_GOAL_WEIGHT_FLAG");
        public final static Property Reach_goal_bodyfat_flag = new Property(30, int.class, "reach_goal_bodyfat_flag", false, "REACH_GOAL_BODYFAT_FLAG");
        public final static Property Region_code = new Property(31, String.class, "region_code", false, "REGION_CODE");
        public final static Property Phone = new Property(32, String.class, "phone", false, "PHONE");
        public final static Property Weighing_mode = new Property(33, int.class, "weighing_mode", false, "WEIGHING_MODE");
        public final static Property Dump_flag = new Property(34, int.class, "dump_flag", false, "DUMP_FLAG");
        public final static Property Allow_notification_flag = new Property(35, int.class, "allow_notification_flag", false, "ALLOW_NOTIFICATION_FLAG");
        public final static Property Password_present_flag = new Property(36, int.class, "password_present_flag", false, "PASSWORD_PRESENT_FLAG");
        /**
         * The last ordinal is 37, so a row has 38 columns and bindValues uses bind indexes 1 to
         * 38. A new property would take ordinal 38 and must be added in that position to
         * createTable, both bindValues methods and both readEntity methods.
         */
        public final static Property IndexExtension = new Property(37, int.class, "indexExtension", false, "INDEX_EXTENSION");
    }


    /**
     * Both constructors only forward their arguments to AbstractDao; the second also forwards a
     * DaoSession.
     */
    public OldUserTableDao(DaoConfig config) {
        super(config);
    }
    
    public OldUserTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER" (...), so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must follow the Properties ordinals, because readEntity reads by
        // position, not by name. SERVER_ID is INTEGER PRIMARY KEY, which SQLite treats as an alias
        // of the rowid, so inserting a NULL key makes the database assign a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"SERVER_ID\" INTEGER PRIMARY KEY ," + // 0: serverId
                "\"EMAIL\" TEXT," + // 1: email
                "\"ACCOUNT_NAME\" TEXT," + // 2: accountName
                "\"GENDER\" INTEGER," + // 3: gender
                "\"HEIGHT\" INTEGER," + // 4: height
                "\"HEIGHT_UNIT\" INTEGER," + // 5: heightUnit
                "\"WAISTLINE\" INTEGER," + // 6: waistline
                "\"HIP\" INTEGER," + // 7: hip
                "\"PERSON_TYPE\" INTEGER," + // 8: personType
                "\"CATEGORY_TYPE\" INTEGER," + // 9: categoryType
                "\"WEIGHT_UNIT\" INTEGER," + // 10: weightUnit
                "\"CUR_GOAL_WEIGHT\" REAL NOT NULL ," + // 11: curGoalWeight
                "\"GOAL_WEIGHT\" REAL," + // 12: goalWeight
                "\"GOAL_WEIGHT_UNIT\" INTEGER," + // 13: goalWeightUnit
                "\"LOCAL_LANGUAGE\" TEXT," + // 14: localLanguage
                "\"AVATAR\" TEXT," + // 15: avatar
                "\"NICK_NAME\" TEXT," + // 16: nickName
                "\"WEIGHT\" REAL," + // 17: weight
                "\"MEASURE_TIME\" INTEGER," + // 18: measureTime
                "\"USER_TYPE\" INTEGER," + // 19: userType
                "\"BIRTHDAY\" INTEGER," + // 20: birthday
                "\"GOAL_WEIGHT_DATE\" INTEGER," + // 21: goalWeightDate
                "\"FACEBOOK_ACCOUNT\" TEXT," + // 22: facebookAccount
                "\"TWITTER_ACCOUNT\" TEXT," + // 23: twitterAccount
                "\"LINE_ACCOUNT\" TEXT," + // 24: lineAccount
                "\"ACCOUNT_TYPE\" INTEGER," + // 25: accountType
                "\"BODYFAT_GOAL\" TEXT," + // 26: bodyfat_goal
                "\"INITIAL_WEIGHT\" REAL NOT NULL ," + // 27: initial_weight
                "\"INITIAL_BODYFAT\" REAL NOT NULL ," + // 28: initial_bodyfat
                "\"REACH_GOAL_WEIGHT_FLAG\" INTEGER NOT NULL ," + // 29: reach_goal_weight_flag
                "\"REACH_GOAL_BODYFAT_FLAG\" INTEGER NOT NULL ," + // 30: reach_goal_bodyfat_flag
                "\"REGION_CODE\" TEXT," + // 31: region_code
                "\"PHONE\" TEXT," + // 32: phone
                "\"WEIGHING_MODE\" INTEGER NOT NULL ," + // 33: weighing_mode
                "\"DUMP_FLAG\" INTEGER NOT NULL ," + // 34: dump_flag
                "\"ALLOW_NOTIFICATION_FLAG\" INTEGER NOT NULL ," + // 35: allow_notification_flag
                "\"PASSWORD_PRESENT_FLAG\" INTEGER NOT NULL ," + // 36: password_present_flag
                "\"INDEX_EXTENSION\" INTEGER NOT NULL );"); // 37: indexExtension
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the statement has no effect in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. SQLite bind indexes start at 1,
     * so each column binds at its ordinal plus one: serverId (ordinal 0) binds at 1, and
     * indexExtension (ordinal 37) binds at 38.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldUserTable entity) {
        // The statement can be reused across entities, so old values are cleared first. Any
        // parameter left unbound below is then NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null serverId leaves parameter 1 as NULL, which on insert lets SQLite choose the
        // rowid.
        Long serverId = entity.getServerId();
        if (serverId != null) {
            // The Long is unboxed here, and the null check above prevents an unboxing failure.
            // Every wrapper-typed field below uses the same guard.
            stmt.bindLong(1, serverId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(3, accountName);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(5, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(6, heightUnit);
        }
 
        Integer waistline = entity.getWaistline();
        if (waistline != null) {
            stmt.bindLong(7, waistline);
        }
 
        Integer hip = entity.getHip();
        if (hip != null) {
            stmt.bindLong(8, hip);
        }
 
        Integer personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindLong(9, personType);
        }
 
        Integer categoryType = entity.getCategoryType();
        if (categoryType != null) {
            stmt.bindLong(10, categoryType);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(11, weightUnit);
        }
        // curGoalWeight comes from a primitive getter, so it is bound without a check, matching
        // its NOT NULL column. The float widens to double for bindDouble.
        stmt.bindDouble(12, entity.getCurGoalWeight());
 
        Float goalWeight = entity.getGoalWeight();
        if (goalWeight != null) {
            // Widening float to double is exact, and getFloat narrows the stored REAL back, so a
            // value such as 62.5f reads back as 62.5f.
            stmt.bindDouble(13, goalWeight);
        }
 
        Integer goalWeightUnit = entity.getGoalWeightUnit();
        if (goalWeightUnit != null) {
            stmt.bindLong(14, goalWeightUnit);
        }
 
        String localLanguage = entity.getLocalLanguage();
        if (localLanguage != null) {
            stmt.bindString(15, localLanguage);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(16, avatar);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(17, nickName);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(18, weight);
        }
 
        Date measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            // Stored as epoch milliseconds; for example, a Date 1000 ms after the epoch is written
            // as the integer 1000.
            stmt.bindLong(19, measureTime.getTime());
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(20, userType);
        }
 
        Date birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(21, birthday.getTime());
        }
 
        Date goalWeightDate = entity.getGoalWeightDate();
        if (goalWeightDate != null) {
            stmt.bindLong(22, goalWeightDate.getTime());
        }
 
        String facebookAccount = entity.getFacebookAccount();
        if (facebookAccount != null) {
            stmt.bindString(23, facebookAccount);
        }
 
        String twitterAccount = entity.getTwitterAccount();
        if (twitterAccount != null) {
            stmt.bindString(24, twitterAccount);
        }
 
        String lineAccount = entity.getLineAccount();
        if (lineAccount != null) {
            stmt.bindString(25, lineAccount);
        }
 
        Integer accountType = entity.getAccountType();
        if (accountType != null) {
            stmt.bindLong(26, accountType);
        }
 
        String bodyfat_goal = entity.getBodyfat_goal();
        if (bodyfat_goal != null) {
            stmt.bindString(27, bodyfat_goal);
        }
        // These four values and the five at the end come from primitive getters and are always
        // bound, because their columns are NOT NULL and an unbound NULL there would make the
        // insert fail.
        stmt.bindDouble(28, entity.getInitial_weight());
        stmt.bindDouble(29, entity.getInitial_bodyfat());
        // Flags are int values passed to bindLong; widening int to long keeps the exact value,
        // including negatives.
        stmt.bindLong(30, entity.getReach_goal_weight_flag());
        stmt.bindLong(31, entity.getReach_goal_bodyfat_flag());
 
        String region_code = entity.getRegion_code();
        if (region_code != null) {
            stmt.bindString(32, region_code);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(33, phone);
        }
        stmt.bindLong(34, entity.getWeighing_mode());
        stmt.bindLong(35, entity.getDump_flag());
        stmt.bindLong(36, entity.getAllow_notification_flag());
        stmt.bindLong(37, entity.getPassword_present_flag());
        // Index 38 is the last parameter and corresponds to the 38th column, INDEX_EXTENSION.
        stmt.bindLong(38, entity.getIndexExtension());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for the raw Android
     * SQLiteStatement. The two must stay identical in index order and null handling, or rows
     * written through one path would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldUserTable entity) {
        // Cleared for the same reason as in the other overload: nulls below are stored as NULL,
        // not as stale values from an earlier entity.
        stmt.clearBindings();
 
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(1, serverId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(3, accountName);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(5, height);
        }
 
        Integer heightUnit = entity.getHeightUnit();
        if (heightUnit != null) {
            stmt.bindLong(6, heightUnit);
        }
 
        Integer waistline = entity.getWaistline();
        if (waistline != null) {
            stmt.bindLong(7, waistline);
        }
 
        Integer hip = entity.getHip();
        if (hip != null) {
            stmt.bindLong(8, hip);
        }
 
        Integer personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindLong(9, personType);
        }
 
        Integer categoryType = entity.getCategoryType();
        if (categoryType != null) {
            stmt.bindLong(10, categoryType);
        }
 
        Integer weightUnit = entity.getWeightUnit();
        if (weightUnit != null) {
            stmt.bindLong(11, weightUnit);
        }
        stmt.bindDouble(12, entity.getCurGoalWeight());
 
        Float goalWeight = entity.getGoalWeight();
        if (goalWeight != null) {
            stmt.bindDouble(13, goalWeight);
        }
 
        Integer goalWeightUnit = entity.getGoalWeightUnit();
        if (goalWeightUnit != null) {
            stmt.bindLong(14, goalWeightUnit);
        }
 
        String localLanguage = entity.getLocalLanguage();
        if (localLanguage != null) {
            stmt.bindString(15, localLanguage);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(16, avatar);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(17, nickName);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(18, weight);
        }
 
        Date measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindLong(19, measureTime.getTime());
        }
 
        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(20, userType);
        }
 
        Date birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(21, birthday.getTime());
        }
 
        Date goalWeightDate = entity.getGoalWeightDate();
        if (goalWeightDate != null) {
            stmt.bindLong(22, goalWeightDate.getTime());
        }
 
        String facebookAccount = entity.getFacebookAccount();
        if (facebookAccount != null) {
            stmt.bindString(23, facebookAccount);
        }
 
        String twitterAccount = entity.getTwitterAccount();
        if (twitterAccount != null) {
            stmt.bindString(24, twitterAccount);
        }
 
        String lineAccount = entity.getLineAccount();
        if (lineAccount != null) {
            stmt.bindString(25, lineAccount);
        }
 
        Integer accountType = entity.getAccountType();
        if (accountType != null) {
            stmt.bindLong(26, accountType);
        }
 
        String bodyfat_goal = entity.getBodyfat_goal();
        if (bodyfat_goal != null) {
            stmt.bindString(27, bodyfat_goal);
        }
        stmt.bindDouble(28, entity.getInitial_weight());
        stmt.bindDouble(29, entity.getInitial_bodyfat());
        stmt.bindLong(30, entity.getReach_goal_weight_flag());
        stmt.bindLong(31, entity.getReach_goal_bodyfat_flag());
 
        String region_code = entity.getRegion_code();
        if (region_code != null) {
            stmt.bindString(32, region_code);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(33, phone);
        }
        stmt.bindLong(34, entity.getWeighing_mode());
        stmt.bindLong(35, entity.getDump_flag());
        stmt.bindLong(36, entity.getAllow_notification_flag());
        stmt.bindLong(37, entity.getPassword_present_flag());
        stmt.bindLong(38, entity.getIndexExtension());
    }

    /**
     * Returning true lets the base class run updates on existing rows of this entity, not only
     * inserts and loads.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Reads only the key column. offset is where this table's columns begin in the cursor: 0 for a
     * plain query on this table, and larger when these columns follow another table's in a joined
     * result.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first keeps a NULL SERVER_ID as a null key instead of reading it as a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public OldUserTable readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 38 consecutive cursor columns starting at offset, passing them
        // to the constructor in ordinal order. Wrapper-typed fields get null when their column is
        // NULL, and dates are rebuilt from epoch milliseconds. The columns created NOT NULL are
        // read directly with getFloat or getInt, on the expectation that a value is present. The
        // argument order must match the Properties ordinals exactly, because the constructor takes
        // them by position.
        OldUserTable entity = new OldUserTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // serverId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // height
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // heightUnit
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // waistline
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // hip
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // personType
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // categoryType
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // weightUnit
            cursor.getFloat(offset + 11), // curGoalWeight
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // goalWeight
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // goalWeightUnit
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // localLanguage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // avatar
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // nickName
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // weight
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // measureTime
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // userType
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // birthday
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // goalWeightDate
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // facebookAccount
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // twitterAccount
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // lineAccount
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // accountType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // bodyfat_goal
            cursor.getFloat(offset + 27), // initial_weight
            cursor.getFloat(offset + 28), // initial_bodyfat
            cursor.getInt(offset + 29), // reach_goal_weight_flag
            cursor.getInt(offset + 30), // reach_goal_bodyfat_flag
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // region_code
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // phone
            cursor.getInt(offset + 33), // weighing_mode
            cursor.getInt(offset + 34), // dump_flag
            cursor.getInt(offset + 35), // allow_notification_flag
            cursor.getInt(offset + 36), // password_present_flag
            cursor.getInt(offset + 37) // indexExtension
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldUserTable entity, int offset) {
        // Refills an existing entity in place instead of allocating a new one, using the same
        // offsets and null handling as the constructor path above. A change to either readEntity
        // method has to be mirrored in the other.
        entity.setServerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHeight(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setHeightUnit(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWaistline(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHip(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPersonType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCategoryType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWeightUnit(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // No isNull check here, because the column is NOT NULL and bindValues always supplies it;
        // the other primitive fields below are read the same way.
        entity.setCurGoalWeight(cursor.getFloat(offset + 11));
        entity.setGoalWeight(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setGoalWeightUnit(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLocalLanguage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAvatar(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNickName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWeight(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        // For example, a stored 86400000 becomes a Date one day after the epoch, while a NULL
        // column gives a null Date rather than the epoch.
        entity.setMeasureTime(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setUserType(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setBirthday(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setGoalWeightDate(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setFacebookAccount(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTwitterAccount(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLineAccount(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAccountType(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setBodyfat_goal(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Read straight into primitive setters; these pair with the unconditional bindDouble and
        // bindLong calls in bindValues.
        entity.setInitial_weight(cursor.getFloat(offset + 27));
        entity.setInitial_bodyfat(cursor.getFloat(offset + 28));
        entity.setReach_goal_weight_flag(cursor.getInt(offset + 29));
        entity.setReach_goal_bodyfat_flag(cursor.getInt(offset + 30));
        entity.setRegion_code(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPhone(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setWeighing_mode(cursor.getInt(offset + 33));
        entity.setDump_flag(cursor.getInt(offset + 34));
        entity.setAllow_notification_flag(cursor.getInt(offset + 35));
        entity.setPassword_present_flag(cursor.getInt(offset + 36));
        // Offset 37 is this table's last column; any columns after it in a joined cursor belong to
        // other tables.
        entity.setIndexExtension(cursor.getInt(offset + 37));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OldUserTable entity, long rowId) {
        // After an insert, the row id reported by SQLite becomes the entity's serverId, so an
        // entity inserted with a null key holds its database-assigned id afterwards. Since
        // SERVER_ID is the rowid alias, the two are the same number.
        entity.setServerId(rowId);
        // The same id is returned as the Long key for the base class to use.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OldUserTable entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getServerId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OldUserTable entity) {
        // An entity counts as keyed only when serverId is set. Unlike getKey, this dereferences
        // entity directly, so callers pass a non-null entity.
        return entity.getServerId() != null;
    }
}
