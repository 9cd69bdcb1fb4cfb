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

import com.dravanex.foodiet.db.entity.CalorieGoal;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of CalorieGoalDao (written in the generated style: no annotation
 * processor runs on this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CalorieGoalDao_Impl implements CalorieGoalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CalorieGoal> __insertionAdapterOfCalorieGoal;

  private final EntityDeletionOrUpdateAdapter<CalorieGoal> __deletionAdapterOfCalorieGoal;

  private final SharedSQLiteStatement __preparedStmtOfMigrate;

  // Statements are built once per DAO and reused for every call.
  public CalorieGoalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalorieGoal = new EntityInsertionAdapter<CalorieGoal>(__db) {
      @Override
      public String createQuery() {
        // user_id is the key (deletion matches on it alone), so inserting replaces that user's
        // goal.
        return "INSERT OR REPLACE INTO `CalorieGoal` (`user_id`,`shape_goal`,`exercise_state`,`custom_calorie_flag`,`set_goal_date`,`target_energy`,`target_protein`,`target_fat`,`target_carbohydrate`,`current_weight`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalorieGoal value) {
        // Null is bound as SQL NULL, not as the text "null".
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        // Bind indexes follow the column order of the INSERT above; reordering one side breaks the
        // other.
        stmt.bindLong(2, value.getShapeGoal());
        stmt.bindLong(3, value.getExerciseState());
        stmt.bindLong(4, value.getCustomCalorieFlag());
        if (value.getSetGoalDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSetGoalDate());
        }
        stmt.bindDouble(6, value.getTargetEnergy());
        stmt.bindDouble(7, value.getTargetProtein());
        stmt.bindDouble(8, value.getTargetFat());
        stmt.bindDouble(9, value.getTargetCarbohydrate());
        stmt.bindDouble(10, value.getCurrentWeight());
        stmt.bindLong(11, value.getStatus());
      }
    };
    this.__deletionAdapterOfCalorieGoal = new EntityDeletionOrUpdateAdapter<CalorieGoal>(__db) {
      @Override
      public String createQuery() {
        // Deletes by user_id only; the other fields of the passed goal are ignored.
        return "DELETE FROM `CalorieGoal` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalorieGoal value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfMigrate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves the goal rows of oldUserId over to newUserId.
        final String _query = "update CalorieGoal set user_id = ? where user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CalorieGoal obj) {
    // Room check: blocking DAO calls must not run inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCalorieGoal.insert(obj);
      // Without setTransactionSuccessful, endTransaction rolls the insert back, as it does when
      // insert throws.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final CalorieGoal... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All goals go in one transaction: one failing row rolls back the whole batch.
      __insertionAdapterOfCalorieGoal.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CalorieGoal obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCalorieGoal.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CalorieGoal... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each goal is deleted by its user_id within the same transaction.
      __deletionAdapterOfCalorieGoal.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CalorieGoal queryGoalById(final String userId) {
    // At most one row matches the key; a null userId matches none (= NULL is never true), giving
    // null.
    final String _sql = "select * from CalorieGoal where user_id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // false: the cursor is not copied; null: no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CalorieGoal _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_CalorieGoal(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CalorieGoal> queryLocalCalorieGoals(final String userId) {
    // Rows with status null or 0 count as local; any other status is skipped.
    final String _sql = "select * from CalorieGoal where (status is null or status = 0) and user_id = ?";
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
      // getCount sizes the list; no rows give an empty list, never null.
      final List<CalorieGoal> _result = new ArrayList<CalorieGoal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CalorieGoal(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void migrate(final String newUserId, final String oldUserId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired here and released in finally so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMigrate.acquire();
    int _argIndex = 1;
    if (newUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUserId);
    }
    // Argument 1 is the new id (SET), argument 2 the old id (WHERE), in the order of the SQL.
    _argIndex = 2;
    if (oldUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether or not the update succeeded.
      __preparedStmtOfMigrate.release(_stmt);
    }
  }

  @Override
  public List<CalorieGoal> queryByUserIds(final List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from CalorieGoal where user_id in (");
    // One ? per id: three ids give "in (?,?,?)"; an empty list gives "in ()", which SQLite accepts
    // and which matches nothing.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      // A null id binds NULL, which the in list never matches.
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
      final List<CalorieGoal> _result = new ArrayList<CalorieGoal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CalorieGoal(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters: every column maps to a plain String, int or double.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** Maps the current row of a "select *" cursor to a CalorieGoal. */
  private CalorieGoal __entityCursorConverter_CalorieGoal(Cursor _cursor) {
    // Columns are found by name, so the order of "select *" does not matter; a missing column
    // throws.
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfShapeGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "shape_goal");
    final int _cursorIndexOfExerciseState = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_state");
    final int _cursorIndexOfCustomCalorieFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_calorie_flag");
    final int _cursorIndexOfSetGoalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "set_goal_date");
    final int _cursorIndexOfTargetEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "target_energy");
    final int _cursorIndexOfTargetProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "target_protein");
    final int _cursorIndexOfTargetFat = CursorUtil.getColumnIndexOrThrow(_cursor, "target_fat");
    final int _cursorIndexOfTargetCarbohydrate = CursorUtil.getColumnIndexOrThrow(_cursor, "target_carbohydrate");
    final int _cursorIndexOfCurrentWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "current_weight");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final String _tmpUserId;
    // Text columns keep SQL NULL as null instead of reading it as a string.
    if (_cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUserId = null;
    } else {
      _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    }
    final int _tmpShapeGoal;
    _tmpShapeGoal = _cursor.getInt(_cursorIndexOfShapeGoal);
    final int _tmpExerciseState;
    _tmpExerciseState = _cursor.getInt(_cursorIndexOfExerciseState);
    final int _tmpCustomCalorieFlag;
    _tmpCustomCalorieFlag = _cursor.getInt(_cursorIndexOfCustomCalorieFlag);
    final String _tmpSetGoalDate;
    if (_cursor.isNull(_cursorIndexOfSetGoalDate)) {
      _tmpSetGoalDate = null;
    } else {
      _tmpSetGoalDate = _cursor.getString(_cursorIndexOfSetGoalDate);
    }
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
    final int _tmpStatus;
    // Rows from before version 4 read status 0, the default the 3-to-4 migration gave them.
    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
    // Arguments go by position: swapping two of one type, such as the five doubles, still compiles
    // but misplaces values.
    return new CalorieGoal(_tmpUserId,_tmpShapeGoal,_tmpExerciseState,_tmpCustomCalorieFlag,_tmpSetGoalDate,_tmpTargetEnergy,_tmpTargetProtein,_tmpTargetFat,_tmpTargetCarbohydrate,_tmpCurrentWeight,_tmpStatus);
  }
}
