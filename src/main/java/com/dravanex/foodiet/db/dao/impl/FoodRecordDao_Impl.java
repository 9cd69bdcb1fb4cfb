package com.dravanex.foodiet.db.dao.impl;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravanex.foodiet.db.entity.FoodRecord;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of FoodRecordDao (written in the generated style: no annotation
 * processor runs on this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FoodRecordDao_Impl implements FoodRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FoodRecord> __insertionAdapterOfFoodRecord;

  private final EntityDeletionOrUpdateAdapter<FoodRecord> __deletionAdapterOfFoodRecord;

  private final SharedSQLiteStatement __preparedStmtOfMigrate;

  public FoodRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes a row that conflicts on the primary key or a unique constraint and
    // inserts the new one whole, so every column is overwritten, including fields the caller left
    // at their defaults.
    this.__insertionAdapterOfFoodRecord = new EntityInsertionAdapter<FoodRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity left at the default id 0 gets its key
        // from the database instead of being stored under 0. The 31 placeholders pair with the
        // column list in order, and the bind positions below follow that same order.
        return "INSERT OR REPLACE INTO `FoodRecord` (`id`,`user_id`,`food_record_id`,`local_id`,`record_date`,`custom_flag`,`food_type`,`food_id`,`food_name`,`quantity`,`quantity_uom`,`weight`,`weight_uom`,`energy`,`protein`,`fat`,`carbohydrate`,`unit_precision`,`timestamp`,`status`,`upc`,`upc_flag`,`shape_goal`,`exercise_state`,`custom_calorie_flag`,`target_energy`,`target_protein`,`target_fat`,`target_carbohydrate`,`current_weight`,`is_syn_fitbit`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodRecord value) {
        // Position N binds the Nth column named in createQuery; adding or moving a column means
        // renumbering every later bind.
        stmt.bindLong(1, value.getId());
        // A null getter result is stored as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getFoodRecordId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFoodRecordId());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalId());
        }
        if (value.getRecordDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRecordDate());
        }
        // Numeric fields are bound directly, so these columns are never NULL after an insert
        // through this adapter.
        stmt.bindLong(6, value.getCustomFlag());
        if (value.getFoodType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFoodType());
        }
        if (value.getFoodId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFoodId());
        }
        if (value.getFoodName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFoodName());
        }
        stmt.bindDouble(10, value.getQuantity());
        if (value.getQuantityUom() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQuantityUom());
        }
        stmt.bindDouble(12, value.getWeight());
        if (value.getWeightUom() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWeightUom());
        }
        stmt.bindDouble(14, value.getEnergy());
        stmt.bindDouble(15, value.getProtein());
        stmt.bindDouble(16, value.getFat());
        stmt.bindDouble(17, value.getCarbohydrate());
        stmt.bindLong(18, value.getUnitPrecision());
        stmt.bindLong(19, value.getTimestamp());
        stmt.bindLong(20, value.getStatus());
        if (value.getUpc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUpc());
        }
        stmt.bindLong(22, value.getUpcFlag());
        stmt.bindLong(23, value.getShapeGoal());
        stmt.bindLong(24, value.getExerciseState());
        stmt.bindLong(25, value.getCustomCalorieFlag());
        stmt.bindDouble(26, value.getTargetEnergy());
        stmt.bindDouble(27, value.getTargetProtein());
        stmt.bindDouble(28, value.getTargetFat());
        stmt.bindDouble(29, value.getTargetCarbohydrate());
        stmt.bindDouble(30, value.getCurrentWeight());
        // The sync flag is stored as a number; queryNotUploadFitbit treats 0 as not yet synced.
        stmt.bindLong(31, value.isSynFitbit());
      }
    };
    // Deletes match on id alone. The other fields of the passed entity are ignored, and an id with
    // no row deletes nothing.
    this.__deletionAdapterOfFoodRecord = new EntityDeletionOrUpdateAdapter<FoodRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FoodRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Compiled once and reused across migrate calls, so each acquire must be paired with a
    // release.
    this.__preparedStmtOfMigrate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every moved row also has status reset to 0.
        final String _query = "update FoodRecord set user_id = ?, status = 0 where user_id = ?";
        return _query;
      }
    };
  }

  // If the insert throws, endTransaction runs without setTransactionSuccessful and the write is
  // rolled back.
  @Override
  public void insert(final FoodRecord obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodRecord.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities are written in one transaction, so either all of them are stored or none are.
  @Override
  public void insert(final FoodRecord... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodRecord.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FoodRecord obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFoodRecord.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One transaction for the whole array, so a failure part way leaves every row in place.
  @Override
  public void delete(final FoodRecord... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFoodRecord.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the user's rows with timestamp in [startDate, endDate], both ends inclusive, in no
  // guaranteed order.
  @Override
  public List<FoodRecord> query(final String userId, final Long startDate, final Long endDate) {
    // ifnull compares a row's timestamp with itself when a bound is null, so that side always
    // passes. For example, startDate null and endDate 1000 keep every row with timestamp <= 1000,
    // and both null keep all of the user's rows.
    final String _sql = "select * from FoodRecord where user_id = ? and timestamp >= ifnull(?, timestamp) and timestamp <= ifnull(?, timestamp)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // `user_id = NULL` is never true in SQL, so a null userId returns an empty list, not the rows
    // whose user_id is NULL.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startDate);
    }
    _argIndex = 3;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endDate);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the pooled statement released in finally, even when mapping a row
    // throws. The statement must not be used after release.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FoodRecord> _result = new ArrayList<FoodRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FoodRecord(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // count() always yields exactly one row, so the 0 fallback covers only an empty cursor. A null
  // userId counts 0.
  @Override
  public int count(final String userId) {
    final String _sql = "select count() from FoodRecord where user_id = ?";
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
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the user's record with the earliest timestamp, or null when there is none or userId is
  // null.
  @Override
  public FoodRecord getFirstRecord(final String userId) {
    final String _sql = "select * from FoodRecord where user_id = ? order by timestamp asc limit 1";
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
      final FoodRecord _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_FoodRecord(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same optional timestamp range as query. Returns the row with nonzero target_energy
  // and the greatest record_date, or null.
  @Override
  public FoodRecord queryForCalorieGoal(final String userId, final Long startDate, final Long endDate) {
    // record_date is text, so "desc" orders strings. The newest day comes first only if the stored
    // format sorts chronologically. Among rows sharing that date, which one is returned is not
    // fixed.
    final String _sql = "select * from FoodRecord where user_id = ? and timestamp >= ifnull(?, timestamp) and timestamp <= ifnull(?, timestamp) and target_energy!=0 order by record_date desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startDate);
    }
    _argIndex = 3;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final FoodRecord _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_FoodRecord(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Not limited to one user. Both an empty string and NULL in food_record_id count as having no
  // server record id.
  @Override
  public List<FoodRecord> queryLocal() {
    final String _sql = "select * from FoodRecord where food_record_id = '' or food_record_id is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FoodRecord> _result = new ArrayList<FoodRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FoodRecord(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The local_id match is scoped to the user. If several rows match, any one of them is returned.
  // Either argument being null yields null.
  @Override
  public FoodRecord queryByLocalId(final String userId, final String localId) {
    final String _sql = "select * from FoodRecord where user_id = ? and local_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final FoodRecord _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_FoodRecord(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FoodRecord queryByRecordId(final String userId, final String foodRecordId) {
    final String _sql = "select * from FoodRecord where user_id = ? and food_record_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (foodRecordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, foodRecordId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final FoodRecord _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_FoodRecord(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Moves every record of oldUserId to newUserId in one statement. A null oldUserId matches no
  // rows; a null newUserId sets user_id to NULL on the matched rows.
  @Override
  public void migrate(final String newUserId, final String oldUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMigrate.acquire();
    int _argIndex = 1;
    if (newUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUserId);
    }
    _argIndex = 2;
    if (oldUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldUserId);
    }
    // Parameters are bound before the transaction opens. The statement is released after
    // endTransaction, so it returns to the shared slot even when the update throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMigrate.release(_stmt);
    }
  }

  // userIds must not be null, since size() is called on it. One placeholder is generated per
  // element. An empty list gives "in ()", which SQLite accepts and which matches nothing. Null
  // elements never match, and the list length is bounded by SQLite's host-parameter limit.
  @Override
  public List<FoodRecord> queryByUserIds(final List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from FoodRecord where user_id in (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FoodRecord> _result = new ArrayList<FoodRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FoodRecord(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the latest record_date that still has a row with is_syn_fitbit = 0, then returns all of
  // that user's rows for that date, synced or not. The result is empty when no row is unsynced.
  @Override
  public List<FoodRecord> queryNotUploadFitbit(final String userId) {
    // The text contains two placeholders for the same user, so userId is bound at both 1 and 2.
    // The subquery's date order is by string.
    final String _sql = "select * from FoodRecord where user_id = ? and record_date in (select record_date from FoodRecord where user_id = ? and is_syn_fitbit = 0 group by record_date order by record_date desc limit 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FoodRecord> _result = new ArrayList<FoodRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FoodRecord(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up by server record id across all users. A null id matches nothing and yields null; with
  // duplicates, any one row is returned.
  @Override
  public FoodRecord query(final String foodRecordId) {
    final String _sql = "select * from FoodRecord where food_record_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (foodRecordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, foodRecordId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final FoodRecord _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_FoodRecord(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed: every column maps to a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** Maps the current row of a "select *" cursor to a FoodRecord. */
  private FoodRecord __entityCursorConverter_FoodRecord(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfFoodRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "food_record_id");
    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
    final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
    final int _cursorIndexOfCustomFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_flag");
    final int _cursorIndexOfFoodType = CursorUtil.getColumnIndexOrThrow(_cursor, "food_type");
    final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "food_id");
    final int _cursorIndexOfFoodName = CursorUtil.getColumnIndexOrThrow(_cursor, "food_name");
    final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
    final int _cursorIndexOfQuantityUom = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_uom");
    final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
    final int _cursorIndexOfWeightUom = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_uom");
    final int _cursorIndexOfEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "energy");
    final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
    final int _cursorIndexOfFat = CursorUtil.getColumnIndexOrThrow(_cursor, "fat");
    final int _cursorIndexOfCarbohydrate = CursorUtil.getColumnIndexOrThrow(_cursor, "carbohydrate");
    final int _cursorIndexOfUnitPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_precision");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "upc");
    final int _cursorIndexOfUpcFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "upc_flag");
    final int _cursorIndexOfShapeGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "shape_goal");
    final int _cursorIndexOfExerciseState = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_state");
    final int _cursorIndexOfCustomCalorieFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_calorie_flag");
    final int _cursorIndexOfTargetEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "target_energy");
    final int _cursorIndexOfTargetProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "target_protein");
    final int _cursorIndexOfTargetFat = CursorUtil.getColumnIndexOrThrow(_cursor, "target_fat");
    final int _cursorIndexOfTargetCarbohydrate = CursorUtil.getColumnIndexOrThrow(_cursor, "target_carbohydrate");
    final int _cursorIndexOfCurrentWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "current_weight");
    final int _cursorIndexOfIsSynFitbit = CursorUtil.getColumnIndexOrThrow(_cursor, "is_syn_fitbit");
    final long _tmpId;
    // The cursor returns 0 for NULL in a numeric column, since the primitive fields cannot hold
    // null.
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpUserId;
    if (_cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUserId = null;
    } else {
      _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    }
    final String _tmpFoodRecordId;
    if (_cursor.isNull(_cursorIndexOfFoodRecordId)) {
      _tmpFoodRecordId = null;
    } else {
      _tmpFoodRecordId = _cursor.getString(_cursorIndexOfFoodRecordId);
    }
    final String _tmpLocalId;
    if (_cursor.isNull(_cursorIndexOfLocalId)) {
      _tmpLocalId = null;
    } else {
      _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
    }
    final String _tmpRecordDate;
    if (_cursor.isNull(_cursorIndexOfRecordDate)) {
      _tmpRecordDate = null;
    } else {
      _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
    }
    final int _tmpCustomFlag;
    _tmpCustomFlag = _cursor.getInt(_cursorIndexOfCustomFlag);
    final String _tmpFoodType;
    if (_cursor.isNull(_cursorIndexOfFoodType)) {
      _tmpFoodType = null;
    } else {
      _tmpFoodType = _cursor.getString(_cursorIndexOfFoodType);
    }
    final String _tmpFoodId;
    if (_cursor.isNull(_cursorIndexOfFoodId)) {
      _tmpFoodId = null;
    } else {
      _tmpFoodId = _cursor.getString(_cursorIndexOfFoodId);
    }
    final String _tmpFoodName;
    if (_cursor.isNull(_cursorIndexOfFoodName)) {
      _tmpFoodName = null;
    } else {
      _tmpFoodName = _cursor.getString(_cursorIndexOfFoodName);
    }
    // These REAL columns are read as float, so stored values are narrowed to float precision. The
    // target_* and current_weight columns below are read as double.
    final float _tmpQuantity;
    _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
    final String _tmpQuantityUom;
    if (_cursor.isNull(_cursorIndexOfQuantityUom)) {
      _tmpQuantityUom = null;
    } else {
      _tmpQuantityUom = _cursor.getString(_cursorIndexOfQuantityUom);
    }
    final float _tmpWeight;
    _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
    final String _tmpWeightUom;
    if (_cursor.isNull(_cursorIndexOfWeightUom)) {
      _tmpWeightUom = null;
    } else {
      _tmpWeightUom = _cursor.getString(_cursorIndexOfWeightUom);
    }
    final float _tmpEnergy;
    _tmpEnergy = _cursor.getFloat(_cursorIndexOfEnergy);
    final float _tmpProtein;
    _tmpProtein = _cursor.getFloat(_cursorIndexOfProtein);
    final float _tmpFat;
    _tmpFat = _cursor.getFloat(_cursorIndexOfFat);
    final float _tmpCarbohydrate;
    _tmpCarbohydrate = _cursor.getFloat(_cursorIndexOfCarbohydrate);
    final int _tmpUnitPrecision;
    _tmpUnitPrecision = _cursor.getInt(_cursorIndexOfUnitPrecision);
    final long _tmpTimestamp;
    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
    final int _tmpStatus;
    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
    final String _tmpUpc;
    if (_cursor.isNull(_cursorIndexOfUpc)) {
      _tmpUpc = null;
    } else {
      _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
    }
    final int _tmpUpcFlag;
    _tmpUpcFlag = _cursor.getInt(_cursorIndexOfUpcFlag);
    final int _tmpShapeGoal;
    _tmpShapeGoal = _cursor.getInt(_cursorIndexOfShapeGoal);
    final int _tmpExerciseState;
    _tmpExerciseState = _cursor.getInt(_cursorIndexOfExerciseState);
    final int _tmpCustomCalorieFlag;
    _tmpCustomCalorieFlag = _cursor.getInt(_cursorIndexOfCustomCalorieFlag);
    final double _tmpTargetEnergy;
    _tmpTargetEnergy = _cursor.getDouble(_cursorIndexOfTargetEnergy);
    final double _tmpTargetProtein;
    _tmpTargetProtein = _cursor.getDouble(_cursorIndexOfTargetProtein);
    final double _tmpTargetFat;
    _tmpTargetFat = _cursor.getDouble(_cursorIndexOfTargetFat);
    final double _tmpTargetCarbohydrate;
    _tmpTargetCarbohydrate = _cursor.getDouble(_cursorIndexOfTargetCarbohydrate);
    final double _tmpCurrentWeight;
    _tmpCurrentWeight = _cursor.getDouble(_cursorIndexOfCurrentWeight);
    final int _tmpIsSynFitbit;
    _tmpIsSynFitbit = _cursor.getInt(_cursorIndexOfIsSynFitbit);
    // Arguments must follow the parameter order of FoodRecord's constructor, which matches the
    // insert column order.
    return new FoodRecord(_tmpId,_tmpUserId,_tmpFoodRecordId,_tmpLocalId,_tmpRecordDate,_tmpCustomFlag,_tmpFoodType,_tmpFoodId,_tmpFoodName,_tmpQuantity,_tmpQuantityUom,_tmpWeight,_tmpWeightUom,_tmpEnergy,_tmpProtein,_tmpFat,_tmpCarbohydrate,_tmpUnitPrecision,_tmpTimestamp,_tmpStatus,_tmpUpc,_tmpUpcFlag,_tmpShapeGoal,_tmpExerciseState,_tmpCustomCalorieFlag,_tmpTargetEnergy,_tmpTargetProtein,_tmpTargetFat,_tmpTargetCarbohydrate,_tmpCurrentWeight,_tmpIsSynFitbit);
  }
}
