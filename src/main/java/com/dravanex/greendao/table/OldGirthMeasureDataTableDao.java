/*
 * Maps OldGirthMeasureDataTable objects to rows of the SQLite table GIRTH_MEASURED_DATA through
 * greenDAO's AbstractDao, keyed by a nullable Long id. Its 35 columns keep one fixed order
 * everywhere: Property ordinals 0 to 34, the column list in createTable, statement parameters 1 to
 * 35 in both bindValues overloads, and cursor positions offset+0 to offset+34 in readKey and both
 * readEntity overloads. Writes go through bindValues, and updateKeyAfterInsert then stores the new
 * row id; reads go through readEntity. Adding or reordering a column means changing all of these
 * together, or values land in the wrong column.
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
 * DAO for table "GIRTH_MEASURED_DATA".
 */
public class OldGirthMeasureDataTableDao extends AbstractDao<OldGirthMeasureDataTable, Long> {

    /**
     * The same literal is written out again in createTable and dropTable rather than read from
     * this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "GIRTH_MEASURED_DATA";

    /**
     * Properties of entity OldGirthMeasureDataTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to column "_id". Every ordinal
         * below equals the column's position in createTable and its cursor offset, and is one less
         * than its bind index in bindValues; for example, ShoulderValue has ordinal 8 and is bound
         * at parameter 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GirthId = new Property(1, Long.class, "girthId", false, "GIRTH_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property TimeStamp = new Property(3, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property TimeZone = new Property(4, String.class, "timeZone", false, "TIME_ZONE");
        public final static Property Mac = new Property(5, String.class, "mac", false, "MAC");
        public final static Property ScaleName = new Property(6, String.class, "scaleName", false, "SCALE_NAME");
        public final static Property InternalModel = new Property(7, String.class, "internalModel", false, "INTERNAL_MODEL");
        /**
         * From here most measurements are a Float value column followed by an Integer unit column,
         * so each body part takes two consecutive ordinals, such as shoulder at 8 and 9 and arm at
         * 10 and 11.
         */
        public final static Property ShoulderValue = new Property(8, Float.class, "shoulderValue", false, "SHOULDER_VALUE");
        public final static Property ShoulderUnit = new Property(9, Integer.class, "shoulderUnit", false, "SHOULDER_UNIT");
        public final static Property ArmValue = new Property(10, Float.class, "armValue", false, "ARM_VALUE");
        public final static Property ArmUnit = new Property(11, Integer.class, "armUnit", false, "ARM_UNIT");
        public final static Property RightArmValue = new Property(12, Float.class, "rightArmValue", false, "RIGHT_ARM_VALUE");
        public final static Property RightArmUnit = new Property(13, Integer.class, "rightArmUnit", false, "RIGHT_ARM_UNIT");
        public final static Property ChestValue = new Property(14, Float.class, "chestValue", false, "CHEST_VALUE");
        public final static Property ChestUnit = new Property(15, Integer.class, "chestUnit", false, "CHEST_UNIT");
        public final static Property WaistValue = new Property(16, Float.class, "waistValue", false, "WAIST_VALUE");
        public final static Property WaistUnit = new Property(17, Integer.class, "waistUnit", false, "WAIST_UNIT");
        public final static Property HipValue = new Property(18, Float.class, "hipValue", false, "HIP_VALUE");
        public final static Property HipUnit = new Property(19, Integer.class, "hipUnit", false, "HIP_UNIT");
        public final static Property ThighValue = new Property(20, Float.class, "thighValue", false, "THIGH_VALUE");
        public final static Property ThighUnit = new Property(21, Integer.class, "thighUnit", false, "THIGH_UNIT");
        public final static Property RightThighValue = new Property(22, Float.class, "rightThighValue", false, "RIGHT_THIGH_VALUE");
        public final static Property RightThighUnit = new Property(23, Integer.class, "rightThighUnit", false, "RIGHT_THIGH_UNIT");
        public final static Property CalfValue = new Property(24, Float.class, "calfValue", false, "CALF_VALUE");
        public final static Property CalfUnit = new Property(25, Integer.class, "calfUnit", false, "CALF_UNIT");
        public final static Property RightCalfValue = new Property(26, Float.class, "rightCalfValue", false, "RIGHT_CALF_VALUE");
        public final static Property RightCalfUnit = new Property(27, Integer.class, "rightCalfUnit", false, "RIGHT_CALF_UNIT");
        /**
         * WhrValue is the one Float column with no unit column after it; the two Integer columns
         * that follow are status fields, not units.
         */
        public final static Property WhrValue = new Property(28, Float.class, "whrValue", false, "WHR_VALUE");
        public final static Property StatusType = new Property(29, Integer.class, "statusType", false, "STATUS_TYPE");
        public final static Property OnlineType = new Property(30, Integer.class, "onlineType", false, "ONLINE_TYPE");
        /**
         * The neck and abdomen pairs sit after the status columns, at ordinals 31 to 34, not next
         * to the other measurements; createTable, bindValues and readEntity follow this same
         * order.
         */
        public final static Property NeckValue = new Property(31, Float.class, "neckValue", false, "NECK_VALUE");
        public final static Property NeckUnit = new Property(32, Integer.class,"neckUnit", false, "NECK_UNIT");
        public final static Property AbdomenValue = new Property(33, Float.class, "abdomenValue", false, "ABDOMEN_VALUE");
        public final static Property AbdomenUnit =new Property(34, Integer.class,"abdomenUnit", false, "ABDOMEN_UNIT");
    }


    /**
     * Builds the DAO from greenDAO's DaoConfig alone, without a session.
     */
    public OldGirthMeasureDataTableDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands a DaoSession to AbstractDao along with the config; neither constructor adds state
     * of its own.
     */
    public OldGirthMeasureDataTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Builds one CREATE TABLE statement and runs it with execSQL. With ifNotExists true the
        // text starts CREATE TABLE IF NOT EXISTS "GIRTH_MEASURED_DATA" (, so a second call on the
        // same database does nothing; with false SQLite raises an error if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE " + constraint + "\"GIRTH_MEASURED_DATA\" (");
        // "_id" is INTEGER PRIMARY KEY, which SQLite makes an alias for the row id, so a row
        // inserted with a NULL id is given a new id; updateKeyAfterInsert later stores that id in
        // the entity.
        builder.append("\"_id\" INTEGER PRIMARY KEY ,");
        builder.append("\"GIRTH_ID\" INTEGER,");
        builder.append("\"USER_ID\" INTEGER,");
        builder.append("\"TIME_STAMP\" INTEGER,");
        builder.append("\"TIME_ZONE\" TEXT,");
        builder.append("\"MAC\" TEXT,");
        builder.append("\"SCALE_NAME\" TEXT,");
        builder.append("\"INTERNAL_MODEL\" TEXT,");
        // Float fields are stored as REAL, and Integer units, like the Long fields, as INTEGER.
        // Every column except "_id" is nullable, which matches the null checks in bindValues and
        // the isNull checks in readEntity.
        builder.append("\"SHOULDER_VALUE\" REAL,");
        builder.append("\"SHOULDER_UNIT\" INTEGER,");
        builder.append("\"ARM_VALUE\" REAL,");
        builder.append("\"ARM_UNIT\" INTEGER,");
        builder.append("\"RIGHT_ARM_VALUE\" REAL,");
        builder.append("\"RIGHT_ARM_UNIT\" INTEGER,");
        builder.append("\"CHEST_VALUE\" REAL,");
        builder.append("\"CHEST_UNIT\" INTEGER,");
        builder.append("\"WAIST_VALUE\" REAL,");
        builder.append("\"WAIST_UNIT\" INTEGER,");
        builder.append("\"HIP_VALUE\" REAL,");
        builder.append("\"HIP_UNIT\" INTEGER,");
        builder.append("\"THIGH_VALUE\" REAL,");
        builder.append("\"THIGH_UNIT\" INTEGER,");
        builder.append("\"RIGHT_THIGH_VALUE\" REAL,");
        builder.append("\"RIGHT_THIGH_UNIT\" INTEGER,");
        builder.append("\"CALF_VALUE\" REAL,");
        builder.append("\"CALF_UNIT\" INTEGER,");
        builder.append("\"RIGHT_CALF_VALUE\" REAL,");
        builder.append("\"RIGHT_CALF_UNIT\" INTEGER,");
        builder.append("\"WHR_VALUE\" REAL,");
        builder.append("\"STATUS_TYPE\" INTEGER,");
        builder.append("\"ONLINE_TYPE\" INTEGER,");
        builder.append("\"NECK_VALUE\" REAL,");
        builder.append("\"NECK_UNIT\" INTEGER,");
        builder.append("\"ABDOMEN_VALUE\" REAL,");
        // The last column closes both the column list and the statement, so a new column must go
        // before it, with a comma, at the same position as its new Property ordinal.
        builder.append("\"ABDOMEN_UNIT\" INTEGER);");
        db.execSQL(builder.toString());
    }

    /**
     * With ifExists false the SQL is DROP TABLE "GIRTH_MEASURED_DATA", which SQLite rejects if the
     * table is absent. With true it becomes DROP TABLE IF EXISTS "GIRTH_MEASURED_DATA", and a
     * missing table is not an error. All rows are lost either way.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIRTH_MEASURED_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Returning true tells AbstractDao that stored entities of this type may be updated in place,
     * which relies on their id being set.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Copies an entity into a prepared insert or update statement used through greenDAO's Database
     * wrapper. Parameter n receives the field with Property ordinal n-1. A null field is skipped,
     * so its parameter stays unbound and SQLite writes NULL.
     */
    @SuppressWarnings("Duplicates")
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldGirthMeasureDataTable entity) {
        // A prepared statement can be reused for several entities. Clearing first stops a value
        // bound for the previous entity from staying on a parameter whose field is now null.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so an insert stores NULL in "_id" and SQLite picks
        // the row id. A set id, say 12, is written as is, and on a plain insert an id already in
        // the table makes SQLite reject the row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long girthId = entity.getGirthId();
        if (girthId != null) {
            stmt.bindLong(2, girthId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        // TIME_STAMP and the other Long fields go through bindLong unchanged; no unit or time-zone
        // conversion happens here.
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(4, timeStamp);
        }

        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(5, timeZone);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(7, scaleName);
        }
        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(8, internalModel);
        }

        // bindDouble widens the Float to double, so 35.2f is bound as about 35.20000076.
        // readEntity narrows it back with getFloat, so the stored Float survives a round trip.
        Float shoulderValue = entity.getShoulderValue();
        if (shoulderValue != null) {
            stmt.bindDouble(9, shoulderValue);
        }

        // Integer units are widened to long for bindLong and read back with getInt, and any int
        // value fits both ways.
        Integer shoulderUnit = entity.getShoulderUnit();
        if (shoulderUnit != null) {
            stmt.bindLong(10, shoulderUnit);
        }

        Float armValue = entity.getArmValue();
        if (armValue != null) {
            stmt.bindDouble(11, armValue);
        }

        Integer armUnit = entity.getArmUnit();
        if (armUnit != null) {
            stmt.bindLong(12, armUnit);
        }

        Float rightArmValue = entity.getRightArmValue();
        if (rightArmValue != null) {
            stmt.bindDouble(13, rightArmValue);
        }

        Integer rightArmUnit = entity.getRightArmUnit();
        if (rightArmUnit != null) {
            stmt.bindLong(14, rightArmUnit);
        }

        Float chestValue = entity.getChestValue();
        if (chestValue != null) {
            stmt.bindDouble(15, chestValue);
        }

        Integer chestUnit = entity.getChestUnit();
        if (chestUnit != null) {
            stmt.bindLong(16, chestUnit);
        }

        Float waistValue = entity.getWaistValue();
        if (waistValue != null) {
            stmt.bindDouble(17, waistValue);
        }

        Integer waistUnit = entity.getWaistUnit();
        if (waistUnit != null) {
            stmt.bindLong(18, waistUnit);
        }

        Float hipValue = entity.getHipValue();
        if (hipValue != null) {
            stmt.bindDouble(19, hipValue);
        }

        Integer hipUnit = entity.getHipUnit();
        if (hipUnit != null) {
            stmt.bindLong(20, hipUnit);
        }

        Float thighValue = entity.getThighValue();
        if (thighValue != null) {
            stmt.bindDouble(21, thighValue);
        }

        Integer thighUnit = entity.getThighUnit();
        if (thighUnit != null) {
            stmt.bindLong(22, thighUnit);
        }

        Float rightThighValue = entity.getRightThighValue();
        if (rightThighValue != null) {
            stmt.bindDouble(23, rightThighValue);
        }

        Integer rightThighUnit = entity.getRightThighUnit();
        if (rightThighUnit != null) {
            stmt.bindLong(24, rightThighUnit);
        }

        Float calfValue = entity.getCalfValue();
        if (calfValue != null) {
            stmt.bindDouble(25, calfValue);
        }

        Integer calfUnit = entity.getCalfUnit();
        if (calfUnit != null) {
            stmt.bindLong(26, calfUnit );
        }
        Float rightCalfValue = entity.getRightCalfValue();
        if (rightCalfValue != null) {
            stmt.bindDouble(27, rightCalfValue);
        }
        Integer rightCalfUnit = entity.getRightCalfUnit();
        if (rightCalfUnit != null) {
            stmt.bindLong(28, rightCalfUnit);
        }
        // Parameter 29 is whrValue, the value with no unit parameter beside it, so the Integer
        // parameters 30 and 31 are statusType and onlineType.
        Float whrValue = entity.getWhrValue();
        if (whrValue != null) {
            stmt.bindDouble(29, whrValue);
        }

        Integer statusType = entity.getStatusType();
        if (statusType != null) {
            stmt.bindLong(30, statusType);
        }
        Integer onlineType = entity.getOnlineType();
        if (onlineType != null) {
            stmt.bindLong(31, onlineType);
        }

        Float neckValue = entity.getNeckValue();
        if (neckValue != null) {
            stmt.bindDouble(32, neckValue);
        }

        Integer neckUnit = entity.getNeckUnit();
        if (neckUnit != null) {
            stmt.bindLong(33, neckUnit);
        }

        Float abdomenValue = entity.getAbdomenValue();
        if (abdomenValue != null) {
            stmt.bindDouble(34, abdomenValue);
        }

        // Parameter 35 is the last one and matches the 35th column, ABDOMEN_UNIT. A new field must
        // get parameter 36 in both overloads and the same slot in createTable.
        Integer abdomenUnit = entity.getAbdomenUnit();
        if (abdomenUnit != null) {
            stmt.bindLong(35, abdomenUnit);
        }
    }

    /**
     * Applies the same mapping as the DatabaseStatement overload, but to Android's SQLiteStatement
     * directly. Both overloads must bind identical indexes, because AbstractDao may call either
     * one, and a change made to only one would make rows differ depending on which path wrote
     * them.
     */
    @SuppressWarnings("Duplicates")
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldGirthMeasureDataTable entity) {
        // Clearing resets every parameter to NULL, which is what leaves skipped null fields as
        // NULL in the row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long girthId = entity.getGirthId();
        if (girthId != null) {
            stmt.bindLong(2, girthId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(4, timeStamp);
        }

        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(5, timeZone);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        String scaleName = entity.getScaleName();
        if (scaleName != null) {
            stmt.bindString(7, scaleName);
        }

        // The four text fields, parameters 5 to 8, use bindString. An empty string is bound as an
        // empty value; only null stays NULL.
        String internalModel = entity.getInternalModel();
        if (internalModel != null) {
            stmt.bindString(8, internalModel);
        }

        Float shoulderValue = entity.getShoulderValue();
        if (shoulderValue != null) {
            stmt.bindDouble(9, shoulderValue);
        }

        Integer shoulderUnit = entity.getShoulderUnit();
        if (shoulderUnit != null) {
            stmt.bindLong(10, shoulderUnit);
        }

        Float armValue = entity.getArmValue();
        if (armValue != null) {
            stmt.bindDouble(11, armValue);
        }

        Integer armUnit = entity.getArmUnit();
        if (armUnit != null) {
            stmt.bindLong(12, armUnit);
        }

        Float rightArmValue = entity.getRightArmValue();
        if (rightArmValue != null) {
            stmt.bindDouble(13, rightArmValue);
        }

        Integer rightArmUnit = entity.getRightArmUnit();
        if (rightArmUnit != null) {
            stmt.bindLong(14, rightArmUnit);
        }

        Float chestValue = entity.getChestValue();
        if (chestValue != null) {
            stmt.bindDouble(15, chestValue);
        }

        Integer chestUnit = entity.getChestUnit();
        if (chestUnit != null) {
            stmt.bindLong(16, chestUnit);
        }

        Float waistValue = entity.getWaistValue();
        if (waistValue != null) {
            stmt.bindDouble(17, waistValue);
        }

        Integer waistUnit = entity.getWaistUnit();
        if (waistUnit != null) {
            stmt.bindLong(18, waistUnit);
        }

        Float hipValue = entity.getHipValue();
        if (hipValue != null) {
            stmt.bindDouble(19, hipValue);
        }

        Integer hipUnit = entity.getHipUnit();
        if (hipUnit != null) {
            stmt.bindLong(20, hipUnit);
        }

        Float thighValue = entity.getThighValue();
        if (thighValue != null) {
            stmt.bindDouble(21, thighValue);
        }

        Integer thighUnit = entity.getThighUnit();
        if (thighUnit != null) {
            stmt.bindLong(22, thighUnit);
        }

        Float rightThighValue = entity.getRightThighValue();
        if (rightThighValue != null) {
            stmt.bindDouble(23, rightThighValue);
        }

        Integer rightThighUnit = entity.getRightThighUnit();
        if (rightThighUnit != null) {
            stmt.bindLong(24, rightThighUnit);
        }

        Float calfValue = entity.getCalfValue();
        if (calfValue != null) {
            stmt.bindDouble(25, calfValue);
        }

        Integer calfUnit = entity.getCalfUnit();
        if (calfUnit != null) {
            stmt.bindLong(26, calfUnit);
        }

        Float rightCalfValue = entity.getRightCalfValue();
        if (rightCalfValue != null) {
            stmt.bindDouble(27, rightCalfValue);
        }

        Integer rightCalfUnit = entity.getRightCalfUnit();
        if (rightCalfUnit != null) {
            stmt.bindLong(28, rightCalfUnit);
        }

        Float whrValue = entity.getWhrValue();
        if (whrValue != null) {
            stmt.bindDouble(29, whrValue);
        }

        // statusType and onlineType are plain Integers bound with bindLong, with no matching value
        // column.
        Integer statusType = entity.getStatusType();
        if (statusType != null) {
            stmt.bindLong(30, statusType);
        }
        Integer onlineType = entity.getOnlineType();
        if (onlineType != null) {
            stmt.bindLong(31, onlineType);
        }

        Float neckValue = entity.getNeckValue();
        if (neckValue != null) {
            stmt.bindDouble(32, neckValue);
        }

        Integer neckUnit = entity.getNeckUnit();
        if (neckUnit != null) {
            stmt.bindLong(33, neckUnit);
        }

        Float abdomenValue = entity.getAbdomenValue();
        if (abdomenValue != null) {
            stmt.bindDouble(34, abdomenValue);
        }

        // As in the other overload, each null in the entity becomes a SQL NULL here, and
        // readEntity turns it back into null through its isNull checks.
        Integer abdomenUnit = entity.getAbdomenUnit();
        if(abdomenUnit != null){
            stmt.bindLong(35, abdomenUnit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key from the column at offset, the first of this entity's 35
        // columns. A NULL there yields null rather than whatever getLong would give for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public OldGirthMeasureDataTable readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 35 columns starting at offset and passes them to the
        // constructor in ordinal order. The offset lets the row hold other columns first, so with
        // offset 5 the id is read from column 5 and abdomenUnit from column 39. Each isNull check
        // keeps a NULL column as a null field instead of a default number or empty value.
        OldGirthMeasureDataTable entity = new OldGirthMeasureDataTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // girthId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timeStamp
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timeZone
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mac
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // scaleName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), //internalModel
                cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // shoulderValue
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // shoulderUnit
                cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // armValue
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // armUnit
                cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // rightArmValue
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // rightArmUnit
                cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // chestValue
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // chestUnit
                cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // waistValue
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // waistUnit
                cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // hipValue
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // hipUnit
                cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // thighValue
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // thighUnit
                cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // rightThighValue
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // rightThighUnit
                cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24), // calfValue
                cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // calfUnit
                cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26), // rightCalfValue
                cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // rightCalfUnit
                cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28), // whrValue
                cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // statusType
                cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30),  //onlineType
                cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31), //neckValue
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), //neckUnit
                cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33), //abdomenValue
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34) // abdomenUnit
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OldGirthMeasureDataTable entity, int offset) {
        // Overwrites every field of an existing entity from the same 35 columns, in the same order
        // as the constructor call above. A column read as NULL clears the field even if it held a
        // value before, and the setter order must stay in step with the Property ordinals.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGirthId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTimeStamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTimeZone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScaleName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInternalModel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShoulderValue(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setShoulderUnit(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setArmValue(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setArmUnit(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRightArmValue(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setRightArmUnit(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setChestValue(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setChestUnit(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setWaistValue(cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16));
        entity.setWaistUnit(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setHipValue(cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18));
        entity.setHipUnit(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setThighValue(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setThighUnit(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setRightThighValue(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setRightThighUnit(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCalfValue(cursor.isNull(offset + 24) ? null : cursor.getFloat(offset + 24));
        entity.setCalfUnit(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setRightCalfValue(cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26));
        entity.setRightCalfUnit(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setWhrValue(cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28));
        entity.setStatusType(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setOnlineType(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setNeckValue(cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31));
        entity.setNeckUnit(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setAbdomenValue(cursor.isNull(offset + 33) ? null : cursor.getFloat(offset + 33));
        entity.setAbdomenUnit(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(OldGirthMeasureDataTable entity, long rowId) {
        // rowId is the id SQLite gave the inserted row, and storing it makes hasKey true so later
        // updates can find the row. For example, after an insert with a NULL id that got row id
        // 12, the entity's id becomes 12.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(OldGirthMeasureDataTable entity) {
        // Returns the entity's id, or null both for a null entity and for one whose id was never
        // set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(OldGirthMeasureDataTable entity) {
        // True only once the id is set, whether by the caller, by updateKeyAfterInsert after an
        // insert, or by readEntity from a non-NULL "_id". Unlike getKey, this method needs a
        // non-null entity.
        return entity.getId() != null;
    }

}
