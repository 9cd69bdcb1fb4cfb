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

import com.dravanex.foodiet.db.entity.FoodietUser;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's generated implementation of FoodietUserDao (written in the generated style: no annotation
 * processor runs on this build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FoodietUserDao_Impl implements FoodietUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FoodietUser> __insertionAdapterOfFoodietUser;

  private final EntityDeletionOrUpdateAdapter<FoodietUser> __deletionAdapterOfFoodietUser;

  private final SharedSQLiteStatement __preparedStmtOfMigrate;

  public FoodietUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes a conflicting row and inserts the new one whole.
    this.__insertionAdapterOfFoodietUser = new EntityInsertionAdapter<FoodietUser>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, so a new user row gets its key from the database. Bind
        // positions follow the column list order.
        return "INSERT OR REPLACE INTO `FoodietUser` (`id`,`user_id`,`country`,`unit`,`status`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodietUser value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountry());
        }
        // unit and status are bound as numbers and are never NULL after an insert through this
        // adapter.
        stmt.bindLong(4, value.getUnit());
        stmt.bindLong(5, value.getStatus());
      }
    };
    // Matches on id only. An id with no row deletes nothing.
    this.__deletionAdapterOfFoodietUser = new EntityDeletionOrUpdateAdapter<FoodietUser>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FoodietUser` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodietUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfMigrate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every moved row also has status reset to 0.
        final String _query = "update FoodietUser set user_id = ?, status = 0 where user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FoodietUser obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodietUser.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One transaction for all entities: either all are stored or none are.
  @Override
  public void insert(final FoodietUser... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodietUser.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FoodietUser obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFoodietUser.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FoodietUser... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFoodietUser.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // A null userId never matches, because `user_id = NULL` is false, so the method returns null. If
  // several rows share the user_id, any one is returned.
  @Override
  public FoodietUser queryById(final String userId) {
    final String _sql = "select * from FoodietUser where user_id = ? limit 1";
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
      final FoodietUser _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_FoodietUser(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // userIds must not be null. An empty list gives "in ()", which SQLite accepts and which matches
  // nothing. Null elements never match, and the size is bounded by SQLite's host-parameter limit.
  @Override
  public List<FoodietUser> queryByUserIds(final List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from FoodietUser where user_id in (");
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
      final List<FoodietUser> _result = new ArrayList<FoodietUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FoodietUser(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reassigns the user row from oldUserId to newUserId in one transaction. A null oldUserId
  // changes nothing.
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
    // The statement is released after endTransaction, so the shared slot is freed even when the
    // update throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMigrate.release(_stmt);
    }
  }

  // No filter and no ordering; row order is not guaranteed.
  @Override
  public List<FoodietUser> queryAll() {
    final String _sql = "select * from FoodietUser";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<FoodietUser> _result = new ArrayList<FoodietUser>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_FoodietUser(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed: every column is a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** Maps the current row of a "select *" cursor to a FoodietUser. */
  private FoodietUser __entityCursorConverter_FoodietUser(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final long _tmpId;
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpUserId;
    if (_cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUserId = null;
    } else {
      _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
    }
    final String _tmpCountry;
    if (_cursor.isNull(_cursorIndexOfCountry)) {
      _tmpCountry = null;
    } else {
      _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
    }
    final int _tmpUnit;
    // The cursor returns 0 for NULL in these numeric columns.
    _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
    final int _tmpStatus;
    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
    return new FoodietUser(_tmpId,_tmpUserId,_tmpCountry,_tmpUnit,_tmpStatus);
  }
}
