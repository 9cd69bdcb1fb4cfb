/*
 * Stores, reads and deletes CustomFood rows in a Room-managed SQLite table, mapping its 33 columns
 * to the entity's fields by position when writing and by column name when reading. Writes go
 * through two adapters built once in the constructor: one inserts or replaces a row, the other
 * deletes a row by id. Each public write runs its adapter inside its own transaction on the shared
 * database and commits only if the adapter call returns normally. The three reads follow one
 * pattern: acquire a pooled query, bind its arguments, open a cursor, resolve every column index
 * by name, copy each row into a new CustomFood, then close the cursor and release the query in a
 * finally block. Every public method first checks that it is not running inside a suspending
 * transaction.
 */
package com.dravanex.foodiet.db.dao.impl;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravanex.foodiet.db.entity.CustomFood;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements CustomFoodDao over a single RoomDatabase and keeps no per-call state. Its methods
 * share only the database handle and the two adapters, so they can be called repeatedly in any
 * order.
 */
public final class CustomFoodDao_Impl implements CustomFoodDao {
  /**
   * Database handle behind every query, transaction and adapter in this class. It is set once in
   * the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its binder. It is created once so the same compiled
   * statement can serve every insert call.
   */
  private final EntityInsertionAdapter<CustomFood> __insertionAdapterOfCustomFood;

  /**
   * Holds the DELETE statement, which binds only the entity's id. All other field values of the
   * entity passed in play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<CustomFood> __deletionAdapterOfCustomFood;

  /**
   * Only wires both adapters to the same database they write through. Nothing is read from or
   * written to the database until one of the DAO methods is called.
   */
  public CustomFoodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomFood = new EntityInsertionAdapter<CustomFood>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on the primary key or any
        // unique constraint replaces that row instead of failing. nullif(?, 0) turns an id of 0
        // into NULL, so 0 can mean "no id yet" and SQLite picks the key when id is an integer
        // primary key. A nonzero id such as 7 is written as 7 and overwrites row 7 if it exists.
        return "INSERT OR REPLACE INTO `CustomFood` (`id`,`user_id`,`food_id`,`name`,`standard_weight_uom`,`standard_energy`,`quantity`,`quantity_uom`,`weight`,`weight_uom`,`standard_protein`,`standard_fat`,`standard_carbohydrate`,`description`,`saturated_fat`,`trans_fat`,`polyunsaturated_fat`,`monounsaturated_fat`,`cholesterol`,`sodium`,`total_carbohydrate`,`dietary_fiber`,`total_sugars`,`added_sugars`,`sugar_alcohol`,`protein`,`vitamin_d`,`calcium`,`iron`,`potassium`,`vitamin_a`,`vitamin_c`,`upc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomFood value) {
        // Placeholder positions must follow the column list above exactly: 1 is id and 33 is upc.
        // Adding a column means adding it to that list and binding it here at the matching
        // position.
        stmt.bindLong(1, value.getId());
        // String fields may be null, and they are bound as SQL NULL explicitly. The numeric fields
        // below come from primitive getters, so they cannot be null and are bound directly.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getFoodId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFoodId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getStandardWeightUom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStandardWeightUom());
        }
        // Each float getter is widened to double for bindDouble. The reads narrow it back with
        // getFloat, which round-trips exactly: 0.1f is stored as 0.10000000149011612 and reads
        // back as 0.1f.
        stmt.bindDouble(6, value.getStandardEnergy());
        stmt.bindDouble(7, value.getQuantity());
        if (value.getQuantityUom() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuantityUom());
        }
        stmt.bindDouble(9, value.getWeight());
        if (value.getWeightUom() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWeightUom());
        }
        stmt.bindDouble(11, value.getStandardProtein());
        stmt.bindDouble(12, value.getStandardFat());
        stmt.bindDouble(13, value.getStandardCarbohydrate());
        if (value.getDescription() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDescription());
        }
        // Positions 15 to 32 are the nutrient amounts, bound one after another in the same order
        // as their columns in the INSERT list.
        stmt.bindDouble(15, value.getSaturatedFat());
        stmt.bindDouble(16, value.getTransFat());
        stmt.bindDouble(17, value.getPolyunsaturatedFat());
        stmt.bindDouble(18, value.getMonounsaturatedFat());
        stmt.bindDouble(19, value.getCholesterol());
        stmt.bindDouble(20, value.getSodium());
        stmt.bindDouble(21, value.getTotalCarbohydrate());
        stmt.bindDouble(22, value.getDietaryFiber());
        stmt.bindDouble(23, value.getTotalSugars());
        stmt.bindDouble(24, value.getAddedSugars());
        stmt.bindDouble(25, value.getSugarAlcohol());
        stmt.bindDouble(26, value.getProtein());
        stmt.bindDouble(27, value.getVitaminD());
        stmt.bindDouble(28, value.getCalcium());
        stmt.bindDouble(29, value.getIron());
        stmt.bindDouble(30, value.getPotassium());
        stmt.bindDouble(31, value.getVitaminA());
        stmt.bindDouble(32, value.getVitaminC());
        // upc is the last placeholder. A null upc is stored as NULL rather than as an empty
        // string, so reads give back null for it.
        if (value.getUpc() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getUpc());
        }
      }
    };
    // The delete matches on id alone. An entity that was built with only the right id still
    // removes the stored row.
    this.__deletionAdapterOfCustomFood = new EntityDeletionOrUpdateAdapter<CustomFood>(__db) {
      @Override
      public String createQuery() {
        // An id that matches no row removes nothing, and no error is raised.
        return "DELETE FROM `CustomFood` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomFood value) {
        // The single placeholder is the id, bound as a long. The insert's nullif mapping does not
        // apply here, so an id of 0 only matches a row whose stored id is actually 0.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Returns an empty list because no type converters are needed. Every field maps directly to a
   * SQLite text, integer or real value.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns every CustomFood row, whatever its user or food id, as a new list. The list is empty
   * rather than null when the table has no rows, and its order is whatever SQLite returns, since
   * the query has no ORDER BY.
   */
  @Override
  public List<CustomFood> query() {
    final String _sql = "select * from CustomFood";
    // The second argument is the number of bound arguments, here 0. The pooled query taken here
    // must be handed back with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if the calling thread is inside a suspending transaction, where these blocking calls
    // are not allowed.
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first. null means there is no
    // cancellation signal, so the query runs to completion once it starts.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, so the column order of select *
      // does not matter. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "food_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStandardWeightUom = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_weight_uom");
      final int _cursorIndexOfStandardEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_energy");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfQuantityUom = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_uom");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfWeightUom = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_uom");
      final int _cursorIndexOfStandardProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_protein");
      final int _cursorIndexOfStandardFat = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_fat");
      final int _cursorIndexOfStandardCarbohydrate = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_carbohydrate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSaturatedFat = CursorUtil.getColumnIndexOrThrow(_cursor, "saturated_fat");
      final int _cursorIndexOfTransFat = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_fat");
      final int _cursorIndexOfPolyunsaturatedFat = CursorUtil.getColumnIndexOrThrow(_cursor, "polyunsaturated_fat");
      final int _cursorIndexOfMonounsaturatedFat = CursorUtil.getColumnIndexOrThrow(_cursor, "monounsaturated_fat");
      final int _cursorIndexOfCholesterol = CursorUtil.getColumnIndexOrThrow(_cursor, "cholesterol");
      final int _cursorIndexOfSodium = CursorUtil.getColumnIndexOrThrow(_cursor, "sodium");
      final int _cursorIndexOfTotalCarbohydrate = CursorUtil.getColumnIndexOrThrow(_cursor, "total_carbohydrate");
      final int _cursorIndexOfDietaryFiber = CursorUtil.getColumnIndexOrThrow(_cursor, "dietary_fiber");
      final int _cursorIndexOfTotalSugars = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sugars");
      final int _cursorIndexOfAddedSugars = CursorUtil.getColumnIndexOrThrow(_cursor, "added_sugars");
      final int _cursorIndexOfSugarAlcohol = CursorUtil.getColumnIndexOrThrow(_cursor, "sugar_alcohol");
      final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
      final int _cursorIndexOfVitaminD = CursorUtil.getColumnIndexOrThrow(_cursor, "vitamin_d");
      final int _cursorIndexOfCalcium = CursorUtil.getColumnIndexOrThrow(_cursor, "calcium");
      final int _cursorIndexOfIron = CursorUtil.getColumnIndexOrThrow(_cursor, "iron");
      final int _cursorIndexOfPotassium = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium");
      final int _cursorIndexOfVitaminA = CursorUtil.getColumnIndexOrThrow(_cursor, "vitamin_a");
      final int _cursorIndexOfVitaminC = CursorUtil.getColumnIndexOrThrow(_cursor, "vitamin_c");
      final int _cursorIndexOfUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "upc");
      // The list is pre-sized to the cursor's row count so it does not need to grow. A count of 0
      // still yields an empty list.
      final List<CustomFood> _result = new ArrayList<CustomFood>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0, and the
      // loop ends once it returns false after the last row.
      while (_cursor.moveToNext()) {
        final CustomFood _item;
        final long _tmpId;
        // id is read as a long, the same type the insert binds with bindLong.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUserId;
        // Each string column is checked for SQL NULL before it is read, so a stored NULL comes
        // back as Java null.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpFoodId;
        if (_cursor.isNull(_cursorIndexOfFoodId)) {
          _tmpFoodId = null;
        } else {
          _tmpFoodId = _cursor.getString(_cursorIndexOfFoodId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpStandardWeightUom;
        if (_cursor.isNull(_cursorIndexOfStandardWeightUom)) {
          _tmpStandardWeightUom = null;
        } else {
          _tmpStandardWeightUom = _cursor.getString(_cursorIndexOfStandardWeightUom);
        }
        final float _tmpStandardEnergy;
        // Numeric columns are read with getFloat and are not checked for NULL, which matches the
        // primitive float fields they fill.
        _tmpStandardEnergy = _cursor.getFloat(_cursorIndexOfStandardEnergy);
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
        final float _tmpStandardProtein;
        _tmpStandardProtein = _cursor.getFloat(_cursorIndexOfStandardProtein);
        final float _tmpStandardFat;
        _tmpStandardFat = _cursor.getFloat(_cursorIndexOfStandardFat);
        final float _tmpStandardCarbohydrate;
        _tmpStandardCarbohydrate = _cursor.getFloat(_cursorIndexOfStandardCarbohydrate);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final float _tmpSaturatedFat;
        _tmpSaturatedFat = _cursor.getFloat(_cursorIndexOfSaturatedFat);
        final float _tmpTransFat;
        _tmpTransFat = _cursor.getFloat(_cursorIndexOfTransFat);
        final float _tmpPolyunsaturatedFat;
        _tmpPolyunsaturatedFat = _cursor.getFloat(_cursorIndexOfPolyunsaturatedFat);
        final float _tmpMonounsaturatedFat;
        _tmpMonounsaturatedFat = _cursor.getFloat(_cursorIndexOfMonounsaturatedFat);
        final float _tmpCholesterol;
        _tmpCholesterol = _cursor.getFloat(_cursorIndexOfCholesterol);
        final float _tmpSodium;
        _tmpSodium = _cursor.getFloat(_cursorIndexOfSodium);
        final float _tmpTotalCarbohydrate;
        _tmpTotalCarbohydrate = _cursor.getFloat(_cursorIndexOfTotalCarbohydrate);
        final float _tmpDietaryFiber;
        _tmpDietaryFiber = _cursor.getFloat(_cursorIndexOfDietaryFiber);
        final float _tmpTotalSugars;
        _tmpTotalSugars = _cursor.getFloat(_cursorIndexOfTotalSugars);
        final float _tmpAddedSugars;
        _tmpAddedSugars = _cursor.getFloat(_cursorIndexOfAddedSugars);
        final float _tmpSugarAlcohol;
        _tmpSugarAlcohol = _cursor.getFloat(_cursorIndexOfSugarAlcohol);
        final float _tmpProtein;
        _tmpProtein = _cursor.getFloat(_cursorIndexOfProtein);
        final float _tmpVitaminD;
        _tmpVitaminD = _cursor.getFloat(_cursorIndexOfVitaminD);
        final float _tmpCalcium;
        _tmpCalcium = _cursor.getFloat(_cursorIndexOfCalcium);
        final float _tmpIron;
        _tmpIron = _cursor.getFloat(_cursorIndexOfIron);
        final float _tmpPotassium;
        _tmpPotassium = _cursor.getFloat(_cursorIndexOfPotassium);
        final float _tmpVitaminA;
        _tmpVitaminA = _cursor.getFloat(_cursorIndexOfVitaminA);
        final float _tmpVitaminC;
        _tmpVitaminC = _cursor.getFloat(_cursorIndexOfVitaminC);
        final String _tmpUpc;
        if (_cursor.isNull(_cursorIndexOfUpc)) {
          _tmpUpc = null;
        } else {
          _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
        }
        // Arguments are passed in the same order as the INSERT's column list, and that order must
        // match the CustomFood constructor's parameter order. Two float arguments that are swapped
        // would still compile but put values in the wrong fields.
        _item = new CustomFood(_tmpId,_tmpUserId,_tmpFoodId,_tmpName,_tmpStandardWeightUom,_tmpStandardEnergy,_tmpQuantity,_tmpQuantityUom,_tmpWeight,_tmpWeightUom,_tmpStandardProtein,_tmpStandardFat,_tmpStandardCarbohydrate,_tmpDescription,_tmpSaturatedFat,_tmpTransFat,_tmpPolyunsaturatedFat,_tmpMonounsaturatedFat,_tmpCholesterol,_tmpSodium,_tmpTotalCarbohydrate,_tmpDietaryFiber,_tmpTotalSugars,_tmpAddedSugars,_tmpSugarAlcohol,_tmpProtein,_tmpVitaminD,_tmpCalcium,_tmpIron,_tmpPotassium,_tmpVitaminA,_tmpVitaminC,_tmpUpc);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so an exception while
      // mapping rows, such as a missing column, leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the one row for a given user and food, or returns null when there is none.
   */
  @Override
  public CustomFood queryById(String userId, String foodId) {
    // limit 1 together with moveToFirst means that if several rows share both ids, only the first
    // row SQLite returns is mapped.
    final String _sql = "select * from CustomFood where user_id = ? and food_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds NULL, and user_id = NULL is never true in SQL, so queryById(null, "x")
    // matches no row and returns null. The same holds for a null foodId.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Argument positions follow the order of the placeholders in the SQL: 1 is user_id and 2 is
    // food_id.
    _argIndex = 2;
    if (foodId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, foodId);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor options as in query: the cursor is not copied first, and there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "food_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStandardWeightUom = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_weight_uom");
      final int _cursorIndexOfStandardEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_energy");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfQuantityUom = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_uom");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfWeightUom = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_uom");
      final int _cursorIndexOfStandardProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_protein");
      final int _cursorIndexOfStandardFat = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_fat");
      final int _cursorIndexOfStandardCarbohydrate = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_carbohydrate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSaturatedFat = CursorUtil.getColumnIndexOrThrow(_cursor, "saturated_fat");
      final int _cursorIndexOfTransFat = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_fat");
      final int _cursorIndexOfPolyunsaturatedFat = CursorUtil.getColumnIndexOrThrow(_cursor, "polyunsaturated_fat");
      final int _cursorIndexOfMonounsaturatedFat = CursorUtil.getColumnIndexOrThrow(_cursor, "monounsaturated_fat");
      final int _cursorIndexOfCholesterol = CursorUtil.getColumnIndexOrThrow(_cursor, "cholesterol");
      final int _cursorIndexOfSodium = CursorUtil.getColumnIndexOrThrow(_cursor, "sodium");
      final int _cursorIndexOfTotalCarbohydrate = CursorUtil.getColumnIndexOrThrow(_cursor, "total_carbohydrate");
      final int _cursorIndexOfDietaryFiber = CursorUtil.getColumnIndexOrThrow(_cursor, "dietary_fiber");
      final int _cursorIndexOfTotalSugars = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sugars");
      final int _cursorIndexOfAddedSugars = CursorUtil.getColumnIndexOrThrow(_cursor, "added_sugars");
      final int _cursorIndexOfSugarAlcohol = CursorUtil.getColumnIndexOrThrow(_cursor, "sugar_alcohol");
      final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
      final int _cursorIndexOfVitaminD = CursorUtil.getColumnIndexOrThrow(_cursor, "vitamin_d");
      final int _cursorIndexOfCalcium = CursorUtil.getColumnIndexOrThrow(_cursor, "calcium");
      final int _cursorIndexOfIron = CursorUtil.getColumnIndexOrThrow(_cursor, "iron");
      final int _cursorIndexOfPotassium = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium");
      final int _cursorIndexOfVitaminA = CursorUtil.getColumnIndexOrThrow(_cursor, "vitamin_a");
      final int _cursorIndexOfVitaminC = CursorUtil.getColumnIndexOrThrow(_cursor, "vitamin_c");
      final int _cursorIndexOfUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "upc");
      // _result is final and is assigned on exactly one of the two branches below, so the compiler
      // checks that every path sets it.
      final CustomFood _result;
      // moveToFirst returns false when the result is empty, and that is the only path to the null
      // return.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpFoodId;
        if (_cursor.isNull(_cursorIndexOfFoodId)) {
          _tmpFoodId = null;
        } else {
          _tmpFoodId = _cursor.getString(_cursorIndexOfFoodId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpStandardWeightUom;
        if (_cursor.isNull(_cursorIndexOfStandardWeightUom)) {
          _tmpStandardWeightUom = null;
        } else {
          _tmpStandardWeightUom = _cursor.getString(_cursorIndexOfStandardWeightUom);
        }
        final float _tmpStandardEnergy;
        _tmpStandardEnergy = _cursor.getFloat(_cursorIndexOfStandardEnergy);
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
        final float _tmpStandardProtein;
        _tmpStandardProtein = _cursor.getFloat(_cursorIndexOfStandardProtein);
        final float _tmpStandardFat;
        _tmpStandardFat = _cursor.getFloat(_cursorIndexOfStandardFat);
        final float _tmpStandardCarbohydrate;
        _tmpStandardCarbohydrate = _cursor.getFloat(_cursorIndexOfStandardCarbohydrate);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final float _tmpSaturatedFat;
        _tmpSaturatedFat = _cursor.getFloat(_cursorIndexOfSaturatedFat);
        final float _tmpTransFat;
        _tmpTransFat = _cursor.getFloat(_cursorIndexOfTransFat);
        final float _tmpPolyunsaturatedFat;
        _tmpPolyunsaturatedFat = _cursor.getFloat(_cursorIndexOfPolyunsaturatedFat);
        final float _tmpMonounsaturatedFat;
        _tmpMonounsaturatedFat = _cursor.getFloat(_cursorIndexOfMonounsaturatedFat);
        final float _tmpCholesterol;
        _tmpCholesterol = _cursor.getFloat(_cursorIndexOfCholesterol);
        final float _tmpSodium;
        _tmpSodium = _cursor.getFloat(_cursorIndexOfSodium);
        final float _tmpTotalCarbohydrate;
        _tmpTotalCarbohydrate = _cursor.getFloat(_cursorIndexOfTotalCarbohydrate);
        final float _tmpDietaryFiber;
        _tmpDietaryFiber = _cursor.getFloat(_cursorIndexOfDietaryFiber);
        final float _tmpTotalSugars;
        _tmpTotalSugars = _cursor.getFloat(_cursorIndexOfTotalSugars);
        final float _tmpAddedSugars;
        _tmpAddedSugars = _cursor.getFloat(_cursorIndexOfAddedSugars);
        final float _tmpSugarAlcohol;
        _tmpSugarAlcohol = _cursor.getFloat(_cursorIndexOfSugarAlcohol);
        final float _tmpProtein;
        _tmpProtein = _cursor.getFloat(_cursorIndexOfProtein);
        final float _tmpVitaminD;
        _tmpVitaminD = _cursor.getFloat(_cursorIndexOfVitaminD);
        final float _tmpCalcium;
        _tmpCalcium = _cursor.getFloat(_cursorIndexOfCalcium);
        final float _tmpIron;
        _tmpIron = _cursor.getFloat(_cursorIndexOfIron);
        final float _tmpPotassium;
        _tmpPotassium = _cursor.getFloat(_cursorIndexOfPotassium);
        final float _tmpVitaminA;
        _tmpVitaminA = _cursor.getFloat(_cursorIndexOfVitaminA);
        final float _tmpVitaminC;
        _tmpVitaminC = _cursor.getFloat(_cursorIndexOfVitaminC);
        final String _tmpUpc;
        if (_cursor.isNull(_cursorIndexOfUpc)) {
          _tmpUpc = null;
        } else {
          _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
        }
        // Same mapping and argument order as in query, applied to the single row found.
        _result = new CustomFood(_tmpId,_tmpUserId,_tmpFoodId,_tmpName,_tmpStandardWeightUom,_tmpStandardEnergy,_tmpQuantity,_tmpQuantityUom,_tmpWeight,_tmpWeightUom,_tmpStandardProtein,_tmpStandardFat,_tmpStandardCarbohydrate,_tmpDescription,_tmpSaturatedFat,_tmpTransFat,_tmpPolyunsaturatedFat,_tmpMonounsaturatedFat,_tmpCholesterol,_tmpSodium,_tmpTotalCarbohydrate,_tmpDietaryFiber,_tmpTotalSugars,_tmpAddedSugars,_tmpSugarAlcohol,_tmpProtein,_tmpVitaminD,_tmpCalcium,_tmpIron,_tmpPotassium,_tmpVitaminA,_tmpVitaminC,_tmpUpc);
      } else {
        // A null result means no row matched both ids, or an argument was null, so callers must
        // check for null before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row with the given food_id across all user_id values, as a new list that may be
   * empty.
   */
  @Override
  public List<CustomFood> queryLocal(String foodId) {
    // Unlike queryById, there is no user filter and no limit, so several users' rows for the same
    // food all come back.
    final String _sql = "select * from CustomFood where food_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null foodId binds NULL, which no food_id equals, so the result is an empty list rather
    // than null.
    if (foodId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, foodId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "food_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStandardWeightUom = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_weight_uom");
      final int _cursorIndexOfStandardEnergy = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_energy");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfQuantityUom = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_uom");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfWeightUom = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_uom");
      final int _cursorIndexOfStandardProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_protein");
      final int _cursorIndexOfStandardFat = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_fat");
      final int _cursorIndexOfStandardCarbohydrate = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_carbohydrate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSaturatedFat = CursorUtil.getColumnIndexOrThrow(_cursor, "saturated_fat");
      final int _cursorIndexOfTransFat = CursorUtil.getColumnIndexOrThrow(_cursor, "trans_fat");
      final int _cursorIndexOfPolyunsaturatedFat = CursorUtil.getColumnIndexOrThrow(_cursor, "polyunsaturated_fat");
      final int _cursorIndexOfMonounsaturatedFat = CursorUtil.getColumnIndexOrThrow(_cursor, "monounsaturated_fat");
      final int _cursorIndexOfCholesterol = CursorUtil.getColumnIndexOrThrow(_cursor, "cholesterol");
      final int _cursorIndexOfSodium = CursorUtil.getColumnIndexOrThrow(_cursor, "sodium");
      final int _cursorIndexOfTotalCarbohydrate = CursorUtil.getColumnIndexOrThrow(_cursor, "total_carbohydrate");
      final int _cursorIndexOfDietaryFiber = CursorUtil.getColumnIndexOrThrow(_cursor, "dietary_fiber");
      final int _cursorIndexOfTotalSugars = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sugars");
      final int _cursorIndexOfAddedSugars = CursorUtil.getColumnIndexOrThrow(_cursor, "added_sugars");
      final int _cursorIndexOfSugarAlcohol = CursorUtil.getColumnIndexOrThrow(_cursor, "sugar_alcohol");
      final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
      final int _cursorIndexOfVitaminD = CursorUtil.getColumnIndexOrThrow(_cursor, "vitamin_d");
      final int _cursorIndexOfCalcium = CursorUtil.getColumnIndexOrThrow(_cursor, "calcium");
      final int _cursorIndexOfIron = CursorUtil.getColumnIndexOrThrow(_cursor, "iron");
      final int _cursorIndexOfPotassium = CursorUtil.getColumnIndexOrThrow(_cursor, "potassium");
      final int _cursorIndexOfVitaminA = CursorUtil.getColumnIndexOrThrow(_cursor, "vitamin_a");
      final int _cursorIndexOfVitaminC = CursorUtil.getColumnIndexOrThrow(_cursor, "vitamin_c");
      final int _cursorIndexOfUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "upc");
      // Pre-sized from the row count, and stays empty when nothing matches.
      final List<CustomFood> _result = new ArrayList<CustomFood>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomFood _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpFoodId;
        if (_cursor.isNull(_cursorIndexOfFoodId)) {
          _tmpFoodId = null;
        } else {
          _tmpFoodId = _cursor.getString(_cursorIndexOfFoodId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpStandardWeightUom;
        if (_cursor.isNull(_cursorIndexOfStandardWeightUom)) {
          _tmpStandardWeightUom = null;
        } else {
          _tmpStandardWeightUom = _cursor.getString(_cursorIndexOfStandardWeightUom);
        }
        final float _tmpStandardEnergy;
        _tmpStandardEnergy = _cursor.getFloat(_cursorIndexOfStandardEnergy);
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
        final float _tmpStandardProtein;
        _tmpStandardProtein = _cursor.getFloat(_cursorIndexOfStandardProtein);
        final float _tmpStandardFat;
        _tmpStandardFat = _cursor.getFloat(_cursorIndexOfStandardFat);
        final float _tmpStandardCarbohydrate;
        _tmpStandardCarbohydrate = _cursor.getFloat(_cursorIndexOfStandardCarbohydrate);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final float _tmpSaturatedFat;
        _tmpSaturatedFat = _cursor.getFloat(_cursorIndexOfSaturatedFat);
        final float _tmpTransFat;
        _tmpTransFat = _cursor.getFloat(_cursorIndexOfTransFat);
        final float _tmpPolyunsaturatedFat;
        _tmpPolyunsaturatedFat = _cursor.getFloat(_cursorIndexOfPolyunsaturatedFat);
        final float _tmpMonounsaturatedFat;
        _tmpMonounsaturatedFat = _cursor.getFloat(_cursorIndexOfMonounsaturatedFat);
        final float _tmpCholesterol;
        _tmpCholesterol = _cursor.getFloat(_cursorIndexOfCholesterol);
        final float _tmpSodium;
        _tmpSodium = _cursor.getFloat(_cursorIndexOfSodium);
        final float _tmpTotalCarbohydrate;
        _tmpTotalCarbohydrate = _cursor.getFloat(_cursorIndexOfTotalCarbohydrate);
        final float _tmpDietaryFiber;
        _tmpDietaryFiber = _cursor.getFloat(_cursorIndexOfDietaryFiber);
        final float _tmpTotalSugars;
        _tmpTotalSugars = _cursor.getFloat(_cursorIndexOfTotalSugars);
        final float _tmpAddedSugars;
        _tmpAddedSugars = _cursor.getFloat(_cursorIndexOfAddedSugars);
        final float _tmpSugarAlcohol;
        _tmpSugarAlcohol = _cursor.getFloat(_cursorIndexOfSugarAlcohol);
        final float _tmpProtein;
        _tmpProtein = _cursor.getFloat(_cursorIndexOfProtein);
        final float _tmpVitaminD;
        _tmpVitaminD = _cursor.getFloat(_cursorIndexOfVitaminD);
        final float _tmpCalcium;
        _tmpCalcium = _cursor.getFloat(_cursorIndexOfCalcium);
        final float _tmpIron;
        _tmpIron = _cursor.getFloat(_cursorIndexOfIron);
        final float _tmpPotassium;
        _tmpPotassium = _cursor.getFloat(_cursorIndexOfPotassium);
        final float _tmpVitaminA;
        _tmpVitaminA = _cursor.getFloat(_cursorIndexOfVitaminA);
        final float _tmpVitaminC;
        _tmpVitaminC = _cursor.getFloat(_cursorIndexOfVitaminC);
        final String _tmpUpc;
        if (_cursor.isNull(_cursorIndexOfUpc)) {
          _tmpUpc = null;
        } else {
          _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
        }
        // Each matching row becomes its own CustomFood object, added in the order the cursor
        // returns the rows.
        _item = new CustomFood(_tmpId,_tmpUserId,_tmpFoodId,_tmpName,_tmpStandardWeightUom,_tmpStandardEnergy,_tmpQuantity,_tmpQuantityUom,_tmpWeight,_tmpWeightUom,_tmpStandardProtein,_tmpStandardFat,_tmpStandardCarbohydrate,_tmpDescription,_tmpSaturatedFat,_tmpTransFat,_tmpPolyunsaturatedFat,_tmpMonounsaturatedFat,_tmpCholesterol,_tmpSodium,_tmpTotalCarbohydrate,_tmpDietaryFiber,_tmpTotalSugars,_tmpAddedSugars,_tmpSugarAlcohol,_tmpProtein,_tmpVitaminD,_tmpCalcium,_tmpIron,_tmpPotassium,_tmpVitaminA,_tmpVitaminC,_tmpUpc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes the row whose id matches the entity's id, inside a transaction of its own. A call with
   * one argument picks this overload over the varargs one, because Java prefers the non-varargs
   * method.
   */
  @Override
  public void delete(CustomFood customFood) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful marks the transaction for commit, and endTransaction commits only
    // if that mark was set. If the adapter throws, the mark is skipped and the change is rolled
    // back.
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, but that count is discarded, so a caller
      // cannot tell here whether any row was removed.
      __deletionAdapterOfCustomFood.handle(customFood);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, whether it was
      // committed or rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the entity or replaces the row it clashes with, inside its own transaction. The new
   * row's id is not returned, and the passed object's id field is left as it was.
   */
  @Override
  public void insert(CustomFood customFood) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single-entity insert acquires the adapter's shared statement, binds the entity,
      // executes the statement and releases it.
      __insertionAdapterOfCustomFood.insert(customFood);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all the given entities in one transaction, so if any element fails, every delete
   * already made in this call is rolled back. An empty array commits an empty transaction and
   * changes nothing.
   */
  @Override
  public void delete(CustomFood... customFood) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the delete once per element, in array order.
      __deletionAdapterOfCustomFood.handleMultiple(customFood);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all the given entities in one transaction, so either all of them are written or none
   * are. Because of OR REPLACE, a later element with the same id replaces an earlier one within
   * the same call: inserting a and then b, both with id 5, leaves only b's row.
   */
  @Override
  public void insert(CustomFood... customFood) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This overload takes the array and loops over it, reusing one compiled statement for every
      // element.
      __insertionAdapterOfCustomFood.insert(customFood);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
