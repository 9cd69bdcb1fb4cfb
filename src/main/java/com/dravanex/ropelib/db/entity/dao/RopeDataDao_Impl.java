/*
 * Stores and reads rows of the SQLite table RopeData through Room's runtime classes, and maps
 * caller-built raw queries onto RopeData, KeyInformationData and CollectInformationData objects.
 * Write methods bind values into statements created once in the constructor and run them inside a
 * transaction on the shared RoomDatabase, while insertOrReplace hands its list to the interface's
 * default body. Fixed-SQL readers bind arguments into a pooled RoomSQLiteQuery, walk the cursor,
 * and copy all 16 columns into the RopeData constructor in one fixed order. They then close the
 * cursor and release the query in finally. The raw-query readers tolerate missing columns by
 * substituting null or zero.
 */
package com.dravanex.ropelib.db.entity.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravanex.ropelib.db.entity.RopeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements RopeDataDao against a single RoomDatabase. Apart from the five final fields set in
 * the constructor it keeps no state, so what each method does depends only on its arguments and
 * the table contents.
 */
public final class RopeDataDao_Impl implements RopeDataDao {
  /**
   * Every statement, transaction and query in this class goes through this database, and the
   * adapters and shared statements below are tied to it when they are constructed.
   */
  private final RoomDatabase __db;

  /**
   * Writes RopeData objects with INSERT OR REPLACE. Both insert and insertAll use it, so they
   * follow the same conflict rule and column order.
   */
  private final EntityInsertionAdapter<RopeData> __insertionAdapterOfRopeData;

  /**
   * Deletes by id only; both delete overloads share it.
   */
  private final EntityDeletionOrUpdateAdapter<RopeData> __deletionAdapterOfRopeData;

  /**
   * Reusable statement for migrate. SharedSQLiteStatement compiles its SQL on first acquire and
   * hands the same compiled statement back after each release, so each call's binds overwrite the
   * previous call's values.
   */
  private final SharedSQLiteStatement __preparedStmtOfMigrate;

  /**
   * Reusable statement for migrateUnknown. Its SQL has no placeholders, so nothing is bound before
   * it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfMigrateUnknown;

  /**
   * Builds the two entity adapters and two shared statements against the given database. No SQL is
   * compiled here; each createQuery string is only read when its adapter or statement first needs
   * a compiled statement.
   */
  public RopeDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRopeData = new EntityInsertionAdapter<RopeData>(__db) {
      @Override
      public String createQuery() {
        // The 16 placeholders follow the column list, and bind must fill them in the same order.
        // nullif(?, 0) turns an id of 0 into NULL. For an integer primary key SQLite then picks a
        // fresh rowid, so an object with id 0 becomes a new row, while a non-zero id already
        // present as a key has its row replaced. OR REPLACE also removes any other row that
        // conflicts on a unique constraint before inserting.
        return "INSERT OR REPLACE INTO `RopeData` (`id`,`rope_record_id`,`user_id`,`mac`,`internal_model`,`scale_name`,`jump_mode`,`jump_mode_value`,`tick_time`,`record_timestamp`,`jump_count`,`calorie`,`average_speed`,`max_speed`,`remark`,`sport_record_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RopeData value) {
        // The id is bound as a long; a value of 0 reaches the table as NULL because of nullif in
        // the SQL.
        stmt.bindLong(1, value.getId());
        // A nullable text column is bound with bindNull when its getter returns null, because the
        // platform's bindString rejects a null value with IllegalArgumentException. The same
        // pattern repeats for indices 3, 4, 5, 6, 15 and 16.
        if (value.getRopeRecordId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRopeRecordId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getMac() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMac());
        }
        if (value.getInternalModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInternalModel());
        }
        if (value.getScaleName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScaleName());
        }
        // Primitive int getters need no null check. Indices 7 to 14 must stay in step with the
        // column list, or values land in the wrong columns without any error.
        stmt.bindLong(7, value.getJumpMode());
        stmt.bindLong(8, value.getJumpModeValue());
        stmt.bindLong(9, value.getTickTime());
        stmt.bindLong(10, value.getRecordTimestamp());
        stmt.bindLong(11, value.getJumpCount());
        // Calorie is the only floating-point column and uses bindDouble; the average and max speed
        // that follow go back to bindLong.
        stmt.bindDouble(12, value.getCalorie());
        stmt.bindLong(13, value.getAverageSpeed());
        stmt.bindLong(14, value.getMaxSpeed());
        if (value.getRemark() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRemark());
        }
        // Index 16 is the last placeholder. Adding a column means extending both the SQL column
        // list and this sequence.
        if (value.getSportRecordId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSportRecordId());
        }
      }
    };
    this.__deletionAdapterOfRopeData = new EntityDeletionOrUpdateAdapter<RopeData>(__db) {
      @Override
      public String createQuery() {
        // Only the key is used to find the row. When no row has this id, the statement changes
        // nothing and raises no error.
        return "DELETE FROM `RopeData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RopeData value) {
        // Other fields of the passed object are ignored, so a stale copy with the right id still
        // deletes the current row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfMigrate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are matched with `=`, so a NULL bound to the second placeholder matches no row and
        // the call updates nothing.
        final String _query = "update RopeData set user_id = ? where user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMigrateUnknown = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets rope_record_id to an empty string on every row whose user_id is NULL or empty and
        // whose rope_record_id is non-empty. These are exactly the rows fetchUnknownData()
        // returns. After the update those rows match fetchStorageData() instead, because that
        // query accepts an empty rope_record_id.
        final String _query = "update RopeData set rope_record_id = '' WHERE (user_id IS NULL OR user_id = '') AND (rope_record_id IS NOT NULL AND rope_record_id != '')";
        return _query;
      }
    };
  }

  /**
   * Inserts every object in one transaction. Either all rows are written or, if any insert throws,
   * none are. An empty array opens and commits a transaction that changes nothing.
   */
  @Override
  public void insertAll(final RopeData... args) {
    // Room's check against making this blocking call from inside a suspending transaction. It runs
    // before beginTransaction, so a failure here leaves no transaction open.
    __db.assertNotSuspendingTransaction();
    // beginTransaction nests inside any transaction the caller already holds, and in that case
    // nothing is committed until the outer transaction ends.
    __db.beginTransaction();
    try {
      // The adapter binds and executes the INSERT once per element, reusing one compiled
      // statement.
      __insertionAdapterOfRopeData.insert(args);
      // Marks the work as successful; without this call endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths. It commits when setTransactionSuccessful was reached; otherwise it
      // rolls back and the exception keeps propagating.
      __db.endTransaction();
    }
  }

  /**
   * Single-object form of insertAll, with the same transaction and conflict handling. The new row
   * id is not returned.
   */
  @Override
  public void insert(final RopeData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRopeData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the default body declared on RopeDataDao with this instance as receiver. No transaction
   * or thread check is added here, so any atomicity depends on that default body.
   */
  @Override
  public void insertOrReplace(final List<RopeData> list) {
    RopeDataDao.DefaultImpls.insertOrReplace(this, list);
  }

  /**
   * Deletes the row whose id equals data's id inside its own transaction. The count of removed
   * rows is discarded.
   */
  @Override
  public void delete(final RopeData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and executes the DELETE once.
      __deletionAdapterOfRopeData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each given object by id in one transaction. Ids with no matching row are skipped
   * silently, and an empty array deletes nothing.
   */
  @Override
  public void delete(final RopeData... args) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple reuses one compiled DELETE and runs it once per element.
      __deletionAdapterOfRopeData.handleMultiple(args);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites user_id on matching rows with a single UPDATE. The arguments are bound before the
   * transaction starts, and the statement is released only after the transaction ends.
   */
  @Override
  public void migrate(final String oldUserId, final String userId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a fresh one if another call currently
    // holds it. It must be paired with the release in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMigrate.acquire();
    int _argIndex = 1;
    // A null argument is bound as SQL NULL rather than passed to bindString, which would throw.
    if (oldUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldUserId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // A single UPDATE is atomic by itself; the transaction lets it join an outer transaction the
    // caller may already hold.
    __db.beginTransaction();
    try {
      // Returns the number of changed rows, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back for reuse even when the update
      // throws. Using _stmt after this line would share it with the next caller.
      __preparedStmtOfMigrate.release(_stmt);
    }
  }

  /**
   * Runs the fixed cleanup UPDATE, which takes no arguments, inside its own transaction. A second
   * call right after the first changes no rows, because no ownerless row is left with a non-empty
   * rope_record_id.
   */
  @Override
  public void migrateUnknown() {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire and release pairing as migrate. With no placeholders, the statement
    // can run as soon as it is acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMigrateUnknown.acquire();
    __db.beginTransaction();
    try {
      // Changes every qualifying row in one statement; the changed-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMigrateUnknown.release(_stmt);
    }
  }

  /**
   * Returns all rows owned by userId, in no order the query fixes. Because the filter uses `=`, a
   * null userId matches nothing and yields an empty list, unlike selectBy, which uses IS.
   */
  @Override
  public List<RopeData> selectAllByUserId(final String userId) {
    final String _sql = "SELECT * FROM RopeData WHERE user_id = ?";
    // Takes a pooled query object sized for one argument. release() in finally returns it to the
    // pool, after which it must not be touched.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; the null signal means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name once, before the loop. getColumnIndexOrThrow throws if
      // the result lacks a column, so the table schema and these names must match exactly.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRopeRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rope_record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfInternalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_model");
      final int _cursorIndexOfScaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_name");
      final int _cursorIndexOfJumpMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode");
      final int _cursorIndexOfJumpModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode_value");
      final int _cursorIndexOfTickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_time");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "record_timestamp");
      final int _cursorIndexOfJumpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_count");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSportRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_record_id");
      // The list is sized from the row count. An empty result gives an empty list, never null.
      final List<RopeData> _result = new ArrayList<RopeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RopeData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRopeRecordId;
        // Each text column is checked for NULL first, so a stored NULL reaches RopeData as null.
        if (_cursor.isNull(_cursorIndexOfRopeRecordId)) {
          _tmpRopeRecordId = null;
        } else {
          _tmpRopeRecordId = _cursor.getString(_cursorIndexOfRopeRecordId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final String _tmpInternalModel;
        if (_cursor.isNull(_cursorIndexOfInternalModel)) {
          _tmpInternalModel = null;
        } else {
          _tmpInternalModel = _cursor.getString(_cursorIndexOfInternalModel);
        }
        final String _tmpScaleName;
        if (_cursor.isNull(_cursorIndexOfScaleName)) {
          _tmpScaleName = null;
        } else {
          _tmpScaleName = _cursor.getString(_cursorIndexOfScaleName);
        }
        final int _tmpJumpMode;
        // Int columns are read without a NULL check; the platform cursor returns 0 for a NULL
        // stored there.
        _tmpJumpMode = _cursor.getInt(_cursorIndexOfJumpMode);
        final int _tmpJumpModeValue;
        _tmpJumpModeValue = _cursor.getInt(_cursorIndexOfJumpModeValue);
        final int _tmpTickTime;
        _tmpTickTime = _cursor.getInt(_cursorIndexOfTickTime);
        final int _tmpRecordTimestamp;
        _tmpRecordTimestamp = _cursor.getInt(_cursorIndexOfRecordTimestamp);
        final int _tmpJumpCount;
        _tmpJumpCount = _cursor.getInt(_cursorIndexOfJumpCount);
        final double _tmpCalorie;
        // calorie is read as a double; a stored NULL reads as 0.0.
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpSportRecordId;
        if (_cursor.isNull(_cursorIndexOfSportRecordId)) {
          _tmpSportRecordId = null;
        } else {
          _tmpSportRecordId = _cursor.getString(_cursorIndexOfSportRecordId);
        }
        // The argument order must match RopeData's constructor exactly. The compiler catches type
        // mismatches but not two swapped int or String columns.
        _item = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the pooled query is returned. Both run even when reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows that have no owner yet carry a rope_record_id; these are the rows migrateUnknown
   * later resets.
   */
  @Override
  public List<RopeData> fetchUnknownData() {
    // Both tests treat NULL and '' alike. user_id must be missing or empty, and rope_record_id
    // must be present and non-empty.
    final String _sql = "SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND (rope_record_id IS NOT NULL AND rope_record_id != '')";
    // Zero arguments: the SQL has no placeholders, so nothing is bound before running.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRopeRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rope_record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfInternalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_model");
      final int _cursorIndexOfScaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_name");
      final int _cursorIndexOfJumpMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode");
      final int _cursorIndexOfJumpModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode_value");
      final int _cursorIndexOfTickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_time");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "record_timestamp");
      final int _cursorIndexOfJumpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_count");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSportRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_record_id");
      final List<RopeData> _result = new ArrayList<RopeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RopeData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRopeRecordId;
        if (_cursor.isNull(_cursorIndexOfRopeRecordId)) {
          _tmpRopeRecordId = null;
        } else {
          _tmpRopeRecordId = _cursor.getString(_cursorIndexOfRopeRecordId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final String _tmpInternalModel;
        if (_cursor.isNull(_cursorIndexOfInternalModel)) {
          _tmpInternalModel = null;
        } else {
          _tmpInternalModel = _cursor.getString(_cursorIndexOfInternalModel);
        }
        final String _tmpScaleName;
        if (_cursor.isNull(_cursorIndexOfScaleName)) {
          _tmpScaleName = null;
        } else {
          _tmpScaleName = _cursor.getString(_cursorIndexOfScaleName);
        }
        final int _tmpJumpMode;
        _tmpJumpMode = _cursor.getInt(_cursorIndexOfJumpMode);
        final int _tmpJumpModeValue;
        _tmpJumpModeValue = _cursor.getInt(_cursorIndexOfJumpModeValue);
        final int _tmpTickTime;
        _tmpTickTime = _cursor.getInt(_cursorIndexOfTickTime);
        final int _tmpRecordTimestamp;
        _tmpRecordTimestamp = _cursor.getInt(_cursorIndexOfRecordTimestamp);
        final int _tmpJumpCount;
        _tmpJumpCount = _cursor.getInt(_cursorIndexOfJumpCount);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpSportRecordId;
        if (_cursor.isNull(_cursorIndexOfSportRecordId)) {
          _tmpSportRecordId = null;
        } else {
          _tmpSportRecordId = _cursor.getString(_cursorIndexOfSportRecordId);
        }
        _item = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows that have neither an owner nor a rope_record_id, with NULL and the empty string
   * counting alike on both columns. Together with fetchUnknownData(), it covers every row whose
   * user_id is NULL or empty, split on whether rope_record_id is set.
   */
  @Override
  public List<RopeData> fetchStorageData() {
    final String _sql = "SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND (rope_record_id IS NULL OR rope_record_id = '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRopeRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rope_record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfInternalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_model");
      final int _cursorIndexOfScaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_name");
      final int _cursorIndexOfJumpMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode");
      final int _cursorIndexOfJumpModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode_value");
      final int _cursorIndexOfTickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_time");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "record_timestamp");
      final int _cursorIndexOfJumpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_count");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSportRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_record_id");
      final List<RopeData> _result = new ArrayList<RopeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RopeData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRopeRecordId;
        if (_cursor.isNull(_cursorIndexOfRopeRecordId)) {
          _tmpRopeRecordId = null;
        } else {
          _tmpRopeRecordId = _cursor.getString(_cursorIndexOfRopeRecordId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final String _tmpInternalModel;
        if (_cursor.isNull(_cursorIndexOfInternalModel)) {
          _tmpInternalModel = null;
        } else {
          _tmpInternalModel = _cursor.getString(_cursorIndexOfInternalModel);
        }
        final String _tmpScaleName;
        if (_cursor.isNull(_cursorIndexOfScaleName)) {
          _tmpScaleName = null;
        } else {
          _tmpScaleName = _cursor.getString(_cursorIndexOfScaleName);
        }
        final int _tmpJumpMode;
        _tmpJumpMode = _cursor.getInt(_cursorIndexOfJumpMode);
        final int _tmpJumpModeValue;
        _tmpJumpModeValue = _cursor.getInt(_cursorIndexOfJumpModeValue);
        final int _tmpTickTime;
        _tmpTickTime = _cursor.getInt(_cursorIndexOfTickTime);
        final int _tmpRecordTimestamp;
        _tmpRecordTimestamp = _cursor.getInt(_cursorIndexOfRecordTimestamp);
        final int _tmpJumpCount;
        _tmpJumpCount = _cursor.getInt(_cursorIndexOfJumpCount);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpSportRecordId;
        if (_cursor.isNull(_cursorIndexOfSportRecordId)) {
          _tmpSportRecordId = null;
        } else {
          _tmpSportRecordId = _cursor.getString(_cursorIndexOfSportRecordId);
        }
        _item = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one row by owner, timestamp and optional mac, and returns null when none matches.
   */
  @Override
  public RopeData selectBy(final String userId, final int recordTimestamp, final String mac) {
    // `IFNULL(?, mac) IS mac` makes the mac filter optional. A null mac compares each row's mac
    // with itself, so any mac matches. A given mac must match exactly. IS also matches a NULL
    // user_id or mac with a NULL argument.
    final String _sql = "SELECT * FROM RopeData WHERE user_id IS ?  AND record_timestamp = ? AND IFNULL(?, mac) IS mac LIMIT 1";
    // The three placeholders are bound in order: user_id, record_timestamp, mac.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // The int timestamp widens to long for binding, so the comparison stays exact for every int
    // value.
    _statement.bindLong(_argIndex, recordTimestamp);
    _argIndex = 3;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRopeRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rope_record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfInternalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_model");
      final int _cursorIndexOfScaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_name");
      final int _cursorIndexOfJumpMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode");
      final int _cursorIndexOfJumpModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode_value");
      final int _cursorIndexOfTickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_time");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "record_timestamp");
      final int _cursorIndexOfJumpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_count");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSportRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_record_id");
      final RopeData _result;
      // Only the first row is read. With LIMIT 1 and no ORDER BY, the query does not fix which of
      // several matching rows comes back.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRopeRecordId;
        if (_cursor.isNull(_cursorIndexOfRopeRecordId)) {
          _tmpRopeRecordId = null;
        } else {
          _tmpRopeRecordId = _cursor.getString(_cursorIndexOfRopeRecordId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final String _tmpInternalModel;
        if (_cursor.isNull(_cursorIndexOfInternalModel)) {
          _tmpInternalModel = null;
        } else {
          _tmpInternalModel = _cursor.getString(_cursorIndexOfInternalModel);
        }
        final String _tmpScaleName;
        if (_cursor.isNull(_cursorIndexOfScaleName)) {
          _tmpScaleName = null;
        } else {
          _tmpScaleName = _cursor.getString(_cursorIndexOfScaleName);
        }
        final int _tmpJumpMode;
        _tmpJumpMode = _cursor.getInt(_cursorIndexOfJumpMode);
        final int _tmpJumpModeValue;
        _tmpJumpModeValue = _cursor.getInt(_cursorIndexOfJumpModeValue);
        final int _tmpTickTime;
        _tmpTickTime = _cursor.getInt(_cursorIndexOfTickTime);
        final int _tmpRecordTimestamp;
        _tmpRecordTimestamp = _cursor.getInt(_cursorIndexOfRecordTimestamp);
        final int _tmpJumpCount;
        _tmpJumpCount = _cursor.getInt(_cursorIndexOfJumpCount);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpSportRecordId;
        if (_cursor.isNull(_cursorIndexOfSportRecordId)) {
          _tmpSportRecordId = null;
        } else {
          _tmpSportRecordId = _cursor.getString(_cursorIndexOfSportRecordId);
        }
        _result = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
      } else {
        // No match gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Overload of fetchUnknownData that finds one ownerless row with an exact timestamp and mac.
   * Unlike the list version, it does not look at rope_record_id, so rows that fetchStorageData()
   * returns can also match here.
   */
  @Override
  public RopeData fetchUnknownData(final int recordTimestamp, final String mac) {
    // mac is compared with `=`, not the IFNULL form used in selectBy. A null mac binds NULL, `mac
    // = NULL` is never true, and the method then returns null.
    final String _sql = "SELECT * FROM RopeData WHERE (user_id IS NULL OR user_id = '') AND record_timestamp = ? AND mac = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordTimestamp);
    _argIndex = 2;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRopeRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rope_record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfInternalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_model");
      final int _cursorIndexOfScaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_name");
      final int _cursorIndexOfJumpMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode");
      final int _cursorIndexOfJumpModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode_value");
      final int _cursorIndexOfTickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_time");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "record_timestamp");
      final int _cursorIndexOfJumpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_count");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSportRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_record_id");
      final RopeData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRopeRecordId;
        if (_cursor.isNull(_cursorIndexOfRopeRecordId)) {
          _tmpRopeRecordId = null;
        } else {
          _tmpRopeRecordId = _cursor.getString(_cursorIndexOfRopeRecordId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final String _tmpInternalModel;
        if (_cursor.isNull(_cursorIndexOfInternalModel)) {
          _tmpInternalModel = null;
        } else {
          _tmpInternalModel = _cursor.getString(_cursorIndexOfInternalModel);
        }
        final String _tmpScaleName;
        if (_cursor.isNull(_cursorIndexOfScaleName)) {
          _tmpScaleName = null;
        } else {
          _tmpScaleName = _cursor.getString(_cursorIndexOfScaleName);
        }
        final int _tmpJumpMode;
        _tmpJumpMode = _cursor.getInt(_cursorIndexOfJumpMode);
        final int _tmpJumpModeValue;
        _tmpJumpModeValue = _cursor.getInt(_cursorIndexOfJumpModeValue);
        final int _tmpTickTime;
        _tmpTickTime = _cursor.getInt(_cursorIndexOfTickTime);
        final int _tmpRecordTimestamp;
        _tmpRecordTimestamp = _cursor.getInt(_cursorIndexOfRecordTimestamp);
        final int _tmpJumpCount;
        _tmpJumpCount = _cursor.getInt(_cursorIndexOfJumpCount);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpSportRecordId;
        if (_cursor.isNull(_cursorIndexOfSportRecordId)) {
          _tmpSportRecordId = null;
        } else {
          _tmpSportRecordId = _cursor.getString(_cursorIndexOfSportRecordId);
        }
        _result = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by rope_record_id and returns null when none matches.
   */
  @Override
  public RopeData selectByRecordId(final String ropeRecordId) {
    // A null argument never matches `=`. An empty string matches any row whose rope_record_id is
    // '', such as rows after migrateUnknown, and returns whichever of them the database yields
    // first.
    final String _sql = "SELECT * FROM RopeData WHERE rope_record_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ropeRecordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ropeRecordId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRopeRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rope_record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfInternalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_model");
      final int _cursorIndexOfScaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_name");
      final int _cursorIndexOfJumpMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode");
      final int _cursorIndexOfJumpModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode_value");
      final int _cursorIndexOfTickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_time");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "record_timestamp");
      final int _cursorIndexOfJumpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_count");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSportRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_record_id");
      final RopeData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRopeRecordId;
        if (_cursor.isNull(_cursorIndexOfRopeRecordId)) {
          _tmpRopeRecordId = null;
        } else {
          _tmpRopeRecordId = _cursor.getString(_cursorIndexOfRopeRecordId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final String _tmpInternalModel;
        if (_cursor.isNull(_cursorIndexOfInternalModel)) {
          _tmpInternalModel = null;
        } else {
          _tmpInternalModel = _cursor.getString(_cursorIndexOfInternalModel);
        }
        final String _tmpScaleName;
        if (_cursor.isNull(_cursorIndexOfScaleName)) {
          _tmpScaleName = null;
        } else {
          _tmpScaleName = _cursor.getString(_cursorIndexOfScaleName);
        }
        final int _tmpJumpMode;
        _tmpJumpMode = _cursor.getInt(_cursorIndexOfJumpMode);
        final int _tmpJumpModeValue;
        _tmpJumpModeValue = _cursor.getInt(_cursorIndexOfJumpModeValue);
        final int _tmpTickTime;
        _tmpTickTime = _cursor.getInt(_cursorIndexOfTickTime);
        final int _tmpRecordTimestamp;
        _tmpRecordTimestamp = _cursor.getInt(_cursorIndexOfRecordTimestamp);
        final int _tmpJumpCount;
        _tmpJumpCount = _cursor.getInt(_cursorIndexOfJumpCount);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpSportRecordId;
        if (_cursor.isNull(_cursorIndexOfSportRecordId)) {
          _tmpSportRecordId = null;
        } else {
          _tmpSportRecordId = _cursor.getString(_cursorIndexOfSportRecordId);
        }
        _result = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a user's rows whose record_timestamp lies within optional inclusive bounds, oldest
   * first.
   */
  @Override
  public List<RopeData> selectByAsc(final String userId, final Integer begin,
      final Integer end) {
    // IFNULL(?, record_timestamp) turns a missing bound into a comparison of the column with
    // itself. Begin 100 and end 200 keeps timestamps 100 to 200 inclusive; begin null and end 200
    // keeps everything up to 200. A row with a NULL record_timestamp fails both comparisons and
    // never appears, even when both bounds are null.
    final String _sql = "SELECT * FROM RopeData WHERE user_id =? AND record_timestamp >= IFNULL(?, record_timestamp) AND record_timestamp<= IFNULL(?, record_timestamp) order by record_timestamp asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null userId is bound as NULL, and `user_id = NULL` matches nothing, so the list comes back
    // empty.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // The Integer bounds may be null, which is what makes them optional; non-null values widen to
    // long.
    if (begin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, begin);
    }
    _argIndex = 3;
    if (end == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, end);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRopeRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rope_record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfInternalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_model");
      final int _cursorIndexOfScaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_name");
      final int _cursorIndexOfJumpMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode");
      final int _cursorIndexOfJumpModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode_value");
      final int _cursorIndexOfTickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_time");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "record_timestamp");
      final int _cursorIndexOfJumpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_count");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSportRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_record_id");
      final List<RopeData> _result = new ArrayList<RopeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RopeData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRopeRecordId;
        if (_cursor.isNull(_cursorIndexOfRopeRecordId)) {
          _tmpRopeRecordId = null;
        } else {
          _tmpRopeRecordId = _cursor.getString(_cursorIndexOfRopeRecordId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final String _tmpInternalModel;
        if (_cursor.isNull(_cursorIndexOfInternalModel)) {
          _tmpInternalModel = null;
        } else {
          _tmpInternalModel = _cursor.getString(_cursorIndexOfInternalModel);
        }
        final String _tmpScaleName;
        if (_cursor.isNull(_cursorIndexOfScaleName)) {
          _tmpScaleName = null;
        } else {
          _tmpScaleName = _cursor.getString(_cursorIndexOfScaleName);
        }
        final int _tmpJumpMode;
        _tmpJumpMode = _cursor.getInt(_cursorIndexOfJumpMode);
        final int _tmpJumpModeValue;
        _tmpJumpModeValue = _cursor.getInt(_cursorIndexOfJumpModeValue);
        final int _tmpTickTime;
        _tmpTickTime = _cursor.getInt(_cursorIndexOfTickTime);
        final int _tmpRecordTimestamp;
        _tmpRecordTimestamp = _cursor.getInt(_cursorIndexOfRecordTimestamp);
        final int _tmpJumpCount;
        _tmpJumpCount = _cursor.getInt(_cursorIndexOfJumpCount);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpSportRecordId;
        if (_cursor.isNull(_cursorIndexOfSportRecordId)) {
          _tmpSportRecordId = null;
        } else {
          _tmpSportRecordId = _cursor.getString(_cursorIndexOfSportRecordId);
        }
        _item = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as selectByAsc with the order reversed, newest first. In either method, rows
   * sharing a timestamp have no fixed order relative to each other.
   */
  @Override
  public List<RopeData> selectByDesc(final String userId, final Integer begin,
      final Integer end) {
    // Apart from desc, this SQL is identical to selectByAsc's, so both methods return the same set
    // of rows for the same arguments.
    final String _sql = "SELECT * FROM RopeData WHERE user_id =? AND record_timestamp >= IFNULL(?, record_timestamp) AND record_timestamp<= IFNULL(?, record_timestamp) order by record_timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (begin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, begin);
    }
    _argIndex = 3;
    if (end == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, end);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRopeRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rope_record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfInternalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_model");
      final int _cursorIndexOfScaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_name");
      final int _cursorIndexOfJumpMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode");
      final int _cursorIndexOfJumpModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode_value");
      final int _cursorIndexOfTickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_time");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "record_timestamp");
      final int _cursorIndexOfJumpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_count");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSportRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_record_id");
      final List<RopeData> _result = new ArrayList<RopeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RopeData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRopeRecordId;
        if (_cursor.isNull(_cursorIndexOfRopeRecordId)) {
          _tmpRopeRecordId = null;
        } else {
          _tmpRopeRecordId = _cursor.getString(_cursorIndexOfRopeRecordId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final String _tmpInternalModel;
        if (_cursor.isNull(_cursorIndexOfInternalModel)) {
          _tmpInternalModel = null;
        } else {
          _tmpInternalModel = _cursor.getString(_cursorIndexOfInternalModel);
        }
        final String _tmpScaleName;
        if (_cursor.isNull(_cursorIndexOfScaleName)) {
          _tmpScaleName = null;
        } else {
          _tmpScaleName = _cursor.getString(_cursorIndexOfScaleName);
        }
        final int _tmpJumpMode;
        _tmpJumpMode = _cursor.getInt(_cursorIndexOfJumpMode);
        final int _tmpJumpModeValue;
        _tmpJumpModeValue = _cursor.getInt(_cursorIndexOfJumpModeValue);
        final int _tmpTickTime;
        _tmpTickTime = _cursor.getInt(_cursorIndexOfTickTime);
        final int _tmpRecordTimestamp;
        _tmpRecordTimestamp = _cursor.getInt(_cursorIndexOfRecordTimestamp);
        final int _tmpJumpCount;
        _tmpJumpCount = _cursor.getInt(_cursorIndexOfJumpCount);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpSportRecordId;
        if (_cursor.isNull(_cursorIndexOfSportRecordId)) {
          _tmpSportRecordId = null;
        } else {
          _tmpSportRecordId = _cursor.getString(_cursorIndexOfSportRecordId);
        }
        _item = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists a user's rows that have no rope_record_id. A null userId matches nothing and returns an
   * empty list.
   */
  @Override
  public List<RopeData> fetchNotUpload(final String userId) {
    // NULL and '' both count as no rope_record_id, the same test fetchStorageData() uses, but here
    // user_id must equal the argument.
    final String _sql = "SELECT * FROM RopeData WHERE user_id = ? AND (rope_record_id IS NULL OR rope_record_id = '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRopeRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "rope_record_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfInternalModel = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_model");
      final int _cursorIndexOfScaleName = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_name");
      final int _cursorIndexOfJumpMode = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode");
      final int _cursorIndexOfJumpModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_mode_value");
      final int _cursorIndexOfTickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tick_time");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "record_timestamp");
      final int _cursorIndexOfJumpCount = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_count");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "average_speed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "max_speed");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfSportRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_record_id");
      final List<RopeData> _result = new ArrayList<RopeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RopeData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRopeRecordId;
        if (_cursor.isNull(_cursorIndexOfRopeRecordId)) {
          _tmpRopeRecordId = null;
        } else {
          _tmpRopeRecordId = _cursor.getString(_cursorIndexOfRopeRecordId);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final String _tmpInternalModel;
        if (_cursor.isNull(_cursorIndexOfInternalModel)) {
          _tmpInternalModel = null;
        } else {
          _tmpInternalModel = _cursor.getString(_cursorIndexOfInternalModel);
        }
        final String _tmpScaleName;
        if (_cursor.isNull(_cursorIndexOfScaleName)) {
          _tmpScaleName = null;
        } else {
          _tmpScaleName = _cursor.getString(_cursorIndexOfScaleName);
        }
        final int _tmpJumpMode;
        _tmpJumpMode = _cursor.getInt(_cursorIndexOfJumpMode);
        final int _tmpJumpModeValue;
        _tmpJumpModeValue = _cursor.getInt(_cursorIndexOfJumpModeValue);
        final int _tmpTickTime;
        _tmpTickTime = _cursor.getInt(_cursorIndexOfTickTime);
        final int _tmpRecordTimestamp;
        _tmpRecordTimestamp = _cursor.getInt(_cursorIndexOfRecordTimestamp);
        final int _tmpJumpCount;
        _tmpJumpCount = _cursor.getInt(_cursorIndexOfJumpCount);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getInt(_cursorIndexOfAverageSpeed);
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final String _tmpSportRecordId;
        if (_cursor.isNull(_cursorIndexOfSportRecordId)) {
          _tmpSportRecordId = null;
        } else {
          _tmpSportRecordId = _cursor.getString(_cursorIndexOfSportRecordId);
        }
        _item = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps any caller-built query onto KeyInformationData. The query object belongs to the caller:
   * it is run but not released here, and nothing is bound to it here.
   */
  @Override
  public List<KeyInformationData> fetchKeyInformation(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the caller's SQL as given, so any error in that SQL surfaces from this call.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getColumnIndex returns -1 for a column the query did not select, and each read below
      // substitutes a default instead of throwing. A query may therefore select any subset of
      // user_id, field and record_timestamp.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
      final int _cursorIndexOfField = CursorUtil.getColumnIndex(_cursor, "field");
      final int _cursorIndexOfRecordTimestamp = CursorUtil.getColumnIndex(_cursor, "record_timestamp");
      final List<KeyInformationData> _result = new ArrayList<KeyInformationData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KeyInformationData _item;
        final String _tmpUserId;
        // user_id becomes null both when the column is absent and when the stored value is NULL.
        if (_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final int _tmpField;
        // field has no NULL check: an absent column gives 0, and a NULL value also reads as 0.
        if (_cursorIndexOfField == -1) {
          _tmpField = 0;
        } else {
          _tmpField = _cursor.getInt(_cursorIndexOfField);
        }
        final long _tmpRecordTimestamp;
        if (_cursorIndexOfRecordTimestamp == -1) {
          _tmpRecordTimestamp = 0L;
        } else {
          // record_timestamp is read as a long, matching KeyInformationData's long argument; an
          // absent column gives 0L.
          _tmpRecordTimestamp = _cursor.getLong(_cursorIndexOfRecordTimestamp);
        }
        _item = new KeyInformationData(_tmpUserId,_tmpField,_tmpRecordTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reads one summary row from a caller-built query into CollectInformationData, or returns null
   * when the query yields no row. For an aggregate query without GROUP BY, SQLite returns one row
   * even over no data, so the result is then non-null and its NULL aggregates read as 0.
   */
  @Override
  public CollectInformationData fetchCollectInformation(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Each of the five summary columns is optional; a query that omits one gets 0 or 0L for it.
      final int _cursorIndexOfMaxNum = CursorUtil.getColumnIndex(_cursor, "max_num");
      final int _cursorIndexOfMinNum = CursorUtil.getColumnIndex(_cursor, "min_num");
      final int _cursorIndexOfOldestTimestamp = CursorUtil.getColumnIndex(_cursor, "oldest_timestamp");
      final int _cursorIndexOfLatestTimestamp = CursorUtil.getColumnIndex(_cursor, "latest_timestamp");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "count");
      final CollectInformationData _result;
      // Only the first row counts; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpMaxNum;
        if (_cursorIndexOfMaxNum == -1) {
          _tmpMaxNum = 0;
        } else {
          _tmpMaxNum = _cursor.getInt(_cursorIndexOfMaxNum);
        }
        final int _tmpMinNum;
        if (_cursorIndexOfMinNum == -1) {
          _tmpMinNum = 0;
        } else {
          _tmpMinNum = _cursor.getInt(_cursorIndexOfMinNum);
        }
        final long _tmpOldestTimestamp;
        if (_cursorIndexOfOldestTimestamp == -1) {
          _tmpOldestTimestamp = 0L;
        } else {
          _tmpOldestTimestamp = _cursor.getLong(_cursorIndexOfOldestTimestamp);
        }
        final long _tmpLatestTimestamp;
        if (_cursorIndexOfLatestTimestamp == -1) {
          _tmpLatestTimestamp = 0L;
        } else {
          _tmpLatestTimestamp = _cursor.getLong(_cursorIndexOfLatestTimestamp);
        }
        final int _tmpCount;
        if (_cursorIndexOfCount == -1) {
          _tmpCount = 0;
        } else {
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        }
        _result = new CollectInformationData(_tmpMaxNum,_tmpMinNum,_tmpOldestTimestamp,_tmpLatestTimestamp,_tmpCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps every row of a caller-built query to RopeData and accepts queries that select only some
   * columns. An empty result gives an empty list, and the query itself is left to the caller.
   */
  @Override
  public List<RopeData> fetchRopeDataList(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<RopeData> _result = new ArrayList<RopeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RopeData _item;
        // Each row goes through the shared converter below, which looks up the column indexes
        // again for every row.
        _item = __entityCursorConverter_comDravanexRopelibDbEntityRopeData(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads a RopeData row from a raw query; columns absent from the result fall back to defaults.
  private RopeData __entityCursorConverter_comDravanexRopelibDbEntityRopeData(Cursor cursor) {
    final RopeData _entity;
    // A lookup by name returns -1 for an absent column. Nothing in this converter throws for a
    // missing column, unlike the fixed-SQL readers above.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfRopeRecordId = cursor.getColumnIndex("rope_record_id");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfMac = cursor.getColumnIndex("mac");
    final int _cursorIndexOfInternalModel = cursor.getColumnIndex("internal_model");
    final int _cursorIndexOfScaleName = cursor.getColumnIndex("scale_name");
    final int _cursorIndexOfJumpMode = cursor.getColumnIndex("jump_mode");
    final int _cursorIndexOfJumpModeValue = cursor.getColumnIndex("jump_mode_value");
    final int _cursorIndexOfTickTime = cursor.getColumnIndex("tick_time");
    final int _cursorIndexOfRecordTimestamp = cursor.getColumnIndex("record_timestamp");
    final int _cursorIndexOfJumpCount = cursor.getColumnIndex("jump_count");
    final int _cursorIndexOfCalorie = cursor.getColumnIndex("calorie");
    final int _cursorIndexOfAverageSpeed = cursor.getColumnIndex("average_speed");
    final int _cursorIndexOfMaxSpeed = cursor.getColumnIndex("max_speed");
    final int _cursorIndexOfRemark = cursor.getColumnIndex("remark");
    final int _cursorIndexOfSportRecordId = cursor.getColumnIndex("sport_record_id");
    final long _tmpId;
    // A missing id becomes 0, the value that insert turns into NULL through nullif. An object read
    // this way is therefore written by insert as if it were a new, unsaved row.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0L;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRopeRecordId;
    // For text columns, both an absent column and a stored NULL map to null.
    if (_cursorIndexOfRopeRecordId == -1 || cursor.isNull(_cursorIndexOfRopeRecordId)) {
      _tmpRopeRecordId = null;
    } else {
      _tmpRopeRecordId = cursor.getString(_cursorIndexOfRopeRecordId);
    }
    final String _tmpUserId;
    if (_cursorIndexOfUserId == -1 || cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUserId = null;
    } else {
      _tmpUserId = cursor.getString(_cursorIndexOfUserId);
    }
    final String _tmpMac;
    if (_cursorIndexOfMac == -1 || cursor.isNull(_cursorIndexOfMac)) {
      _tmpMac = null;
    } else {
      _tmpMac = cursor.getString(_cursorIndexOfMac);
    }
    final String _tmpInternalModel;
    if (_cursorIndexOfInternalModel == -1 || cursor.isNull(_cursorIndexOfInternalModel)) {
      _tmpInternalModel = null;
    } else {
      _tmpInternalModel = cursor.getString(_cursorIndexOfInternalModel);
    }
    final String _tmpScaleName;
    if (_cursorIndexOfScaleName == -1 || cursor.isNull(_cursorIndexOfScaleName)) {
      _tmpScaleName = null;
    } else {
      _tmpScaleName = cursor.getString(_cursorIndexOfScaleName);
    }
    final int _tmpJumpMode;
    // Numeric columns map an absent column to 0. Because the platform cursor reads NULL as 0, a
    // stored NULL also becomes 0.
    if (_cursorIndexOfJumpMode == -1) {
      _tmpJumpMode = 0;
    } else {
      _tmpJumpMode = cursor.getInt(_cursorIndexOfJumpMode);
    }
    final int _tmpJumpModeValue;
    if (_cursorIndexOfJumpModeValue == -1) {
      _tmpJumpModeValue = 0;
    } else {
      _tmpJumpModeValue = cursor.getInt(_cursorIndexOfJumpModeValue);
    }
    final int _tmpTickTime;
    if (_cursorIndexOfTickTime == -1) {
      _tmpTickTime = 0;
    } else {
      _tmpTickTime = cursor.getInt(_cursorIndexOfTickTime);
    }
    final int _tmpRecordTimestamp;
    if (_cursorIndexOfRecordTimestamp == -1) {
      _tmpRecordTimestamp = 0;
    } else {
      _tmpRecordTimestamp = cursor.getInt(_cursorIndexOfRecordTimestamp);
    }
    final int _tmpJumpCount;
    if (_cursorIndexOfJumpCount == -1) {
      _tmpJumpCount = 0;
    } else {
      _tmpJumpCount = cursor.getInt(_cursorIndexOfJumpCount);
    }
    final double _tmpCalorie;
    if (_cursorIndexOfCalorie == -1) {
      // An absent calorie column defaults to 0.0.
      _tmpCalorie = 0.0;
    } else {
      _tmpCalorie = cursor.getDouble(_cursorIndexOfCalorie);
    }
    final int _tmpAverageSpeed;
    if (_cursorIndexOfAverageSpeed == -1) {
      _tmpAverageSpeed = 0;
    } else {
      _tmpAverageSpeed = cursor.getInt(_cursorIndexOfAverageSpeed);
    }
    final int _tmpMaxSpeed;
    if (_cursorIndexOfMaxSpeed == -1) {
      _tmpMaxSpeed = 0;
    } else {
      _tmpMaxSpeed = cursor.getInt(_cursorIndexOfMaxSpeed);
    }
    final String _tmpRemark;
    if (_cursorIndexOfRemark == -1 || cursor.isNull(_cursorIndexOfRemark)) {
      _tmpRemark = null;
    } else {
      _tmpRemark = cursor.getString(_cursorIndexOfRemark);
    }
    final String _tmpSportRecordId;
    if (_cursorIndexOfSportRecordId == -1 || cursor.isNull(_cursorIndexOfSportRecordId)) {
      _tmpSportRecordId = null;
    } else {
      _tmpSportRecordId = cursor.getString(_cursorIndexOfSportRecordId);
    }
    // Same argument order as the fixed-SQL readers; all of them must stay in step with RopeData's
    // constructor.
    _entity = new RopeData(_tmpId,_tmpRopeRecordId,_tmpUserId,_tmpMac,_tmpInternalModel,_tmpScaleName,_tmpJumpMode,_tmpJumpModeValue,_tmpTickTime,_tmpRecordTimestamp,_tmpJumpCount,_tmpCalorie,_tmpAverageSpeed,_tmpMaxSpeed,_tmpRemark,_tmpSportRecordId);
    return _entity;
  }

  /**
   * Returns an empty list. Every RopeData column is bound and read directly as an integer, a
   * double or a String, so this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
