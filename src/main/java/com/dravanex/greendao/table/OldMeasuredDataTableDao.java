/*
 * Maps OldMeasuredDataTable objects to rows of the SQLite table MEASURED_DATA through greenDAO's
 * AbstractDao, keyed by a nullable Long id in column _id. The Properties list, the CREATE TABLE
 * text, both bindValues overloads and both readEntity overloads each describe the same 65 columns
 * in the same order. Property ordinal n is therefore statement parameter n + 1 on write and cursor
 * column offset + n on read. Writing runs from entity getters into a cleared statement; reading
 * runs from cursor columns into the constructor or into setters. The key methods let the base
 * class read, test and store the id that SQLite assigns on insert.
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
 * The only fields are static constants, so each method works only on the entity, statement or
 * cursor it is passed, plus the DaoConfig handed to the base class. A null id on insert lets
 * SQLite pick the key, which updateKeyAfterInsert then copies back into the entity.
 */
public class OldMeasuredDataTableDao extends AbstractDao<OldMeasuredDataTable, Long> {

    /**
     * Public table name constant. createTable and dropTable spell the same name by hand, so a
     * rename has to change all three places or the DAO and the schema will disagree.
     */
    public static final String TABLENAME = "MEASURED_DATA";

    /**
     * Properties of entity OldMeasuredDataTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * 与数据库表中字段一一匹配
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal is the column's zero-based position, so Id at ordinal 0 is read
         * from cursor column offset + 0 and bound as statement parameter 1. Only Id has the
         * primary-key flag set to true, and its column is _id rather than an upper-case form of
         * the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Long fields such as ServerId and UserId are INTEGER columns. They are written with
         * bindLong and read back with getLong, so the full 64-bit range survives a round trip.
         */
        public final static Property ServerId = new Property(1, Long.class, "serverId", false, "SERVER_ID");
        /**
         * String fields map to TEXT columns. An empty string is stored as a value, while null
         * leaves the parameter unbound and the column NULL.
         */
        public final static Property ScaleName = new Property(2, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property InternalModel = new Property(3, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
        /**
         * Float fields map to REAL columns. SQLite stores REAL as a 64-bit double, so a float such
         * as 65.3f is written as 65.30000305175781, and getFloat narrows it back to 65.3f on read.
         */
        public final static Property Weight = new Property(5, Float.class, "weight", false, "WEIGHT");
        public final static Property Bodyfat = new Property(6, Float.class, "bodyfat", false, "BODYFAT");
        public final static Property Subfat = new Property(7, Float.class, "subfat", false, "SUBFAT");
        /**
         * Integer fields map to INTEGER columns. bindLong widens them on write, so a visfat of 9
         * is bound as 9L, and getInt narrows them on read.
         */
        public final static Property Visfat = new Property(8, Integer.class, "visfat", false, "VISFAT");
        public final static Property Water = new Property(9, Float.class, "water", false, "WATER");
        public final static Property Bmr = new Property(10, Float.class, "bmr", false, "BMR");
        public final static Property Bodyage = new Property(11, Integer.class, "bodyage", false, "BODYAGE");
        public final static Property Muscle = new Property(12, Float.class, "muscle", false, "MUSCLE");
        public final static Property Bmi = new Property(13, Float.class, "bmi", false, "BMI");
        public final static Property Bone = new Property(14, Float.class, "bone", false, "BONE");
        public final static Property Score = new Property(15, Float.class, "score", false, "SCORE");
        public final static Property Gender = new Property(16, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(17, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(18, Integer.class, "height", false, "HEIGHT");
        public final static Property UserType = new Property(19, Integer.class, "userType", false, "USER_TYPE");
        public final static Property Waistline = new Property(20, Integer.class, "waistline", false, "WAISTLINE");
        public final static Property Hip = new Property(21, Integer.class, "hip", false, "HIP");
        public final static Property Mac = new Property(22, String.class, "mac", false, "MAC");
        public final static Property Resistance = new Property(23, Integer.class, "resistance", false, "RESISTANCE");
        public final static Property Resistance500 = new Property(24, Integer.class, "resistance500", false, "RESISTANCE500");
        public final static Property Protein = new Property(25, Float.class, "protein", false, "PROTEIN");
        public final static Property Ffm = new Property(26, Float.class, "ffm", false, "FFM");
        public final static Property SkeletalMuscle = new Property(27, Float.class, "skeletalMuscle", false, "SKELETAL_MUSCLE");
        public final static Property BodyShapeType = new Property(28, Integer.class, "bodyShapeType", false, "BODY_SHAPE_TYPE");
        /**
         * TimeStamp is a Long, not an Integer, so it goes through bindLong and getLong without
         * narrowing. Nothing in this class fixes its unit.
         */
        public final static Property TimeStamp = new Property(29, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property TimeZone = new Property(30, String.class, "timeZone", false, "TIME_ZONE");
        public final static Property ResistanceTrueValue = new Property(31, Integer.class, "resistanceTrueValue", false, "RESISTANCE_TRUE_VALUE");
        public final static Property Resistance500TrueValue = new Property(32, Integer.class, "resistance500TrueValue", false, "RESISTANCE500_TRUE_VALUE");
        public final static Property HeartIndex = new Property(33, Float.class, "heartIndex", false, "HEART_INDEX");
        public final static Property HeartRate = new Property(34, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property ScaleType = new Property(35, Integer.class, "scaleType", false, "SCALE_TYPE");
        public final static Property DataType = new Property(36, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property PersonType = new Property(37, Integer.class, "personType", false, "PERSON_TYPE");
        public final static Property Method = new Property(38, Integer.class, "method", false, "METHOD");
        /**
         * Online_type and Weight_unit keep the entity's underscore spelling. The getters and
         * setters used below, such as getOnline_type and setWeight_unit, follow the same spelling,
         * so renaming the entity field means updating this DAO as well.
         */
        public final static Property Online_type = new Property(39, Integer.class, "online_type", false, "ONLINE_TYPE");
        public final static Property LeftWeight = new Property(40, Float.class, "leftWeight", false, "LEFT_WEIGHT");
        public final static Property RightWeight = new Property(41, Float.class, "rightWeight", false, "RIGHT_WEIGHT");
        public final static Property Weight_unit = new Property(42, Integer.class, "weight_unit", false, "WEIGHT_UNIT");

        /**
         * Ordinals 43 to 64 hold Double values, unlike the Float fields above, so bindDouble and
         * getDouble pass them through without float narrowing. Within this group the trunk entry
         * comes last, at ordinal 47.
         */
        public final static Property Bodyfat_left_arm = new Property(43, Double.class, "bodyfat_left_arm", false, "BODYFAT_LEFT_ARM");
        public final static Property Bodyfat_left_leg = new Property(44, Double.class, "bodyfat_left_leg", false, "BODYFAT_LEFT_LEG");
        public final static Property Bodyfat_right_arm = new Property(45, Double.class, "bodyfat_right_arm", false, "BODYFAT_RIGHT_ARM");
        public final static Property Bodyfat_right_leg = new Property(46, Double.class, "bodyfat_right_leg", false, "BODYFAT_RIGHT_LEG");
        public final static Property Bodyfat_trunk = new Property(47, Double.class, "bodyfat_trunk", false, "BODYFAT_TRUNK");

        /**
         * In this group the trunk entry comes first, at ordinal 48, which is the reverse of the
         * bodyfat group. createTable, bindValues and readEntity all repeat that order, so
         * reordering here alone would shift every later column.
         */
        public final static Property Sinew_trunk = new Property(48, Double.class, "sinew_trunk", false, "SINEW_TRUNK");
        public final static Property Sinew_left_arm = new Property(49, Double.class, "sinew_left_arm", false, "SINEW_LEFT_ARM");
        public final static Property Sinew_left_leg = new Property(50, Double.class, "sinew_left_leg", false, "SINEW_LEFT_LEG");
        public final static Property Sinew_right_arm = new Property(51, Double.class, "sinew_right_arm", false, "SINEW_RIGHT_ARM");
        public final static Property Sinew_right_leg = new Property(52, Double.class, "sinew_right_leg", false, "SINEW_RIGHT_LEG");

        /**
         * The resistance20 and resistance100 groups each span five ordinals, 53 to 57 and 58 to
         * 62. Both are REAL columns, even though Resistance and Resistance500 at ordinals 23 and
         * 24 are INTEGER.
         */
        public final static Property Resistance20_left_arm = new Property(53, Double.class, "resistance20_left_arm", false, "RESISTANCE20_LEFT_ARM");
        public final static Property Resistance20_left_leg = new Property(54, Double.class, "resistance20_left_leg", false, "RESISTANCE20_LEFT_LEG");
        public final static Property Resistance20_right_arm = new Property(55, Double.class, "resistance20_right_arm", false, "RESISTANCE20_RIGHT_ARM");
        public final static Property Resistance20_right_leg = new Property(56, Double.class, "resistance20_right_leg", false, "RESISTANCE20_RIGHT_LEG");
        public final static Property Resistance20_trunk = new Property(57, Double.class, "resistance20_trunk", false, "RESISTANCE20_TRUNK");

        public final static Property Resistance100_left_arm = new Property(58, Double.class, "resistance100_left_arm", false, "RESISTANCE100_LEFT_ARM");
        public final static Property Resistance100_left_leg = new Property(59, Double.class, "resistance100_left_leg", false, "RESISTANCE100_LEFT_LEG");
        public final static Property Resistance100_right_arm = new Property(60, Double.class, "resistance100_right_arm", false, "RESISTANCE100_RIGHT_ARM");
        public final static Property Resistance100_right_leg = new Property(61, Double.class, "resistance100_right_leg", false, "RESISTANCE100_RIGHT_LEG");
        public final static Property Resistance100_trunk = new Property(62, Double.class, "resistance100_trunk", false, "RESISTANCE100_TRUNK");

        /**
         * Pregnant_flag is the only Integer after the Double groups. It is bound with bindLong and
         * read with getInt, while its neighbours use the double methods.
         */
        public final static Property Pregnant_flag = new Property(63, Integer.class, "pregnant_flag", false, "PREGNANT_FLAG");
        /**
         * Stature is the last ordinal, 64, which makes a row 65 columns wide. A new column must
         * take ordinal 65 here, parameter 66 in both bindValues overloads, cursor position offset
         * + 65 in both readEntity overloads, and a matching column in createTable.
         */
        public final static Property Stature = new Property(64, Double.class, "stature", false, "STATURE");

    }

    public OldMeasuredDataTableDao(DaoConfig config) {
        super(config);
    }

    /**
     * Works like the one-argument constructor but also hands a DaoSession to the base class, which
     * the single-argument form does not supply.
     */
    public OldMeasuredDataTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 根据给定的条件（IF NOT EXISTS）创建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The guard string carries its own trailing space. With ifNotExists true the statement
        // starts CREATE TABLE IF NOT EXISTS "MEASURED_DATA"; with false it starts CREATE TABLE
        // "MEASURED_DATA" and fails if the table already exists instead of being skipped.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column types follow the Java types in Properties: Long and Integer become INTEGER, Float
        // and Double become REAL, String becomes TEXT. _id is INTEGER PRIMARY KEY, which in SQLite
        // makes it an alias of the row id, and AUTOINCREMENT keeps SQLite from reusing ids of
        // deleted rows. No other column has a NOT NULL or default constraint, which fits the null
        // skipping in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURED_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVER_ID\" INTEGER," + // 1: serverId
                "\"SCALE_NAME\" TEXT," + // 2: scaleName
                "\"INTERNAL_MODEL\" TEXT," + // 3: internalModel
                "\"USER_ID\" INTEGER," + // 4: userId
                "\"WEIGHT\" REAL," + // 5: weight
                "\"BODYFAT\" REAL," + // 6: bodyfat
                "\"SUBFAT\" REAL," + // 7: subfat
                "\"VISFAT\" INTEGER," + // 8: visfat
                "\"WATER\" REAL," + // 9: water
                "\"BMR\" REAL," + // 10: bmr
                "\"BODYAGE\" INTEGER," + // 11: bodyage
                "\"MUSCLE\" REAL," + // 12: muscle
                "\"BMI\" REAL," + // 13: bmi
                "\"BONE\" REAL," + // 14: bone
                "\"SCORE\" REAL," + // 15: score
                "\"GENDER\" INTEGER," + // 16: gender
                "\"BIRTHDAY\" TEXT," + // 17: birthday
                "\"HEIGHT\" INTEGER," + // 18: height
                "\"USER_TYPE\" INTEGER," + // 19: userType
                "\"WAISTLINE\" INTEGER," + // 20: waistline
                "\"HIP\" INTEGER," + // 21: hip
                "\"MAC\" TEXT," + // 22: mac
                "\"RESISTANCE\" INTEGER," + // 23: resistance
                "\"RESISTANCE500\" INTEGER," + // 24: resistance500
                "\"PROTEIN\" REAL," + // 25: protein
                "\"FFM\" REAL," + // 26: ffm
                "\"SKELETAL_MUSCLE\" REAL," + // 27: skeletalMuscle
                "\"BODY_SHAPE_TYPE\" INTEGER," + // 28: bodyShapeType
                "\"TIME_STAMP\" INTEGER," + // 29: timeStamp
                "\"TIME_ZONE\" TEXT," + // 30: timeZone
                "\"RESISTANCE_TRUE_VALUE\" INTEGER," + // 31: resistanceTrueValue
                "\"RESISTANCE500_TRUE_VALUE\" INTEGER," + // 32: resistance500TrueValue
                "\"HEART_INDEX\" REAL," + // 33: heartIndex
                "\"HEART_RATE\" INTEGER," + // 34: heartRate
                "\"SCALE_TYPE\" INTEGER," + // 35: scaleType
                "\"DATA_TYPE\" INTEGER," + // 36: dataType
                "\"PERSON_TYPE\" INTEGER," + // 37: personType
                "\"METHOD\" INTEGER," + // 38: method
                "\"ONLINE_TYPE\" INTEGER," + // 39: online_type
                "\"LEFT_WEIGHT\" REAL," + // 40: leftWeight
                "\"RIGHT_WEIGHT\" REAL," + // 41: rightWeight
                "\"WEIGHT_UNIT\" INTEGER," + // 42: weight_unit

                "\"BODYFAT_LEFT_ARM\" REAL," + // 43: bodyfat_left_arm
                "\"BODYFAT_LEFT_LEG\" REAL," + // 44: bodyfat_left_leg
                "\"BODYFAT_RIGHT_ARM\" REAL," + // 45: bodyfat_right_arm
                "\"BODYFAT_RIGHT_LEG\" REAL," + // 46: bodyfat_right_leg
                "\"BODYFAT_TRUNK\" REAL," + // 47: bodyfat_trunk

                "\"SINEW_TRUNK\" REAL," + // 48: sinew_trunk
                "\"SINEW_LEFT_ARM\" REAL," + // 49: sinew_left_arm
                "\"SINEW_LEFT_LEG\" REAL," + // 50: sinew_left_leg
                "\"SINEW_RIGHT_ARM\" REAL," + // 51: sinew_right_arm
                "\"SINEW_RIGHT_LEG\" REAL," + // 52: sinew_right_leg

                "\"RESISTANCE20_LEFT_ARM\" REAL," + // 53: resistance20_left_arm
                "\"RESISTANCE20_LEFT_LEG\" REAL," + // 54: resistance20_left_leg
                "\"RESISTANCE20_RIGHT_ARM\" REAL," + // 55: resistance20_right_arm
                "\"RESISTANCE20_RIGHT_LEG\" REAL," + // 56: resistance20_right_leg
                "\"RESISTANCE20_TRUNK\" REAL," + // 57: resistance20_trunk

                "\"RESISTANCE100_LEFT_ARM\" REAL," + // 58: resistance100_left_arm
                "\"RESISTANCE100_LEFT_LEG\" REAL," + // 59: resistance100_left_leg
                "\"RESISTANCE100_RIGHT_ARM\" REAL," + // 60: resistance100_right_arm
                "\"RESISTANCE100_RIGHT_LEG\" REAL," + // 61: resistance100_right_leg
                "\"RESISTANCE100_TRUNK\" REAL," + // 62: resistance100_trunk

                "\"PREGNANT_FLAG\" INTEGER," + // 63: pregnant_flag
                "\"STATURE\" REAL);"); // 64: stature

    }

    /**
     * 执行DROP表
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes the statement fail; with
        // true it does nothing in that case. The name is written out here rather than taken from
        // TABLENAME.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURED_DATA\"";
        // The table is removed together with all of its rows in this single statement.
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a prepared statement whose parameters 1 to 65 follow column order,
     * with parameter n + 1 holding Property ordinal n. Each non-null getter value is bound, and a
     * null one is skipped, which leaves that parameter NULL after the clear below. The entity must
     * not be null, since getId is called on it at once. The SQLiteStatement overload below does
     * the same work and has to stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldMeasuredDataTable entity) {
        // Clearing first matters because the base class can reuse one statement for many entities.
        // Without it, a field that is null in this entity would keep the value bound for the
        // previous entity instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so an insert stores NULL into _id and SQLite
        // assigns the next row id. A set id such as 42 is stored as the key itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each null check also guards the unboxing that bindLong and bindDouble perform. Passing a
        // null Long or Float there would throw NullPointerException instead of leaving the column
        // NULL.
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }

        // Strings use bindString; scaleName goes to parameter 3 because its ordinal is 2.
        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(3, scaleName);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(4, internalModel);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }

        // bindDouble widens Float values to double. weight, at ordinal 5, binds to parameter 6,
        // and a weight of 70.5f is stored exactly as 70.5 because that value has an exact binary
        // form.
        Float weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(6, weight);
        }

        Float bodyfat = entity.getBodyfat();
        if (bodyfat != null) {
            stmt.bindDouble(7, bodyfat);
        }

        Float subfat = entity.getSubfat();
        if (subfat != null) {
            stmt.bindDouble(8, subfat);
        }

        // Integer values go through bindLong after widening; visfat, at ordinal 8, takes parameter
        // 9.
        Integer visfat = entity.getVisfat();
        if (visfat != null) {
            stmt.bindLong(9, visfat);
        }

        Float water = entity.getWater();
        if (water != null) {
            stmt.bindDouble(10, water);
        }

        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(11, bmr);
        }

        Integer bodyage = entity.getBodyage();
        if (bodyage != null) {
            stmt.bindLong(12, bodyage);
        }

        Float muscle = entity.getMuscle();
        if (muscle != null) {
            stmt.bindDouble(13, muscle);
        }

        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(14, bmi);
        }

        Float bone = entity.getBone();
        if (bone != null) {
            stmt.bindDouble(15, bone);
        }

        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(16, score);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(17, gender);
        }

        // birthday is stored as whatever text the entity holds; this method does no date parsing
        // or format check.
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(18, birthday);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(19, height);
        }

        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(20, userType);
        }

        Integer waistline = entity.getWaistline();
        if (waistline != null) {
            stmt.bindLong(21, waistline);
        }

        Integer hip = entity.getHip();
        if (hip != null) {
            stmt.bindLong(22, hip);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(23, mac);
        }

        Integer resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindLong(24, resistance);
        }

        Integer resistance500 = entity.getResistance500();
        if (resistance500 != null) {
            stmt.bindLong(25, resistance500);
        }

        Float protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(26, protein);
        }

        Float ffm = entity.getFfm();
        if (ffm != null) {
            stmt.bindDouble(27, ffm);
        }

        Float skeletalMuscle = entity.getSkeletalMuscle();
        if (skeletalMuscle != null) {
            stmt.bindDouble(28, skeletalMuscle);
        }

        Integer bodyShapeType = entity.getBodyShapeType();
        if (bodyShapeType != null) {
            stmt.bindLong(29, bodyShapeType);
        }

        // timeStamp, at ordinal 29, takes parameter 30 and is bound as a full long, so no digits
        // are lost whatever scale the value uses.
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(30, timeStamp);
        }

        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(31, timeZone);
        }

        Integer resistanceTrueValue = entity.getResistanceTrueValue();
        if (resistanceTrueValue != null) {
            stmt.bindLong(32, resistanceTrueValue);
        }

        Integer resistance500TrueValue = entity.getResistance500TrueValue();
        if (resistance500TrueValue != null) {
            stmt.bindLong(33, resistance500TrueValue);
        }

        Float heartIndex = entity.getHeartIndex();
        if (heartIndex != null) {
            stmt.bindDouble(34, heartIndex);
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(35, heartRate);
        }

        Integer scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindLong(36, scaleType);
        }

        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(37, dataType);
        }

        Integer personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindLong(38, personType);
        }

        Integer method = entity.getMethod();
        if (method != null) {
            stmt.bindLong(39, method);
        }

        // Getter names mirror the underscore field names, for example getOnline_type for parameter
        // 40.
        Integer online_type = entity.getOnline_type();
        if (online_type != null) {
            stmt.bindLong(40, online_type);
        }

        Float leftWeight = entity.getLeftWeight();
        if (leftWeight != null) {
            stmt.bindDouble(41, leftWeight);
        }

        Float rightWeight = entity.getRightWeight();
        if (rightWeight != null) {
            stmt.bindDouble(42, rightWeight);
        }

        // weight_unit, at parameter 43, is the last Integer before the Double block that starts at
        // parameter 44.
        Integer weight_unit = entity.getWeight_unit();
        if (weight_unit != null) {
            stmt.bindLong(43, weight_unit);
        }

        // From here on most getters return Double, so bindDouble receives the value with no
        // widening; bodyfat_left_arm takes parameter 44.
        Double bodyfat_left_arm = entity.getBodyfat_left_arm();
        if (bodyfat_left_arm != null) {
            stmt.bindDouble(44, bodyfat_left_arm);
        }

        Double bodyfat_left_leg = entity.getBodyfat_left_leg();
        if (bodyfat_left_leg != null) {
            stmt.bindDouble(45, bodyfat_left_leg);
        }

        Double bodyfat_right_arm = entity.getBodyfat_right_arm();
        if (bodyfat_right_arm != null) {
            stmt.bindDouble(46, bodyfat_right_arm);
        }

        Double bodyfat_right_leg = entity.getBodyfat_right_leg();
        if (bodyfat_right_leg != null) {
            stmt.bindDouble(47, bodyfat_right_leg);
        }

        Double bodyfat_trunk = entity.getBodyfat_trunk();
        if (bodyfat_trunk != null) {
            stmt.bindDouble(48, bodyfat_trunk);
        }

        // The sinew block binds trunk first, at parameter 49, with the arms and legs after it,
        // matching the sinew ordinals. The bodyfat block above ends with trunk at parameter 48.
        Double sinew_trunk = entity.getSinew_trunk();
        if (sinew_trunk != null) {
            stmt.bindDouble(49, sinew_trunk);
        }

        Double sinew_left_arm = entity.getSinew_left_arm();
        if (sinew_left_arm != null) {
            stmt.bindDouble(50, sinew_left_arm);
        }

        Double sinew_left_leg = entity.getSinew_left_leg();
        if (sinew_left_leg != null) {
            stmt.bindDouble(51, sinew_left_leg);
        }
        Double sinew_right_arm = entity.getSinew_right_arm();
        if (sinew_right_arm != null) {
            stmt.bindDouble(52, sinew_right_arm);
        }
        Double sinew_right_leg = entity.getSinew_right_leg();
        if (sinew_right_leg != null) {
            stmt.bindDouble(53, sinew_right_leg);
        }

        // resistance20 values occupy parameters 54 to 58 and resistance100 values parameters 59 to
        // 63. Each group runs in left arm, left leg, right arm, right leg, trunk order.
        Double resistance20_left_arm = entity.getResistance20_left_arm();
        if (resistance20_left_arm != null) {
            stmt.bindDouble(54, resistance20_left_arm);
        }
        Double resistance20_left_leg = entity.getResistance20_left_leg();
        if (resistance20_left_leg != null) {
            stmt.bindDouble(55, resistance20_left_leg);
        }
        Double resistance20_right_arm = entity.getResistance20_right_arm();
        if (resistance20_right_arm != null) {
            stmt.bindDouble(56, resistance20_right_arm);
        }
        Double resistance20_right_leg = entity.getResistance20_right_leg();
        if (resistance20_right_leg != null) {
            stmt.bindDouble(57, resistance20_right_leg);
        }
        Double resistance20_trunk = entity.getResistance20_trunk();
        if (resistance20_trunk != null) {
            stmt.bindDouble(58, resistance20_trunk);
        }

        Double resistance100_left_arm = entity.getResistance100_left_arm();
        if (resistance100_left_arm != null) {
            stmt.bindDouble(59, resistance100_left_arm);
        }
        Double resistance100_left_leg = entity.getResistance100_left_leg();
        if (resistance100_left_leg != null) {
            stmt.bindDouble(60, resistance100_left_leg);
        }
        Double resistance100_right_arm = entity.getResistance100_right_arm();
        if (resistance100_right_arm != null) {
            stmt.bindDouble(61, resistance100_right_arm);
        }
        Double resistance100_right_leg = entity.getResistance100_right_leg();
        if (resistance100_right_leg != null) {
            stmt.bindDouble(62, resistance100_right_leg);
        }
        Double resistance100_trunk = entity.getResistance100_trunk();
        if (resistance100_trunk != null) {
            stmt.bindDouble(63, resistance100_trunk);
        }

        // pregnant_flag returns Integer, so binding switches back to bindLong for parameter 64 in
        // the middle of the double-valued fields.
        Integer pregnant_flag = entity.getPregnant_flag();
        if (pregnant_flag != null) {
            stmt.bindLong(64, pregnant_flag);
        }

        // stature binds the final parameter, 65. An index past the statement's placeholder count
        // makes the bind call fail, so the statement must have room for all 65 columns.
        Double stature = entity.getStature();
        if (stature != null) {
            stmt.bindDouble(65, stature);
        }
    }

    /**
     * Performs the same field-by-field binding as the DatabaseStatement overload, but against
     * Android's SQLiteStatement directly. Parameter indices and null handling are identical, so a
     * column added to one overload has to be added to the other at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldMeasuredDataTable entity) {
        // Bindings are reset for the same reason as in the other overload: with statement reuse,
        // the previous entity's values would otherwise fill this entity's NULL fields.
        stmt.clearBindings();

        // For a new entity, parameter 1 is left unbound so SQLite chooses the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(3, scaleName);
        }

        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(4, internalModel);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }

        // Floats widen through bindDouble here too; for example, a weight of 65.3f reaches the
        // column as 65.30000305175781.
        Float weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(6, weight);
        }

        Float bodyfat = entity.getBodyfat();
        if (bodyfat != null) {
            stmt.bindDouble(7, bodyfat);
        }

        Float subfat = entity.getSubfat();
        if (subfat != null) {
            stmt.bindDouble(8, subfat);
        }

        // Integer getters are auto-unboxed into bindLong, and the null check above each call keeps
        // an unset field from throwing during unboxing.
        Integer visfat = entity.getVisfat();
        if (visfat != null) {
            stmt.bindLong(9, visfat);
        }

        Float water = entity.getWater();
        if (water != null) {
            stmt.bindDouble(10, water);
        }

        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(11, bmr);
        }

        Integer bodyage = entity.getBodyage();
        if (bodyage != null) {
            stmt.bindLong(12, bodyage);
        }

        Float muscle = entity.getMuscle();
        if (muscle != null) {
            stmt.bindDouble(13, muscle);
        }

        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(14, bmi);
        }

        Float bone = entity.getBone();
        if (bone != null) {
            stmt.bindDouble(15, bone);
        }

        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(16, score);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(17, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(18, birthday);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(19, height);
        }

        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(20, userType);
        }

        Integer waistline = entity.getWaistline();
        if (waistline != null) {
            stmt.bindLong(21, waistline);
        }

        Integer hip = entity.getHip();
        if (hip != null) {
            stmt.bindLong(22, hip);
        }

        // mac is bound as the exact string the entity holds, with no normalisation.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(23, mac);
        }

        Integer resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindLong(24, resistance);
        }

        Integer resistance500 = entity.getResistance500();
        if (resistance500 != null) {
            stmt.bindLong(25, resistance500);
        }

        Float protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(26, protein);
        }

        Float ffm = entity.getFfm();
        if (ffm != null) {
            stmt.bindDouble(27, ffm);
        }

        Float skeletalMuscle = entity.getSkeletalMuscle();
        if (skeletalMuscle != null) {
            stmt.bindDouble(28, skeletalMuscle);
        }

        Integer bodyShapeType = entity.getBodyShapeType();
        if (bodyShapeType != null) {
            stmt.bindLong(29, bodyShapeType);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(30, timeStamp);
        }

        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(31, timeZone);
        }

        Integer resistanceTrueValue = entity.getResistanceTrueValue();
        if (resistanceTrueValue != null) {
            stmt.bindLong(32, resistanceTrueValue);
        }

        Integer resistance500TrueValue = entity.getResistance500TrueValue();
        if (resistance500TrueValue != null) {
            stmt.bindLong(33, resistance500TrueValue);
        }

        Float heartIndex = entity.getHeartIndex();
        if (heartIndex != null) {
            stmt.bindDouble(34, heartIndex);
        }

        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(35, heartRate);
        }

        Integer scaleType = entity.getScaleType();
        if (scaleType != null) {
            stmt.bindLong(36, scaleType);
        }

        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(37, dataType);
        }

        Integer personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindLong(38, personType);
        }

        Integer method = entity.getMethod();
        if (method != null) {
            stmt.bindLong(39, method);
        }

        Integer online_type = entity.getOnline_type();
        if (online_type != null) {
            stmt.bindLong(40, online_type);
        }

        Float leftWeight = entity.getLeftWeight();
        if (leftWeight != null) {
            stmt.bindDouble(41, leftWeight);
        }

        Float rightWeight = entity.getRightWeight();
        if (rightWeight != null) {
            stmt.bindDouble(42, rightWeight);
        }

        Integer weight_unit = entity.getWeight_unit();
        if (weight_unit != null) {
            stmt.bindLong(43, weight_unit);
        }

        // Double fields from bodyfat_left_arm at parameter 44 onward bind without conversion.
        Double bodyfat_left_arm = entity.getBodyfat_left_arm();
        if (bodyfat_left_arm != null) {
            stmt.bindDouble(44, bodyfat_left_arm);
        }

        Double bodyfat_left_leg = entity.getBodyfat_left_leg();
        if (bodyfat_left_leg != null) {
            stmt.bindDouble(45, bodyfat_left_leg);
        }

        Double bodyfat_right_arm = entity.getBodyfat_right_arm();
        if (bodyfat_right_arm != null) {
            stmt.bindDouble(46, bodyfat_right_arm);
        }

        Double bodyfat_right_leg = entity.getBodyfat_right_leg();
        if (bodyfat_right_leg != null) {
            stmt.bindDouble(47, bodyfat_right_leg);
        }

        Double bodyfat_trunk = entity.getBodyfat_trunk();
        if (bodyfat_trunk != null) {
            stmt.bindDouble(48, bodyfat_trunk);
        }

        // Trunk comes first in the sinew block, at parameter 49, just as in the other overload.
        Double sinew_trunk = entity.getSinew_trunk();
        if (sinew_trunk != null) {
            stmt.bindDouble(49, sinew_trunk);
        }

        Double sinew_left_arm = entity.getSinew_left_arm();
        if (sinew_left_arm != null) {
            stmt.bindDouble(50, sinew_left_arm);
        }

        Double sinew_left_leg = entity.getSinew_left_leg();
        if (sinew_left_leg != null) {
            stmt.bindDouble(51, sinew_left_leg);
        }
        Double sinew_right_arm = entity.getSinew_right_arm();
        if (sinew_right_arm != null) {
            stmt.bindDouble(52, sinew_right_arm);
        }
        Double sinew_right_leg = entity.getSinew_right_leg();
        if (sinew_right_leg != null) {
            stmt.bindDouble(53, sinew_right_leg);
        }

        Double resistance20_left_arm = entity.getResistance20_left_arm();
        if (resistance20_left_arm != null) {
            stmt.bindDouble(54, resistance20_left_arm);
        }
        Double resistance20_left_leg = entity.getResistance20_left_leg();
        if (resistance20_left_leg != null) {
            stmt.bindDouble(55, resistance20_left_leg);
        }
        Double resistance20_right_arm = entity.getResistance20_right_arm();
        if (resistance20_right_arm != null) {
            stmt.bindDouble(56, resistance20_right_arm);
        }
        Double resistance20_right_leg = entity.getResistance20_right_leg();
        if (resistance20_right_leg != null) {
            stmt.bindDouble(57, resistance20_right_leg);
        }
        Double resistance20_trunk = entity.getResistance20_trunk();
        if (resistance20_trunk != null) {
            stmt.bindDouble(58, resistance20_trunk);
        }

        // The resistance100 block fills parameters 59 to 63 in the same limb order as the
        // resistance20 block before it.
        Double resistance100_left_arm = entity.getResistance100_left_arm();
        if (resistance100_left_arm != null) {
            stmt.bindDouble(59, resistance100_left_arm);
        }
        Double resistance100_left_leg = entity.getResistance100_left_leg();
        if (resistance100_left_leg != null) {
            stmt.bindDouble(60, resistance100_left_leg);
        }
        Double resistance100_right_arm = entity.getResistance100_right_arm();
        if (resistance100_right_arm != null) {
            stmt.bindDouble(61, resistance100_right_arm);
        }
        Double resistance100_right_leg = entity.getResistance100_right_leg();
        if (resistance100_right_leg != null) {
            stmt.bindDouble(62, resistance100_right_leg);
        }
        Double resistance100_trunk = entity.getResistance100_trunk();
        if (resistance100_trunk != null) {
            stmt.bindDouble(63, resistance100_trunk);
        }

        // Binding goes back to bindLong for the Integer flag at parameter 64.
        Integer pregnant_flag = entity.getPregnant_flag();
        if (pregnant_flag != null) {
            stmt.bindLong(64, pregnant_flag);
        }

        // stature takes the last parameter, 65.
        Double stature = entity.getStature();
        if (stature != null) {
            stmt.bindDouble(65, stature);
        }

    }

    /**
     * The base class calls this after an insert, passing the row id that SQLite returned. Because
     * _id is an alias of the row id, that number is the primary key, so writing it into the entity
     * keeps the object and its row matched. For example, an insert that gets row id 17 leaves
     * entity.getId() equal to 17 and returns 17 as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(OldMeasuredDataTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the entity's id or null. A null entity and an entity that has not been inserted both
     * give null, so the result alone cannot tell those two cases apart.
     */
    @Override
    public Long getKey(OldMeasuredDataTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this has no null guard, so the entity passed in must not be null. It returns
     * false for a new entity whose id is unset, and true once any id is present, including one set
     * by hand before an insert.
     */
    @Override
    public boolean hasKey(OldMeasuredDataTable entity) {
        return entity.getId() != null;
    }

    /**
     * Answers true on every call, with no check of any entity state.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Reads only the primary key, from the first of this entity's columns. offset is where those
     * columns begin in the cursor; it is 0 for a plain query on this table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is tested first so a NULL _id comes back as null, rather than depending on what
        // getLong does with a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row. Column offset + n supplies the field at Property
     * ordinal n, so with offset 0 weight comes from column 5 and stature from column 64. With an
     * offset of 10, as when these columns follow others in a joined row, they come from columns 15
     * and 74.
     */
    @Override
    public OldMeasuredDataTable readEntity(Cursor cursor, int offset) {
        // Arguments are passed to the 65-parameter constructor by position. Adjacent parameters of
        // the same type, such as the five bodyfat Doubles, would still compile if swapped, so the
        // order has to be checked against the column list by eye. Every read is guarded by isNull
        // so NULL columns become null fields; getFloat narrows REAL values back to float and
        // getInt reads INTEGER values as int.
        OldMeasuredDataTable entity = new OldMeasuredDataTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scaleName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // internalModel
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // userId
                cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // weight
                cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // bodyfat
                cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // subfat
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // visfat
                cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // water
                cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // bmr
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // bodyage
                cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // muscle
                cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // bmi
                cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // bone
                cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // score
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // gender
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // birthday
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // height
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // userType
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // waistline
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // hip
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // mac
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // resistance
                cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // resistance500
                cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // protein
                cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26), // ffm
                cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27), // skeletalMuscle
                cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // bodyShapeType
                cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // timeStamp
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // timeZone
                cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // resistanceTrueValue
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // resistance500TrueValue
                cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33), // heartIndex
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // heartRate
                cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // scaleType
                cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // dataType
                cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // personType
                cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // method
                cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // online_type
                cursor.isNull(offset + 40) ? null : cursor.getFloat(offset + 40), // leftWeight
                cursor.isNull(offset + 41) ? null : cursor.getFloat(offset + 41), // rightWeight
                cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // weight_unit
                cursor.isNull(offset + 43) ? null : cursor.getDouble(offset + 43), // bodyfat_left_arm
                cursor.isNull(offset + 44) ? null : cursor.getDouble(offset + 44), // bodyfat_left_leg
                cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45), // bodyfat_right_arm
                cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46), // bodyfat_right_leg
                cursor.isNull(offset + 47) ? null : cursor.getDouble(offset + 47), // bodyfat_trunk

                cursor.isNull(offset + 48) ? null : cursor.getDouble(offset + 48), // sinew_trunk
                cursor.isNull(offset + 49) ? null : cursor.getDouble(offset + 49), // sinew_left_arm
                cursor.isNull(offset + 50) ? null : cursor.getDouble(offset + 50), // sinew_left_leg
                cursor.isNull(offset + 51) ? null : cursor.getDouble(offset + 51), // sinew_right_arm
                cursor.isNull(offset + 52) ? null : cursor.getDouble(offset + 52), // sinew_right_leg

                cursor.isNull(offset + 53) ? null : cursor.getDouble(offset + 53), // resistance20_left_arm
                cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54), // resistance20_left_leg
                cursor.isNull(offset + 55) ? null : cursor.getDouble(offset + 55), // resistance20_right_arm
                cursor.isNull(offset + 56) ? null : cursor.getDouble(offset + 56), // resistance20_right_leg
                cursor.isNull(offset + 57) ? null : cursor.getDouble(offset + 57), // resistance20_trunk

                cursor.isNull(offset + 58) ? null : cursor.getDouble(offset + 58), // resistance100_left_arm
                cursor.isNull(offset + 59) ? null : cursor.getDouble(offset + 59), // resistance100_left_leg
                cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60), // resistance100_right_arm
                cursor.isNull(offset + 61) ? null : cursor.getDouble(offset + 61), // resistance100_right_leg
                cursor.isNull(offset + 62) ? null : cursor.getDouble(offset + 62), // resistance100_trunk
                cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63), // pregnant_flag
                cursor.isNull(offset + 64) ? null : cursor.getDouble(offset + 64) // stature
        );
        // This method does not link the returned object to any session or identity scope.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the same row layout, for callers that
     * reuse an object instead of building a new one. All 65 setters run, so a NULL column clears a
     * previously set field to null rather than leaving the old value in place.
     */
    @Override
    public void readEntity(Cursor cursor, OldMeasuredDataTable entity, int offset) {
        // id is set from the row, so the entity takes whatever key the row holds, even if it
        // differs from the id the object had before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setScaleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInternalModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // getFloat narrows REAL columns to float, mirroring the widening done in bindValues;
        // weight, at ordinal 5, comes from column offset + 5.
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setBodyfat(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setSubfat(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setVisfat(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setWater(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setBmr(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setBodyage(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMuscle(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setBmi(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setBone(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setScore(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setGender(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // birthday is copied as raw text, with no parsing.
        entity.setBirthday(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHeight(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setUserType(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setWaistline(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setHip(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setMac(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setResistance(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setResistance500(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setProtein(cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25));
        entity.setFfm(cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26));
        entity.setSkeletalMuscle(cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27));
        entity.setBodyShapeType(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        // timeStamp uses getLong, unlike the Integer fields read with getInt, so the full 64-bit
        // value is kept.
        entity.setTimeStamp(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setTimeZone(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setResistanceTrueValue(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setResistance500TrueValue(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setHeartIndex(cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33));
        entity.setHeartRate(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setScaleType(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setDataType(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setPersonType(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setMethod(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setOnline_type(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setLeftWeight(cursor.isNull(offset + 40) ? null : cursor.getFloat(offset + 40));
        entity.setRightWeight(cursor.isNull(offset + 41) ? null : cursor.getFloat(offset + 41));
        entity.setWeight_unit(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        // Columns from offset + 43 onward are read with getDouble to match the Double setters;
        // pregnant_flag is the one exception.
        entity.setBodyfat_left_arm(cursor.isNull(offset + 43) ? null : cursor.getDouble(offset + 43));
        entity.setBodyfat_left_leg(cursor.isNull(offset + 44) ? null : cursor.getDouble(offset + 44));
        entity.setBodyfat_right_arm(cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45));
        entity.setBodyfat_right_leg(cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46));
        entity.setBodyfat_trunk(cursor.isNull(offset + 47) ? null : cursor.getDouble(offset + 47));

        // Sinew values start with trunk at offset + 48, following the table order rather than the
        // bodyfat group's order.
        entity.setSinew_trunk(cursor.isNull(offset + 48) ? null : cursor.getDouble(offset + 48));
        entity.setSinew_left_arm(cursor.isNull(offset + 49) ? null : cursor.getDouble(offset + 49));
        entity.setSinew_left_leg(cursor.isNull(offset + 50) ? null : cursor.getDouble(offset + 50));
        entity.setSinew_right_arm(cursor.isNull(offset + 51) ? null : cursor.getDouble(offset + 51));
        entity.setSinew_right_leg(cursor.isNull(offset + 52) ? null : cursor.getDouble(offset + 52));

        // resistance20 values come from offset + 53 to offset + 57, and resistance100 values from
        // offset + 58 to offset + 62.
        entity.setResistance20_left_arm(cursor.isNull(offset + 53) ? null : cursor.getDouble(offset + 53));
        entity.setResistance20_left_leg(cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54));
        entity.setResistance20_right_arm(cursor.isNull(offset + 55) ? null : cursor.getDouble(offset + 55));
        entity.setResistance20_right_leg(cursor.isNull(offset + 56) ? null : cursor.getDouble(offset + 56));
        entity.setResistance20_trunk(cursor.isNull(offset + 57) ? null : cursor.getDouble(offset + 57));

        entity.setResistance100_left_arm(cursor.isNull(offset + 58) ? null : cursor.getDouble(offset + 58));
        entity.setResistance100_left_leg(cursor.isNull(offset + 59) ? null : cursor.getDouble(offset + 59));
        entity.setResistance100_right_arm(cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60));
        entity.setResistance100_right_leg(cursor.isNull(offset + 61) ? null : cursor.getDouble(offset + 61));
        entity.setResistance100_trunk(cursor.isNull(offset + 62) ? null : cursor.getDouble(offset + 62));
        // pregnant_flag, at offset + 63, is read with getInt, the only integer read among the
        // body-segment columns.
        entity.setPregnant_flag(cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63));
        // stature, at offset + 64, is the last column; a cursor with fewer than offset + 65
        // columns cannot supply it.
        entity.setStature(cursor.isNull(offset + 64) ? null : cursor.getDouble(offset + 64));
    }
}
