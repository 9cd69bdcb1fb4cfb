/*
 * Maps MeasureData objects to rows of the SQLite table MEASURE_DATA and back, as the
 * table-specific half of a greenDAO AbstractDao whose base class calls the overridden hooks here.
 * The Properties ordinals fix one column order that createTable, both bindValues overloads and
 * both readEntity overloads all follow: ordinal n is read from cursor column offset + n and bound
 * as statement parameter n + 1. Writing goes through bindValues, which binds each boxed or String
 * value only when it is non-null and each primitive value every time. Reading goes through
 * readEntity, which turns SQL NULL back into Java null for the boxed fields. After an insert,
 * updateKeyAfterInsert copies the generated row id into dbId, which getKey and hasKey then report.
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
* DAO for table "MEASURE_DATA".
*/
public class MeasureDataDao extends AbstractDao<MeasureData, Long> {

    /**
     * Table name exposed to the base class and to callers; createTable and dropTable spell the
     * same name out again in their SQL rather than reading this constant, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "MEASURE_DATA";

    /**
     * Properties of entity MeasureData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name, in
         * that order. Only this entry sets the primary-key flag, and its column is _id, the
         * AUTOINCREMENT key; ordinal 0 means it is read from cursor offset + 0 and bound as
         * parameter 1.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        /**
         * From here the ordinals rise by one in the same sequence as the CREATE TABLE columns.
         * Inserting a property in the middle would shift every later cursor offset and bind index,
         * so a new column belongs at the end, with every mapping method in this class updated
         * together.
         */
        public final static Property MeasureId = new Property(1, String.class, "measureId", false, "MEASURE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        /**
         * Nullable Long written with bindLong and read with getLong, so the full 64-bit range
         * survives the round trip.
         */
        public final static Property TimeStamp = new Property(3, Long.class, "timeStamp", false, "TIME_STAMP");
        /**
         * Stored as TEXT, so whatever string the entity holds is written and read back unchanged;
         * no date parsing happens in this class.
         */
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Gender = new Property(5, Integer.class, "gender", false, "GENDER");
        public final static Property Height = new Property(6, Double.class, "height", false, "HEIGHT");
        public final static Property PersonType = new Property(7, Integer.class, "personType", false, "PERSON_TYPE");
        public final static Property ScaleName = new Property(8, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property InternalModel = new Property(9, String.class, "internalModel", false, "INTERNAL_MODEL");
        public final static Property Mac = new Property(10, String.class, "mac", false, "MAC");
        /**
         * A primitive int type marks a column that is declared NOT NULL, bound with no null check
         * and read with no isNull test. Boxed types such as Integer on the neighbouring lines mark
         * nullable columns instead.
         */
        public final static Property SourceType = new Property(11, int.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property Method = new Property(12, Integer.class, "method", false, "METHOD");
        public final static Property Parameter = new Property(13, String.class, "parameter", false, "PARAMETER");
        public final static Property Resistance = new Property(14, Integer.class, "resistance", false, "RESISTANCE");
        public final static Property SecResistance = new Property(15, Integer.class, "secResistance", false, "SEC_RESISTANCE");
        public final static Property ActualResistance = new Property(16, Integer.class, "actualResistance", false, "ACTUAL_RESISTANCE");
        public final static Property ActualSecResistance = new Property(17, Integer.class, "actualSecResistance", false, "ACTUAL_SEC_RESISTANCE");
        /**
         * Boxed Double properties map to nullable REAL columns, so a missing value stays NULL in
         * the table instead of turning into 0.0.
         */
        public final static Property Weight = new Property(18, Double.class, "weight", false, "WEIGHT");
        public final static Property Bmi = new Property(19, Double.class, "bmi", false, "BMI");
        public final static Property Bmr = new Property(20, Double.class, "bmr", false, "BMR");
        public final static Property BodyShape = new Property(21, Integer.class, "bodyShape", false, "BODY_SHAPE");
        public final static Property Bodyage = new Property(22, Integer.class, "bodyage", false, "BODYAGE");
        public final static Property Bodyfat = new Property(23, Double.class, "bodyfat", false, "BODYFAT");
        public final static Property HeartRate = new Property(24, Integer.class, "heartRate", false, "HEART_RATE");
        public final static Property CardiacIndex = new Property(25, Double.class, "cardiacIndex", false, "CARDIAC_INDEX");
        public final static Property FatFreeWeight = new Property(26, Double.class, "fatFreeWeight", false, "FAT_FREE_WEIGHT");
        public final static Property Muscle = new Property(27, Double.class, "muscle", false, "MUSCLE");
        public final static Property Protein = new Property(28, Double.class, "protein", false, "PROTEIN");
        public final static Property Sinew = new Property(29, Double.class, "sinew", false, "SINEW");
        public final static Property Bone = new Property(30, Double.class, "bone", false, "BONE");
        public final static Property Subfat = new Property(31, Double.class, "subfat", false, "SUBFAT");
        public final static Property Visfat = new Property(32, Integer.class, "visfat", false, "VISFAT");
        public final static Property Water = new Property(33, Double.class, "water", false, "WATER");
        public final static Property PregnantFlag = new Property(34, Integer.class, "pregnantFlag", false, "PREGNANT_FLAG");
        public final static Property LeftWeight = new Property(35, Double.class, "leftWeight", false, "LEFT_WEIGHT");
        public final static Property Remark = new Property(36, String.class, "remark", false, "REMARK");
        /**
         * Ordinals 37 to 41 are five nullable Integer columns whose names start with IsUpload.
         * IsUploadHealthConnect sits further down at ordinal 78, and IsUploadScenario, a primitive
         * int, sits at 80.
         */
        public final static Property IsUpload = new Property(37, Integer.class, "isUpload", false, "IS_UPLOAD");
        public final static Property IsUploadGoogleFit = new Property(38, Integer.class, "isUploadGoogleFit", false, "IS_UPLOAD_GOOGLE_FIT");
        public final static Property IsUploadFitbitWeight = new Property(39, Integer.class, "isUploadFitbitWeight", false, "IS_UPLOAD_FITBIT_WEIGHT");
        public final static Property IsUploadFitbitBodyfat = new Property(40, Integer.class, "isUploadFitbitBodyfat", false, "IS_UPLOAD_FITBIT_BODYFAT");
        public final static Property IsUploadSamsungHealth = new Property(41, Integer.class, "isUploadSamsungHealth", false, "IS_UPLOAD_SAMSUNG_HEALTH");
        /**
         * Ordinals 42 to 61 form a run of twenty primitive double columns: five each for the body
         * fat, sinew, resistance20 and resistance100 groups, always in the order left arm, left
         * leg, right arm, right leg, trunk.
         */
        public final static Property BodyFatLeftArm = new Property(42, double.class, "bodyFatLeftArm", false, "BODY_FAT_LEFT_ARM");
        public final static Property BodyFatLeftLeg = new Property(43, double.class, "bodyFatLeftLeg", false, "BODY_FAT_LEFT_LEG");
        public final static Property BodyFatRightArm = new Property(44, double.class, "bodyFatRightArm", false, "BODY_FAT_RIGHT_ARM");
        public final static Property BodyFatRightLeg = new Property(45, double.class, "bodyFatRightLeg", false, "BODY_FAT_RIGHT_LEG");
        public final static Property BodyFatTrunk = new Property(46, double.class, "bodyFatTrunk", false, "BODY_FAT_TRUNK");
        public final static Property SinewLeftArm = new Property(47, double.class, "sinewLeftArm", false, "SINEW_LEFT_ARM");
        public final static Property SinewLeftLeg = new Property(48, double.class, "sinewLeftLeg", false, "SINEW_LEFT_LEG");
        public final static Property SinewRightArm = new Property(49, double.class, "sinewRightArm", false, "SINEW_RIGHT_ARM");
        public final static Property SinewRightLeg = new Property(50, double.class, "sinewRightLeg", false, "SINEW_RIGHT_LEG");
        public final static Property SinewTrunk = new Property(51, double.class, "sinewTrunk", false, "SINEW_TRUNK");
        public final static Property Resistance20LeftArm = new Property(52, double.class, "resistance20LeftArm", false, "RESISTANCE20_LEFT_ARM");
        public final static Property Resistance20LeftLeg = new Property(53, double.class, "resistance20LeftLeg", false, "RESISTANCE20_LEFT_LEG");
        public final static Property Resistance20RightArm = new Property(54, double.class, "resistance20RightArm", false, "RESISTANCE20_RIGHT_ARM");
        public final static Property Resistance20RightLeg = new Property(55, double.class, "resistance20RightLeg", false, "RESISTANCE20_RIGHT_LEG");
        public final static Property Resistance20Trunk = new Property(56, double.class, "resistance20Trunk", false, "RESISTANCE20_TRUNK");
        public final static Property Resistance100LeftArm = new Property(57, double.class, "resistance100LeftArm", false, "RESISTANCE100_LEFT_ARM");
        public final static Property Resistance100LeftLeg = new Property(58, double.class, "resistance100LeftLeg", false, "RESISTANCE100_LEFT_LEG");
        public final static Property Resistance100RightArm = new Property(59, double.class, "resistance100RightArm", false, "RESISTANCE100_RIGHT_ARM");
        public final static Property Resistance100RightLeg = new Property(60, double.class, "resistance100RightLeg", false, "RESISTANCE100_RIGHT_LEG");
        public final static Property Resistance100Trunk = new Property(61, double.class, "resistance100Trunk", false, "RESISTANCE100_TRUNK");
        /**
         * A nullable String between two primitive runs; at ordinal 62 it is bound as parameter 63.
         */
        public final static Property OriginResistances = new Property(62, String.class, "originResistances", false, "ORIGIN_RESISTANCES");
        /**
         * MeaCategory, Score and AccuracyFlag (ordinals 63 to 65) are primitive, so their columns
         * carry NOT NULL and every stored row has a value for each of them.
         */
        public final static Property MeaCategory = new Property(63, int.class, "meaCategory", false, "MEA_CATEGORY");
        public final static Property Score = new Property(64, double.class, "score", false, "SCORE");
        public final static Property AccuracyFlag = new Property(65, int.class, "accuracyFlag", false, "ACCURACY_FLAG");
        /**
         * Ordinals 66 to 76 are eleven more NOT NULL doubles: the Sea-prefixed names run from 66
         * to 75, and Stature is 76.
         */
        public final static Property SeaWaist = new Property(66, double.class, "seaWaist", false, "SEA_WAIST");
        public final static Property SeaHip = new Property(67, double.class, "seaHip", false, "SEA_HIP");
        public final static Property SeaWhrValue = new Property(68, double.class, "seaWhrValue", false, "SEA_WHR_VALUE");
        public final static Property SeaChest = new Property(69, double.class, "seaChest", false, "SEA_CHEST");
        public final static Property SeaAbdomen = new Property(70, double.class, "seaAbdomen", false, "SEA_ABDOMEN");
        public final static Property SeaNeck = new Property(71, double.class, "seaNeck", false, "SEA_NECK");
        public final static Property SeaLeftArm = new Property(72, double.class, "seaLeftArm", false, "SEA_LEFT_ARM");
        public final static Property SeaRightArm = new Property(73, double.class, "seaRightArm", false, "SEA_RIGHT_ARM");
        public final static Property SeaLeftThigh = new Property(74, double.class, "seaLeftThigh", false, "SEA_LEFT_THIGH");
        public final static Property SeaRightThigh = new Property(75, double.class, "seaRightThigh", false, "SEA_RIGHT_THIGH");
        public final static Property Stature = new Property(76, double.class, "stature", false, "STATURE");
        public final static Property DeviceUserInfo = new Property(77, String.class, "deviceUserInfo", false, "DEVICE_USER_INFO");
        /**
         * Ordinals 78 and 79 are boxed Integers and therefore nullable, unlike the primitive int
         * columns that follow at 80 and 81.
         */
        public final static Property IsUploadHealthConnect = new Property(78, Integer.class, "isUploadHealthConnect", false, "IS_UPLOAD_HEALTH_CONNECT");
        public final static Property MeasureModeFlags = new Property(79, Integer.class, "measureModeFlags", false, "MEASURE_MODE_FLAGS");
        public final static Property IsUploadScenario = new Property(80, int.class, "isUploadScenario", false, "IS_UPLOAD_SCENARIO");
        public final static Property Algorithm8Version = new Property(81, int.class, "algorithm8Version", false, "ALGORITHM8_VERSION");
        public final static Property BodyFatMass = new Property(82, double.class, "bodyFatMass", false, "BODY_FAT_MASS");
        public final static Property ProteinMass = new Property(83, double.class, "proteinMass", false, "PROTEIN_MASS");
        public final static Property WaterMass = new Property(84, double.class, "waterMass", false, "WATER_MASS");
        public final static Property HallSensor = new Property(85, int.class, "hallSensor", false, "HALL_SENSOR");
        public final static Property AppRevision = new Property(86, String.class, "appRevision", false, "APP_REVISION");
        public final static Property HwBleVersion = new Property(87, int.class, "hwBleVersion", false, "HW_BLE_VERSION");
        public final static Property FirmwareVersion = new Property(88, int.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        public final static Property Kalman = new Property(89, String.class, "kalman", false, "KALMAN");
        public final static Property DataBehavior = new Property(90, int.class, "dataBehavior", false, "DATA_BEHAVIOR");
        public final static Property Maclan = new Property(91, int.class, "maclan", false, "MACLAN");
        /**
         * Highest ordinal, 92: it is bound as parameter 93 and read from offset + 92, so the row
         * mapping spans 93 columns in total.
         */
        public final static Property Ma_distance = new Property(92, double.class, "ma_distance", false, "MA_DISTANCE");
    }


    /**
     * Passes the config straight to AbstractDao; no session is attached on this path.
     */
    public MeasureDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also hands the DaoSession to the base class.
     */
    public MeasureDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the prefix is empty, and a second call against an existing
        // table fails with an SQLite error. With true, the statement starts CREATE TABLE IF NOT
        // EXISTS "MEASURE_DATA" and does nothing when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals shown in the trailing comments.
        // NOT NULL appears exactly on the columns whose Java type is primitive, and bindValues
        // binds those every time, so an insert always satisfies the constraints. _id has no NOT
        // NULL; as INTEGER PRIMARY KEY AUTOINCREMENT it gets a fresh, larger id whenever its
        // parameter is left unbound. Adding a column here does not change an existing table,
        // because IF NOT EXISTS skips creation altogether.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"MEASURE_ID\" TEXT," + // 1: measureId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"TIME_STAMP\" INTEGER," + // 3: timeStamp
                "\"BIRTHDAY\" TEXT," + // 4: birthday
                "\"GENDER\" INTEGER," + // 5: gender
                "\"HEIGHT\" REAL," + // 6: height
                "\"PERSON_TYPE\" INTEGER," + // 7: personType
                "\"SCALE_NAME\" TEXT," + // 8: scaleName
                "\"INTERNAL_MODEL\" TEXT," + // 9: internalModel
                "\"MAC\" TEXT," + // 10: mac
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," + // 11: sourceType
                "\"METHOD\" INTEGER," + // 12: method
                "\"PARAMETER\" TEXT," + // 13: parameter
                "\"RESISTANCE\" INTEGER," + // 14: resistance
                "\"SEC_RESISTANCE\" INTEGER," + // 15: secResistance
                "\"ACTUAL_RESISTANCE\" INTEGER," + // 16: actualResistance
                "\"ACTUAL_SEC_RESISTANCE\" INTEGER," + // 17: actualSecResistance
                "\"WEIGHT\" REAL," + // 18: weight
                "\"BMI\" REAL," + // 19: bmi
                "\"BMR\" REAL," + // 20: bmr
                "\"BODY_SHAPE\" INTEGER," + // 21: bodyShape
                "\"BODYAGE\" INTEGER," + // 22: bodyage
                "\"BODYFAT\" REAL," + // 23: bodyfat
                "\"HEART_RATE\" INTEGER," + // 24: heartRate
                "\"CARDIAC_INDEX\" REAL," + // 25: cardiacIndex
                "\"FAT_FREE_WEIGHT\" REAL," + // 26: fatFreeWeight
                "\"MUSCLE\" REAL," + // 27: muscle
                "\"PROTEIN\" REAL," + // 28: protein
                "\"SINEW\" REAL," + // 29: sinew
                "\"BONE\" REAL," + // 30: bone
                "\"SUBFAT\" REAL," + // 31: subfat
                "\"VISFAT\" INTEGER," + // 32: visfat
                "\"WATER\" REAL," + // 33: water
                "\"PREGNANT_FLAG\" INTEGER," + // 34: pregnantFlag
                "\"LEFT_WEIGHT\" REAL," + // 35: leftWeight
                "\"REMARK\" TEXT," + // 36: remark
                "\"IS_UPLOAD\" INTEGER," + // 37: isUpload
                "\"IS_UPLOAD_GOOGLE_FIT\" INTEGER," + // 38: isUploadGoogleFit
                "\"IS_UPLOAD_FITBIT_WEIGHT\" INTEGER," + // 39: isUploadFitbitWeight
                "\"IS_UPLOAD_FITBIT_BODYFAT\" INTEGER," + // 40: isUploadFitbitBodyfat
                "\"IS_UPLOAD_SAMSUNG_HEALTH\" INTEGER," + // 41: isUploadSamsungHealth
                "\"BODY_FAT_LEFT_ARM\" REAL NOT NULL ," + // 42: bodyFatLeftArm
                "\"BODY_FAT_LEFT_LEG\" REAL NOT NULL ," + // 43: bodyFatLeftLeg
                "\"BODY_FAT_RIGHT_ARM\" REAL NOT NULL ," + // 44: bodyFatRightArm
                "\"BODY_FAT_RIGHT_LEG\" REAL NOT NULL ," + // 45: bodyFatRightLeg
                "\"BODY_FAT_TRUNK\" REAL NOT NULL ," + // 46: bodyFatTrunk
                "\"SINEW_LEFT_ARM\" REAL NOT NULL ," + // 47: sinewLeftArm
                "\"SINEW_LEFT_LEG\" REAL NOT NULL ," + // 48: sinewLeftLeg
                "\"SINEW_RIGHT_ARM\" REAL NOT NULL ," + // 49: sinewRightArm
                "\"SINEW_RIGHT_LEG\" REAL NOT NULL ," + // 50: sinewRightLeg
                "\"SINEW_TRUNK\" REAL NOT NULL ," + // 51: sinewTrunk
                "\"RESISTANCE20_LEFT_ARM\" REAL NOT NULL ," + // 52: resistance20LeftArm
                "\"RESISTANCE20_LEFT_LEG\" REAL NOT NULL ," + // 53: resistance20LeftLeg
                "\"RESISTANCE20_RIGHT_ARM\" REAL NOT NULL ," + // 54: resistance20RightArm
                "\"RESISTANCE20_RIGHT_LEG\" REAL NOT NULL ," + // 55: resistance20RightLeg
                "\"RESISTANCE20_TRUNK\" REAL NOT NULL ," + // 56: resistance20Trunk
                "\"RESISTANCE100_LEFT_ARM\" REAL NOT NULL ," + // 57: resistance100LeftArm
                "\"RESISTANCE100_LEFT_LEG\" REAL NOT NULL ," + // 58: resistance100LeftLeg
                "\"RESISTANCE100_RIGHT_ARM\" REAL NOT NULL ," + // 59: resistance100RightArm
                "\"RESISTANCE100_RIGHT_LEG\" REAL NOT NULL ," + // 60: resistance100RightLeg
                "\"RESISTANCE100_TRUNK\" REAL NOT NULL ," + // 61: resistance100Trunk
                "\"ORIGIN_RESISTANCES\" TEXT," + // 62: originResistances
                "\"MEA_CATEGORY\" INTEGER NOT NULL ," + // 63: meaCategory
                "\"SCORE\" REAL NOT NULL ," + // 64: score
                "\"ACCURACY_FLAG\" INTEGER NOT NULL ," + // 65: accuracyFlag
                "\"SEA_WAIST\" REAL NOT NULL ," + // 66: seaWaist
                "\"SEA_HIP\" REAL NOT NULL ," + // 67: seaHip
                "\"SEA_WHR_VALUE\" REAL NOT NULL ," + // 68: seaWhrValue
                "\"SEA_CHEST\" REAL NOT NULL ," + // 69: seaChest
                "\"SEA_ABDOMEN\" REAL NOT NULL ," + // 70: seaAbdomen
                "\"SEA_NECK\" REAL NOT NULL ," + // 71: seaNeck
                "\"SEA_LEFT_ARM\" REAL NOT NULL ," + // 72: seaLeftArm
                "\"SEA_RIGHT_ARM\" REAL NOT NULL ," + // 73: seaRightArm
                "\"SEA_LEFT_THIGH\" REAL NOT NULL ," + // 74: seaLeftThigh
                "\"SEA_RIGHT_THIGH\" REAL NOT NULL ," + // 75: seaRightThigh
                "\"STATURE\" REAL NOT NULL ," + // 76: stature
                "\"DEVICE_USER_INFO\" TEXT," + // 77: deviceUserInfo
                "\"IS_UPLOAD_HEALTH_CONNECT\" INTEGER," + // 78: isUploadHealthConnect
                "\"MEASURE_MODE_FLAGS\" INTEGER," + // 79: measureModeFlags
                "\"IS_UPLOAD_SCENARIO\" INTEGER NOT NULL ," + // 80: isUploadScenario
                "\"ALGORITHM8_VERSION\" INTEGER NOT NULL ," + // 81: algorithm8Version
                "\"BODY_FAT_MASS\" REAL NOT NULL ," + // 82: bodyFatMass
                "\"PROTEIN_MASS\" REAL NOT NULL ," + // 83: proteinMass
                "\"WATER_MASS\" REAL NOT NULL ," + // 84: waterMass
                "\"HALL_SENSOR\" INTEGER NOT NULL ," + // 85: hallSensor
                "\"APP_REVISION\" TEXT," + // 86: appRevision
                "\"HW_BLE_VERSION\" INTEGER NOT NULL ," + // 87: hwBleVersion
                "\"FIRMWARE_VERSION\" INTEGER NOT NULL ," + // 88: firmwareVersion
                "\"KALMAN\" TEXT," + // 89: kalman
                "\"DATA_BEHAVIOR\" INTEGER NOT NULL ," + // 90: dataBehavior
                "\"MACLAN\" INTEGER NOT NULL ," + // 91: maclan
                "\"MA_DISTANCE\" REAL NOT NULL );"); // 92: ma_distance
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table succeeds silently; with false, SQLite
        // reports an error. Example: dropTable(db, true) builds DROP TABLE IF EXISTS
        // "MEASURE_DATA".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_DATA\"";
        // Executes directly on db, so every stored row is gone afterwards, and createTable must
        // run again before this DAO can store anything.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureData entity) {
        // Clearing comes first because a statement can be bound and run again for another entity.
        // A null field skips its bind call below, and without the clear that parameter would keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null dbId leaves parameter 1 unbound, i.e. NULL, which lets the AUTOINCREMENT key
        // choose the id on insert; a non-null id is written exactly as given.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String measureId = entity.getMeasureId();
        if (measureId != null) {
            stmt.bindString(2, measureId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(4, timeStamp);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        // Integer values are unboxed and widened to long for bindLong; a value of 1 is stored as
        // INTEGER 1.
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(6, gender);
        }
 
        // Double values bind as REAL; a null height leaves HEIGHT as NULL rather than 0.0.
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(7, height);
        }
 
        Integer personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindLong(8, personType);
        }
 
        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(9, scaleName);
        }
 
        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(10, internalModel);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(11, mac);
        }
        // sourceType comes from a primitive getter, so it is bound every time with no null branch,
        // which keeps SOURCE_TYPE's NOT NULL constraint satisfied. Bind index 12 is ordinal 11
        // plus one.
        stmt.bindLong(12, entity.getSourceType());
 
        Integer method = entity.getMethod();
        if (method != null) {
            stmt.bindLong(13, method);
        }
 
        String parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindString(14, parameter);
        }
 
        // The four resistance Integers at indices 15 to 18 are nullable like the other boxed
        // values; only the per-segment resistance doubles further down are always given a value.
        Integer resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindLong(15, resistance);
        }
 
        Integer secResistance = entity.getSecResistance();
        if (secResistance != null) {
            stmt.bindLong(16, secResistance);
        }
 
        Integer actualResistance = entity.getActualResistance();
        if (actualResistance != null) {
            stmt.bindLong(17, actualResistance);
        }
 
        Integer actualSecResistance = entity.getActualSecResistance();
        if (actualSecResistance != null) {
            stmt.bindLong(18, actualSecResistance);
        }
 
        // The boxed Double and Integer measurements from index 19 to 36 follow the same pattern:
        // bound when present, NULL when absent. Example: weight is ordinal 18 and goes to
        // parameter 19.
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(19, weight);
        }
 
        Double bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(20, bmi);
        }
 
        Double bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(21, bmr);
        }
 
        Integer bodyShape = entity.getBodyShape();
        if (bodyShape != null) {
            stmt.bindLong(22, bodyShape);
        }
 
        Integer bodyage = entity.getBodyage();
        if (bodyage != null) {
            stmt.bindLong(23, bodyage);
        }
 
        Double bodyfat = entity.getBodyfat();
        if (bodyfat != null) {
            stmt.bindDouble(24, bodyfat);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(25, heartRate);
        }
 
        Double cardiacIndex = entity.getCardiacIndex();
        if (cardiacIndex != null) {
            stmt.bindDouble(26, cardiacIndex);
        }
 
        Double fatFreeWeight = entity.getFatFreeWeight();
        if (fatFreeWeight != null) {
            stmt.bindDouble(27, fatFreeWeight);
        }
 
        Double muscle = entity.getMuscle();
        if (muscle != null) {
            stmt.bindDouble(28, muscle);
        }
 
        Double protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(29, protein);
        }
 
        Double sinew = entity.getSinew();
        if (sinew != null) {
            stmt.bindDouble(30, sinew);
        }
 
        Double bone = entity.getBone();
        if (bone != null) {
            stmt.bindDouble(31, bone);
        }
 
        Double subfat = entity.getSubfat();
        if (subfat != null) {
            stmt.bindDouble(32, subfat);
        }
 
        Integer visfat = entity.getVisfat();
        if (visfat != null) {
            stmt.bindLong(33, visfat);
        }
 
        Double water = entity.getWater();
        if (water != null) {
            stmt.bindDouble(34, water);
        }
 
        Integer pregnantFlag = entity.getPregnantFlag();
        if (pregnantFlag != null) {
            stmt.bindLong(35, pregnantFlag);
        }
 
        Double leftWeight = entity.getLeftWeight();
        if (leftWeight != null) {
            stmt.bindDouble(36, leftWeight);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(37, remark);
        }
 
        // The five IsUpload Integers use indices 38 to 42. A null leaves the column NULL, and
        // readEntity returns that as null rather than 0, so callers can tell an unset value from a
        // stored 0.
        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(38, isUpload);
        }
 
        Integer isUploadGoogleFit = entity.getIsUploadGoogleFit();
        if (isUploadGoogleFit != null) {
            stmt.bindLong(39, isUploadGoogleFit);
        }
 
        Integer isUploadFitbitWeight = entity.getIsUploadFitbitWeight();
        if (isUploadFitbitWeight != null) {
            stmt.bindLong(40, isUploadFitbitWeight);
        }
 
        Integer isUploadFitbitBodyfat = entity.getIsUploadFitbitBodyfat();
        if (isUploadFitbitBodyfat != null) {
            stmt.bindLong(41, isUploadFitbitBodyfat);
        }
 
        Integer isUploadSamsungHealth = entity.getIsUploadSamsungHealth();
        if (isUploadSamsungHealth != null) {
            stmt.bindLong(42, isUploadSamsungHealth);
        }
        // From here to index 62 the twenty primitive doubles are bound unconditionally. Index n
        // holds ordinal n - 1, so bodyFatLeftArm (ordinal 42) goes to 43 and resistance100Trunk
        // (ordinal 61) goes to 62.
        stmt.bindDouble(43, entity.getBodyFatLeftArm());
        stmt.bindDouble(44, entity.getBodyFatLeftLeg());
        stmt.bindDouble(45, entity.getBodyFatRightArm());
        stmt.bindDouble(46, entity.getBodyFatRightLeg());
        stmt.bindDouble(47, entity.getBodyFatTrunk());
        stmt.bindDouble(48, entity.getSinewLeftArm());
        stmt.bindDouble(49, entity.getSinewLeftLeg());
        stmt.bindDouble(50, entity.getSinewRightArm());
        stmt.bindDouble(51, entity.getSinewRightLeg());
        stmt.bindDouble(52, entity.getSinewTrunk());
        stmt.bindDouble(53, entity.getResistance20LeftArm());
        stmt.bindDouble(54, entity.getResistance20LeftLeg());
        stmt.bindDouble(55, entity.getResistance20RightArm());
        stmt.bindDouble(56, entity.getResistance20RightLeg());
        stmt.bindDouble(57, entity.getResistance20Trunk());
        stmt.bindDouble(58, entity.getResistance100LeftArm());
        stmt.bindDouble(59, entity.getResistance100LeftLeg());
        stmt.bindDouble(60, entity.getResistance100RightArm());
        stmt.bindDouble(61, entity.getResistance100RightLeg());
        stmt.bindDouble(62, entity.getResistance100Trunk());
 
        // The only nullable value between the two primitive runs; a null leaves parameter 63
        // unbound, so ORIGIN_RESISTANCES stays NULL.
        String originResistances = entity.getOriginResistances();
        if (originResistances != null) {
            stmt.bindString(63, originResistances);
        }
        // meaCategory, score and accuracyFlag switch between bindLong and bindDouble to match
        // their int and double getters; indices 64 to 66 correspond to ordinals 63 to 65.
        stmt.bindLong(64, entity.getMeaCategory());
        stmt.bindDouble(65, entity.getScore());
        stmt.bindLong(66, entity.getAccuracyFlag());
        // Eleven unconditional doubles fill indices 67 to 77, ending with stature.
        stmt.bindDouble(67, entity.getSeaWaist());
        stmt.bindDouble(68, entity.getSeaHip());
        stmt.bindDouble(69, entity.getSeaWhrValue());
        stmt.bindDouble(70, entity.getSeaChest());
        stmt.bindDouble(71, entity.getSeaAbdomen());
        stmt.bindDouble(72, entity.getSeaNeck());
        stmt.bindDouble(73, entity.getSeaLeftArm());
        stmt.bindDouble(74, entity.getSeaRightArm());
        stmt.bindDouble(75, entity.getSeaLeftThigh());
        stmt.bindDouble(76, entity.getSeaRightThigh());
        stmt.bindDouble(77, entity.getStature());
 
        // Three nullable values follow at indices 78 to 80 before the next primitive run begins.
        String deviceUserInfo = entity.getDeviceUserInfo();
        if (deviceUserInfo != null) {
            stmt.bindString(78, deviceUserInfo);
        }
 
        Integer isUploadHealthConnect = entity.getIsUploadHealthConnect();
        if (isUploadHealthConnect != null) {
            stmt.bindLong(79, isUploadHealthConnect);
        }
 
        Integer measureModeFlags = entity.getMeasureModeFlags();
        if (measureModeFlags != null) {
            stmt.bindLong(80, measureModeFlags);
        }
        // isUploadScenario has an int getter, unlike the boxed upload flags above, so it is always
        // bound and its column never holds NULL.
        stmt.bindLong(81, entity.getIsUploadScenario());
        stmt.bindLong(82, entity.getAlgorithm8Version());
        stmt.bindDouble(83, entity.getBodyFatMass());
        stmt.bindDouble(84, entity.getProteinMass());
        stmt.bindDouble(85, entity.getWaterMass());
        // hallSensor, hwBleVersion, firmwareVersion, dataBehavior and maclan are ints bound with
        // bindLong; indices 86, 88, 89, 91 and 92.
        stmt.bindLong(86, entity.getHallSensor());
 
        // appRevision and kalman (indices 87 and 90) are the last two nullable Strings; each is
        // skipped when null.
        String appRevision = entity.getAppRevision();
        if (appRevision != null) {
            stmt.bindString(87, appRevision);
        }
        stmt.bindLong(88, entity.getHwBleVersion());
        stmt.bindLong(89, entity.getFirmwareVersion());
 
        String kalman = entity.getKalman();
        if (kalman != null) {
            stmt.bindString(90, kalman);
        }
        stmt.bindLong(91, entity.getDataBehavior());
        stmt.bindLong(92, entity.getMaclan());
        // Last parameter, index 93, one per column, so the statement this runs against must have
        // 93 placeholders for these indices to be valid.
        stmt.bindDouble(93, entity.getMa_distance());
    }

    /**
     * Performs the same binding against Android's SQLiteStatement instead of greenDAO's
     * DatabaseStatement wrapper. The two overloads must stay identical index for index: the base
     * class calls whichever matches the statement it holds, and a change made to only one would
     * store different data depending on that path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureData entity) {
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String measureId = entity.getMeasureId();
        if (measureId != null) {
            stmt.bindString(2, measureId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(4, timeStamp);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(6, gender);
        }
 
        Double height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(7, height);
        }
 
        Integer personType = entity.getPersonType();
        if (personType != null) {
            stmt.bindLong(8, personType);
        }
 
        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(9, scaleName);
        }
 
        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(10, internalModel);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(11, mac);
        }
        // As in the other overload, sourceType is the first unconditional bind; any change to
        // which columns are NOT NULL needs the same change in both methods and in createTable.
        stmt.bindLong(12, entity.getSourceType());
 
        Integer method = entity.getMethod();
        if (method != null) {
            stmt.bindLong(13, method);
        }
 
        String parameter = entity.getParameter();
        if (parameter != null) {
            stmt.bindString(14, parameter);
        }
 
        Integer resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindLong(15, resistance);
        }
 
        Integer secResistance = entity.getSecResistance();
        if (secResistance != null) {
            stmt.bindLong(16, secResistance);
        }
 
        Integer actualResistance = entity.getActualResistance();
        if (actualResistance != null) {
            stmt.bindLong(17, actualResistance);
        }
 
        Integer actualSecResistance = entity.getActualSecResistance();
        if (actualSecResistance != null) {
            stmt.bindLong(18, actualSecResistance);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(19, weight);
        }
 
        Double bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(20, bmi);
        }
 
        Double bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(21, bmr);
        }
 
        Integer bodyShape = entity.getBodyShape();
        if (bodyShape != null) {
            stmt.bindLong(22, bodyShape);
        }
 
        Integer bodyage = entity.getBodyage();
        if (bodyage != null) {
            stmt.bindLong(23, bodyage);
        }
 
        Double bodyfat = entity.getBodyfat();
        if (bodyfat != null) {
            stmt.bindDouble(24, bodyfat);
        }
 
        Integer heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindLong(25, heartRate);
        }
 
        Double cardiacIndex = entity.getCardiacIndex();
        if (cardiacIndex != null) {
            stmt.bindDouble(26, cardiacIndex);
        }
 
        Double fatFreeWeight = entity.getFatFreeWeight();
        if (fatFreeWeight != null) {
            stmt.bindDouble(27, fatFreeWeight);
        }
 
        Double muscle = entity.getMuscle();
        if (muscle != null) {
            stmt.bindDouble(28, muscle);
        }
 
        Double protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(29, protein);
        }
 
        Double sinew = entity.getSinew();
        if (sinew != null) {
            stmt.bindDouble(30, sinew);
        }
 
        Double bone = entity.getBone();
        if (bone != null) {
            stmt.bindDouble(31, bone);
        }
 
        Double subfat = entity.getSubfat();
        if (subfat != null) {
            stmt.bindDouble(32, subfat);
        }
 
        Integer visfat = entity.getVisfat();
        if (visfat != null) {
            stmt.bindLong(33, visfat);
        }
 
        Double water = entity.getWater();
        if (water != null) {
            stmt.bindDouble(34, water);
        }
 
        Integer pregnantFlag = entity.getPregnantFlag();
        if (pregnantFlag != null) {
            stmt.bindLong(35, pregnantFlag);
        }
 
        Double leftWeight = entity.getLeftWeight();
        if (leftWeight != null) {
            stmt.bindDouble(36, leftWeight);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(37, remark);
        }
 
        Integer isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(38, isUpload);
        }
 
        Integer isUploadGoogleFit = entity.getIsUploadGoogleFit();
        if (isUploadGoogleFit != null) {
            stmt.bindLong(39, isUploadGoogleFit);
        }
 
        Integer isUploadFitbitWeight = entity.getIsUploadFitbitWeight();
        if (isUploadFitbitWeight != null) {
            stmt.bindLong(40, isUploadFitbitWeight);
        }
 
        Integer isUploadFitbitBodyfat = entity.getIsUploadFitbitBodyfat();
        if (isUploadFitbitBodyfat != null) {
            stmt.bindLong(41, isUploadFitbitBodyfat);
        }
 
        Integer isUploadSamsungHealth = entity.getIsUploadSamsungHealth();
        if (isUploadSamsungHealth != null) {
            stmt.bindLong(42, isUploadSamsungHealth);
        }
        // Indices 43 to 62 here must name the same getters in the same limb order as the
        // DatabaseStatement version.
        stmt.bindDouble(43, entity.getBodyFatLeftArm());
        stmt.bindDouble(44, entity.getBodyFatLeftLeg());
        stmt.bindDouble(45, entity.getBodyFatRightArm());
        stmt.bindDouble(46, entity.getBodyFatRightLeg());
        stmt.bindDouble(47, entity.getBodyFatTrunk());
        stmt.bindDouble(48, entity.getSinewLeftArm());
        stmt.bindDouble(49, entity.getSinewLeftLeg());
        stmt.bindDouble(50, entity.getSinewRightArm());
        stmt.bindDouble(51, entity.getSinewRightLeg());
        stmt.bindDouble(52, entity.getSinewTrunk());
        stmt.bindDouble(53, entity.getResistance20LeftArm());
        stmt.bindDouble(54, entity.getResistance20LeftLeg());
        stmt.bindDouble(55, entity.getResistance20RightArm());
        stmt.bindDouble(56, entity.getResistance20RightLeg());
        stmt.bindDouble(57, entity.getResistance20Trunk());
        stmt.bindDouble(58, entity.getResistance100LeftArm());
        stmt.bindDouble(59, entity.getResistance100LeftLeg());
        stmt.bindDouble(60, entity.getResistance100RightArm());
        stmt.bindDouble(61, entity.getResistance100RightLeg());
        stmt.bindDouble(62, entity.getResistance100Trunk());
 
        String originResistances = entity.getOriginResistances();
        if (originResistances != null) {
            stmt.bindString(63, originResistances);
        }
        stmt.bindLong(64, entity.getMeaCategory());
        stmt.bindDouble(65, entity.getScore());
        stmt.bindLong(66, entity.getAccuracyFlag());
        stmt.bindDouble(67, entity.getSeaWaist());
        stmt.bindDouble(68, entity.getSeaHip());
        stmt.bindDouble(69, entity.getSeaWhrValue());
        stmt.bindDouble(70, entity.getSeaChest());
        stmt.bindDouble(71, entity.getSeaAbdomen());
        stmt.bindDouble(72, entity.getSeaNeck());
        stmt.bindDouble(73, entity.getSeaLeftArm());
        stmt.bindDouble(74, entity.getSeaRightArm());
        stmt.bindDouble(75, entity.getSeaLeftThigh());
        stmt.bindDouble(76, entity.getSeaRightThigh());
        stmt.bindDouble(77, entity.getStature());
 
        String deviceUserInfo = entity.getDeviceUserInfo();
        if (deviceUserInfo != null) {
            stmt.bindString(78, deviceUserInfo);
        }
 
        Integer isUploadHealthConnect = entity.getIsUploadHealthConnect();
        if (isUploadHealthConnect != null) {
            stmt.bindLong(79, isUploadHealthConnect);
        }
 
        Integer measureModeFlags = entity.getMeasureModeFlags();
        if (measureModeFlags != null) {
            stmt.bindLong(80, measureModeFlags);
        }
        stmt.bindLong(81, entity.getIsUploadScenario());
        stmt.bindLong(82, entity.getAlgorithm8Version());
        stmt.bindDouble(83, entity.getBodyFatMass());
        stmt.bindDouble(84, entity.getProteinMass());
        stmt.bindDouble(85, entity.getWaterMass());
        stmt.bindLong(86, entity.getHallSensor());
 
        String appRevision = entity.getAppRevision();
        if (appRevision != null) {
            stmt.bindString(87, appRevision);
        }
        stmt.bindLong(88, entity.getHwBleVersion());
        stmt.bindLong(89, entity.getFirmwareVersion());
 
        String kalman = entity.getKalman();
        if (kalman != null) {
            stmt.bindString(90, kalman);
        }
        stmt.bindLong(91, entity.getDataBehavior());
        stmt.bindLong(92, entity.getMaclan());
        // Must end at the same index, 93, as the DatabaseStatement overload.
        stmt.bindDouble(93, entity.getMa_distance());
    }

    /**
     * Reads only the _id column, so the base class can obtain a row's key without building the
     * whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // An SQL NULL gives null rather than 0; offset + 0 follows the same offset convention as
        // readEntity, so this also works when the table's columns do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeasureData readEntity(Cursor cursor, int offset) {
        // Arguments go positionally to the MeasureData constructor, so their order must match that
        // constructor's parameter list as well as the column offsets. offset is where this table's
        // columns begin in the cursor, which is non-zero when they follow another table's columns
        // in the same row. Example: with offset 10, weight (ordinal 18) is read from column 28.
        // Nullable columns are checked with isNull first so the boxed field gets null, while
        // primitive ones are read directly.
        MeasureData entity = new MeasureData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // measureId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timeStamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // height
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // personType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // scaleName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // internalModel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mac
            cursor.getInt(offset + 11), // sourceType
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // method
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // parameter
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // resistance
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // secResistance
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // actualResistance
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // actualSecResistance
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // weight
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // bmi
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // bmr
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // bodyShape
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // bodyage
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // bodyfat
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // heartRate
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // cardiacIndex
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // fatFreeWeight
            cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27), // muscle
            cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28), // protein
            cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29), // sinew
            cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // bone
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // subfat
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // visfat
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // water
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // pregnantFlag
            cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35), // leftWeight
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // remark
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // isUpload
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // isUploadGoogleFit
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // isUploadFitbitWeight
            cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40), // isUploadFitbitBodyfat
            cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // isUploadSamsungHealth
            cursor.getDouble(offset + 42), // bodyFatLeftArm
            cursor.getDouble(offset + 43), // bodyFatLeftLeg
            cursor.getDouble(offset + 44), // bodyFatRightArm
            cursor.getDouble(offset + 45), // bodyFatRightLeg
            cursor.getDouble(offset + 46), // bodyFatTrunk
            cursor.getDouble(offset + 47), // sinewLeftArm
            cursor.getDouble(offset + 48), // sinewLeftLeg
            cursor.getDouble(offset + 49), // sinewRightArm
            cursor.getDouble(offset + 50), // sinewRightLeg
            cursor.getDouble(offset + 51), // sinewTrunk
            cursor.getDouble(offset + 52), // resistance20LeftArm
            cursor.getDouble(offset + 53), // resistance20LeftLeg
            cursor.getDouble(offset + 54), // resistance20RightArm
            cursor.getDouble(offset + 55), // resistance20RightLeg
            cursor.getDouble(offset + 56), // resistance20Trunk
            cursor.getDouble(offset + 57), // resistance100LeftArm
            cursor.getDouble(offset + 58), // resistance100LeftLeg
            cursor.getDouble(offset + 59), // resistance100RightArm
            cursor.getDouble(offset + 60), // resistance100RightLeg
            cursor.getDouble(offset + 61), // resistance100Trunk
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // originResistances
            cursor.getInt(offset + 63), // meaCategory
            cursor.getDouble(offset + 64), // score
            cursor.getInt(offset + 65), // accuracyFlag
            cursor.getDouble(offset + 66), // seaWaist
            cursor.getDouble(offset + 67), // seaHip
            cursor.getDouble(offset + 68), // seaWhrValue
            cursor.getDouble(offset + 69), // seaChest
            cursor.getDouble(offset + 70), // seaAbdomen
            cursor.getDouble(offset + 71), // seaNeck
            cursor.getDouble(offset + 72), // seaLeftArm
            cursor.getDouble(offset + 73), // seaRightArm
            cursor.getDouble(offset + 74), // seaLeftThigh
            cursor.getDouble(offset + 75), // seaRightThigh
            cursor.getDouble(offset + 76), // stature
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // deviceUserInfo
            cursor.isNull(offset + 78) ? null : cursor.getInt(offset + 78), // isUploadHealthConnect
            cursor.isNull(offset + 79) ? null : cursor.getInt(offset + 79), // measureModeFlags
            cursor.getInt(offset + 80), // isUploadScenario
            cursor.getInt(offset + 81), // algorithm8Version
            cursor.getDouble(offset + 82), // bodyFatMass
            cursor.getDouble(offset + 83), // proteinMass
            cursor.getDouble(offset + 84), // waterMass
            cursor.getInt(offset + 85), // hallSensor
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // appRevision
            cursor.getInt(offset + 87), // hwBleVersion
            cursor.getInt(offset + 88), // firmwareVersion
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // kalman
            cursor.getInt(offset + 90), // dataBehavior
            cursor.getInt(offset + 91), // maclan
            cursor.getDouble(offset + 92) // ma_distance
        );
        // Returns a new object on every call; the overload below refills an existing object
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeasureData entity, int offset) {
        // Overwrites every field of the given entity in ordinal order, using the same offsets as
        // the constructor path. Nullable fields are set back to null when their column is NULL, so
        // no value from the entity's earlier state survives.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMeasureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeStamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHeight(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setPersonType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setScaleName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInternalModel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMac(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Primitive setters receive the raw column value with no null check; the NOT NULL
        // constraint on SOURCE_TYPE means a row created by createTable always has one.
        entity.setSourceType(cursor.getInt(offset + 11));
        entity.setMethod(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setParameter(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setResistance(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSecResistance(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setActualResistance(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setActualSecResistance(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setWeight(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setBmi(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setBmr(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setBodyShape(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setBodyage(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setBodyfat(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setHeartRate(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setCardiacIndex(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setFatFreeWeight(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setMuscle(cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27));
        entity.setProtein(cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28));
        entity.setSinew(cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29));
        entity.setBone(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        entity.setSubfat(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setVisfat(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setWater(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setPregnantFlag(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setLeftWeight(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setRemark(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsUpload(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setIsUploadGoogleFit(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setIsUploadFitbitWeight(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setIsUploadFitbitBodyfat(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
        entity.setIsUploadSamsungHealth(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        // Ordinals 42 to 61 are read as direct doubles in the same limb order used when binding.
        entity.setBodyFatLeftArm(cursor.getDouble(offset + 42));
        entity.setBodyFatLeftLeg(cursor.getDouble(offset + 43));
        entity.setBodyFatRightArm(cursor.getDouble(offset + 44));
        entity.setBodyFatRightLeg(cursor.getDouble(offset + 45));
        entity.setBodyFatTrunk(cursor.getDouble(offset + 46));
        entity.setSinewLeftArm(cursor.getDouble(offset + 47));
        entity.setSinewLeftLeg(cursor.getDouble(offset + 48));
        entity.setSinewRightArm(cursor.getDouble(offset + 49));
        entity.setSinewRightLeg(cursor.getDouble(offset + 50));
        entity.setSinewTrunk(cursor.getDouble(offset + 51));
        entity.setResistance20LeftArm(cursor.getDouble(offset + 52));
        entity.setResistance20LeftLeg(cursor.getDouble(offset + 53));
        entity.setResistance20RightArm(cursor.getDouble(offset + 54));
        entity.setResistance20RightLeg(cursor.getDouble(offset + 55));
        entity.setResistance20Trunk(cursor.getDouble(offset + 56));
        entity.setResistance100LeftArm(cursor.getDouble(offset + 57));
        entity.setResistance100LeftLeg(cursor.getDouble(offset + 58));
        entity.setResistance100RightArm(cursor.getDouble(offset + 59));
        entity.setResistance100RightLeg(cursor.getDouble(offset + 60));
        entity.setResistance100Trunk(cursor.getDouble(offset + 61));
        entity.setOriginResistances(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setMeaCategory(cursor.getInt(offset + 63));
        entity.setScore(cursor.getDouble(offset + 64));
        entity.setAccuracyFlag(cursor.getInt(offset + 65));
        entity.setSeaWaist(cursor.getDouble(offset + 66));
        entity.setSeaHip(cursor.getDouble(offset + 67));
        entity.setSeaWhrValue(cursor.getDouble(offset + 68));
        entity.setSeaChest(cursor.getDouble(offset + 69));
        entity.setSeaAbdomen(cursor.getDouble(offset + 70));
        entity.setSeaNeck(cursor.getDouble(offset + 71));
        entity.setSeaLeftArm(cursor.getDouble(offset + 72));
        entity.setSeaRightArm(cursor.getDouble(offset + 73));
        entity.setSeaLeftThigh(cursor.getDouble(offset + 74));
        entity.setSeaRightThigh(cursor.getDouble(offset + 75));
        entity.setStature(cursor.getDouble(offset + 76));
        entity.setDeviceUserInfo(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setIsUploadHealthConnect(cursor.isNull(offset + 78) ? null : cursor.getInt(offset + 78));
        entity.setMeasureModeFlags(cursor.isNull(offset + 79) ? null : cursor.getInt(offset + 79));
        entity.setIsUploadScenario(cursor.getInt(offset + 80));
        entity.setAlgorithm8Version(cursor.getInt(offset + 81));
        entity.setBodyFatMass(cursor.getDouble(offset + 82));
        entity.setProteinMass(cursor.getDouble(offset + 83));
        entity.setWaterMass(cursor.getDouble(offset + 84));
        // The int columns here are read with getInt, matching the bindLong calls that wrote them;
        // a stored value outside the int range would not survive this read.
        entity.setHallSensor(cursor.getInt(offset + 85));
        entity.setAppRevision(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setHwBleVersion(cursor.getInt(offset + 87));
        entity.setFirmwareVersion(cursor.getInt(offset + 88));
        entity.setKalman(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setDataBehavior(cursor.getInt(offset + 90));
        entity.setMaclan(cursor.getInt(offset + 91));
        // Last column, offset + 92; after this every field of the entity has been replaced.
        entity.setMa_distance(cursor.getDouble(offset + 92));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MeasureData entity, long rowId) {
        // The base class calls this after an insert with the row id SQLite returned. Storing it in
        // dbId means a later update or delete of the same object targets the new row, and hasKey
        // then returns true. Example: inserting an entity with dbId null into a newly created
        // table gives rowId 1, so dbId becomes 1.
        entity.setDbId(rowId);
        // The same value is returned as the entity's key, boxed to Long.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeasureData entity) {
        // Accepts null: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MeasureData entity) {
        // Unlike getKey, this calls a method on entity directly, so callers must pass a non-null
        // entity. An entity whose dbId is still null, such as one never inserted, reports that it
        // has no key.
        return entity.getDbId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always returns true; the base class reads this as the updateable flag for the
        // MeasureData entity type.
        return true;
    }
    
}
