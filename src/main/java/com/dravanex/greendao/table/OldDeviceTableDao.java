/*
 * Maps OldDeviceTable objects to rows of an SQLite table through greenDAO's AbstractDao, using the
 * Long id as key. createTable and dropTable manage the schema. On insert or update, greenDAO calls
 * a bindValues overload to copy the 13 fields into statement parameters, and updateKeyAfterInsert
 * then stores the new row id back in the entity. On query, readEntity and readKey rebuild values
 * from a cursor. Column order in createTable, Property ordinals, bind parameter indices and cursor
 * offsets all follow one 0 to 12 order and must change together.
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

public class OldDeviceTableDao extends AbstractDao<OldDeviceTable, Long> {

  /**
   * createTable and dropTable repeat this name as a literal instead of using the constant, so
   * renaming the table means editing all three places.
   */
  public static final String TABLENAME = "KING_NEW_DEVICE";

  /**
   * Properties of entity OldDeviceTable.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {

    /**
     * Each Property lists, in order: ordinal, Java type, field name, primary-key flag and column
     * name. The ordinal equals the cursor column offset and is one less than the bind index. Only
     * Id is flagged as primary key, in column _id.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
    public final static Property UseId = new Property(2, Long.class, "useId", false, "USE_ID");
    /**
     * The Java type is Date, but the column is INTEGER, holding milliseconds.
     */
    public final static Property BindTime = new Property(3, Date.class, "bindTime", false,
        "BIND_TIME");
    public final static Property ScaleType = new Property(4, Integer.class, "scaleType", false,
        "SCALE_TYPE");
    public final static Property SofeWareVersion = new Property(5, Integer.class, "sofeWareVersion",
        false, "SOFE_WARE_VERSION");
    public final static Property DeviceType = new Property(6, Integer.class, "deviceType", false,
        "DEVICE_TYPE");
    public final static Property ScaleName = new Property(7, String.class, "scaleName", false,
        "SCALE_NAME");
    public final static Property InternalModel = new Property(8, String.class, "internalModel",
        false, "INTERNAL_MODEL");
    public final static Property Alias = new Property(9, String.class, "alias", false, "ALIAS");
    public final static Property UploadStatus = new Property(10, Integer.class, "uploadStatus",
        false, "UPLOAD_STATUS");
    /**
     * The Java type is Boolean, stored in an INTEGER column as 1 or 0.
     */
    public final static Property IsBatteryScale = new Property(11, Boolean.class, "isBatteryScale",
        false, "IS_BATTERY_SCALE");

    public final static Property Wifi_name = new Property(12, String.class, "wifi_name", false,
        "WIFI_NAME");
  }

  /**
   * Builds a DAO without a session, for standalone use.
   */
  public OldDeviceTableDao(DaoConfig config) {
    super(config);
  }

  /**
   * Builds a DAO tied to a DaoSession, so it can take part in that session's operations.
   */
  public OldDeviceTableDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, and a second
    // call does nothing. When false, a second call fails because the table already exists.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"KING_NEW_DEVICE\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"MAC\" TEXT," + // 1: mac
        "\"USE_ID\" INTEGER," + // 2: useId
        "\"BIND_TIME\" INTEGER," + // 3: bindTime
        "\"SCALE_TYPE\" INTEGER," + // 4: scaleType
        "\"SOFE_WARE_VERSION\" INTEGER," + // 5: sofeWareVersion
        "\"DEVICE_TYPE\" INTEGER," + // 6: deviceType
        "\"SCALE_NAME\" TEXT," + // 7: scaleName
        "\"INTERNAL_MODEL\" TEXT," + // 8: internalModel
        "\"ALIAS\" TEXT," + // 9: alias
        "\"UPLOAD_STATUS\" INTEGER," + // 10: uploadStatus
        "\"IS_BATTERY_SCALE\" INTEGER," + // 11: isBatteryScale
        "\"WIFI_NAME\" TEXT);"); // 12: wifi_name
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    // When ifExists is false, dropping a table that is not there raises an SQL error.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KING_NEW_DEVICE\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, OldDeviceTable entity) {
    // A statement may be reused for many entities. Clearing first makes every field the current
    // entity leaves null bind as NULL, instead of keeping the previous entity's value.
    stmt.clearBindings();

    // The id is bound only when set. If it is null, parameter 1 stays NULL and SQLite's
    // AUTOINCREMENT chooses the row id.
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String mac = entity.getMac();
    if (mac != null) {
      stmt.bindString(2, mac);
    }

    Long useId = entity.getUseId();
    if (useId != null) {
      stmt.bindLong(3, useId);
    }

    Date bindTime = entity.getBindTime();
    if (bindTime != null) {
      // The date is stored as epoch milliseconds from getTime(). readEntity turns it back into a
      // Date with new Date(long).
      stmt.bindLong(4, bindTime.getTime());
    }

    Integer scaleType = entity.getScaleType();
    if (scaleType != null) {
      // The Integer is widened to long because the statement has no int binder. readEntity reads
      // it back with getInt.
      stmt.bindLong(5, scaleType);
    }

    Integer sofeWareVersion = entity.getSofeWareVersion();
    if (sofeWareVersion != null) {
      stmt.bindLong(6, sofeWareVersion);
    }

    Integer deviceType = entity.getDeviceType();
    if (deviceType != null) {
      stmt.bindLong(7, deviceType);
    }

    String scaleName = entity.getScaleName();
    if (scaleName != null) {
      stmt.bindString(8, scaleName);
    }

    String internalModel = entity.getInternalModel();
    if (internalModel != null) {
      stmt.bindString(9, internalModel);
    }

    String alias = entity.getAlias();
    if (alias != null) {
      stmt.bindString(10, alias);
    }

    Integer uploadStatus = entity.getUploadStatus();
    if (uploadStatus != null) {
      stmt.bindLong(11, uploadStatus);
    }

    Boolean isBatteryScale = entity.getIsBatteryScale();
    if (isBatteryScale != null) {
      // true becomes 1 and false becomes 0. A null skips binding and stays NULL, so all three
      // states survive a round trip.
      stmt.bindLong(12, isBatteryScale ? 1L : 0L);
    }

    String wifi_name = entity.getWifi_name();
    if (wifi_name != null) {
      // Index 13 is the last parameter. Each index is the Property ordinal plus 1, because SQLite
      // parameter indices start at 1.
      stmt.bindString(13, wifi_name);
    }
  }

  /**
   * Same binding as the overload above, but for a raw Android SQLiteStatement. Both overloads must
   * bind the same indices in the same way.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, OldDeviceTable entity) {
    stmt.clearBindings();

    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    String mac = entity.getMac();
    if (mac != null) {
      stmt.bindString(2, mac);
    }

    Long useId = entity.getUseId();
    if (useId != null) {
      stmt.bindLong(3, useId);
    }

    Date bindTime = entity.getBindTime();
    if (bindTime != null) {
      stmt.bindLong(4, bindTime.getTime());
    }

    Integer scaleType = entity.getScaleType();
    if (scaleType != null) {
      stmt.bindLong(5, scaleType);
    }

    Integer sofeWareVersion = entity.getSofeWareVersion();
    if (sofeWareVersion != null) {
      stmt.bindLong(6, sofeWareVersion);
    }

    Integer deviceType = entity.getDeviceType();
    if (deviceType != null) {
      stmt.bindLong(7, deviceType);
    }

    String scaleName = entity.getScaleName();
    if (scaleName != null) {
      stmt.bindString(8, scaleName);
    }

    String internalModel = entity.getInternalModel();
    if (internalModel != null) {
      stmt.bindString(9, internalModel);
    }

    String alias = entity.getAlias();
    if (alias != null) {
      stmt.bindString(10, alias);
    }

    Integer uploadStatus = entity.getUploadStatus();
    if (uploadStatus != null) {
      stmt.bindLong(11, uploadStatus);
    }

    Boolean isBatteryScale = entity.getIsBatteryScale();
    if (isBatteryScale != null) {
      stmt.bindLong(12, isBatteryScale ? 1L : 0L);
    }

    String wifi_name = entity.getWifi_name();
    if (wifi_name != null) {
      stmt.bindString(13, wifi_name);
    }
  }

  @Override
  protected final Long updateKeyAfterInsert(OldDeviceTable entity, long rowId) {
    // rowId is the id SQLite assigned on insert. It is written into the entity so later updates
    // and deletes can find the row. For example, an entity with a null id inserted into a newly
    // created, empty table gets rowId 1, and getId() then returns 1.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long getKey(OldDeviceTable entity) {
    // Returns null both for a null entity and for an entity that has not been saved.
    if (entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(OldDeviceTable entity) {
    // True once an insert has set the id or a caller has set it by hand.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    // Tells greenDAO the entity can be written back into, as updateKeyAfterInsert and the in-place
    // readEntity do through the setters.
    return true;
  }

  @Override
  public OldDeviceTable readEntity(Cursor cursor, int offset) {
    // offset is the cursor column where this entity's columns begin, and column offset+k holds
    // Property ordinal k. With offset 0, _id is read from column 0 and WIFI_NAME from column 12;
    // with offset 5 they move to 5 and 17. Each isNull check keeps SQL NULL as Java null.
    // isBatteryScale reads true for any non-zero stored value.
    OldDeviceTable entity = new OldDeviceTable( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
        cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // useId
        cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // bindTime
        cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // scaleType
        cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sofeWareVersion
        cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // deviceType
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // scaleName
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // internalModel
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // alias
        cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // uploadStatus
        cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isBatteryScale
        cursor.isNull(offset + 12) ? null
            : cursor.getString(offset + 12) // wifi_name
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, OldDeviceTable entity, int offset) {
    // Reuses an existing instance and sets all 13 fields, nulls included, so nothing from the
    // instance's earlier contents survives.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setUseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    entity.setBindTime(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
    entity.setScaleType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    entity.setSofeWareVersion(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    entity.setDeviceType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    entity.setScaleName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setInternalModel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setAlias(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setUploadStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    entity.setIsBatteryScale(
        cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
    entity.setWifi_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Reads only column offset+0, where the _id key sits, without building an entity.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }
}
