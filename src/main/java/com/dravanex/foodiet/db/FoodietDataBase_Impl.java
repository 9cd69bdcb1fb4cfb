/*
 * Builds and maintains a four-table SQLite store on Room for food records, custom foods, users and
 * calorie goals. On open, Room calls createOpenHelper, whose delegate creates the tables on a
 * fresh file and checks any existing file against the expected column layout. It also wires the
 * auto-migration chain from schema 1 to 5. createInvalidationTracker names the tables whose writes
 * observers are notified about. The DAO getters lazily build one implementation each, share it
 * across threads and hand it this database. clearAllTables empties every table in one transaction
 * and then compacts the file.
 */
package com.dravanex.foodiet.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dravanex.foodiet.db.dao.impl.CalorieGoalDao;
import com.dravanex.foodiet.db.dao.impl.CalorieGoalDao_Impl;
import com.dravanex.foodiet.db.dao.impl.CustomFoodDao;
import com.dravanex.foodiet.db.dao.impl.CustomFoodDao_Impl;
import com.dravanex.foodiet.db.dao.impl.FoodRecordDao;
import com.dravanex.foodiet.db.dao.impl.FoodRecordDao_Impl;
import com.dravanex.foodiet.db.dao.impl.FoodietUserDao;
import com.dravanex.foodiet.db.dao.impl.FoodietUserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind the abstract FoodietDataBase; every DAO it returns is bound to this
 * instance and therefore to the same open helper and invalidation tracker.
 */
public final class FoodietDataBase_Impl extends FoodietDataBase {
  /**
   * Each DAO field is volatile so the unsynchronized first read in its getter sees a fully built
   * instance once another thread has published it under the lock.
   */
  private volatile FoodRecordDao _foodRecordDao;

  private volatile CustomFoodDao _customFoodDao;

  private volatile FoodietUserDao _foodietUserDao;

  private volatile CalorieGoalDao _calorieGoalDao;

  /**
   * The tracker watches exactly the four entity tables; both maps are empty because this schema
   * declares no FTS shadow tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names passed here must match the CREATE statements below, or writes to an unlisted
    // table would never wake observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FoodRecord","CustomFood","FoodietUser","CalorieGoal");
  }

  /**
   * Double-checked lazy creation: the fast path returns without locking, and the second null check
   * inside the lock stops two racing threads from each building a CalorieGoalDao_Impl. Every
   * caller then shares the one instance.
   */
  @Override
  public CalorieGoalDao calorieGoalDao() {
    if (_calorieGoalDao != null) {
      return _calorieGoalDao;
    } else {
      synchronized(this) {
        if(_calorieGoalDao == null) {
          _calorieGoalDao = new CalorieGoalDao_Impl(this);
        }
        return _calorieGoalDao;
      }
    }
  }

  /**
   * Removes every row from all four tables but keeps the schema and the room_master_table hash, so
   * the next open still validates.
   */
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread, because the deletes and VACUUM below are blocking
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes run in one transaction, so a failure part-way rolls all of them back and
      // never leaves some tables empty and others full. Their order is free because no foreign
      // keys link the tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FoodRecord`");
      _db.execSQL("DELETE FROM `CustomFood`");
      _db.execSQL("DELETE FROM `FoodietUser`");
      _db.execSQL("DELETE FROM `CalorieGoal`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed. If
      // setTransactionSuccessful was not reached, the deletes are rolled back instead of
      // committed.
      super.endTransaction();
      // A full WAL checkpoint moves the logged deletes into the main database file before
      // compaction. The returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside an open transaction, so compaction is skipped when the caller
      // was already inside an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CustomFoodDao customFoodDao() {
    if (_customFoodDao != null) {
      return _customFoodDao;
    } else {
      synchronized(this) {
        if(_customFoodDao == null) {
          _customFoodDao = new CustomFoodDao_Impl(this);
        }
        return _customFoodDao;
      }
    }
  }

  /**
   * Wraps the schema logic in a RoomOpenHelper callback and builds the platform helper from Room's
   * configuration. The helper it returns is what getOpenHelper later hands to clearAllTables and
   * the DAOs.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 5. The two strings after it are the identity hash,
    // which is also written into room_master_table, and a legacy hash that RoomOpenHelper compares
    // against the stored value before it decides whether to validate or migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns with DEFAULT clauses are the ones that also carry a default in onValidateSchema.
        // The DDL and those defaults must stay textually in step, or validation of a freshly
        // created file fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `food_record_id` TEXT NOT NULL, `local_id` TEXT NOT NULL, `record_date` TEXT NOT NULL, `custom_flag` INTEGER NOT NULL, `food_type` TEXT NOT NULL, `food_id` TEXT NOT NULL, `food_name` TEXT NOT NULL, `quantity` REAL NOT NULL, `quantity_uom` TEXT NOT NULL, `weight` REAL NOT NULL, `weight_uom` TEXT NOT NULL, `energy` REAL NOT NULL, `protein` REAL NOT NULL, `fat` REAL NOT NULL, `carbohydrate` REAL NOT NULL, `unit_precision` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `upc` TEXT NOT NULL DEFAULT '', `upc_flag` INTEGER NOT NULL DEFAULT 0, `shape_goal` INTEGER NOT NULL DEFAULT 0, `exercise_state` INTEGER NOT NULL DEFAULT 0, `custom_calorie_flag` INTEGER NOT NULL DEFAULT 0, `target_energy` REAL NOT NULL DEFAULT 0, `target_protein` REAL NOT NULL DEFAULT 0, `target_fat` REAL NOT NULL DEFAULT 0, `target_carbohydrate` REAL NOT NULL DEFAULT 0, `current_weight` REAL NOT NULL DEFAULT 0, `is_syn_fitbit` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomFood` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `food_id` TEXT NOT NULL, `name` TEXT NOT NULL, `standard_weight_uom` TEXT NOT NULL, `standard_energy` REAL NOT NULL, `quantity` REAL NOT NULL, `quantity_uom` TEXT NOT NULL, `weight` REAL NOT NULL, `weight_uom` TEXT NOT NULL, `standard_protein` REAL NOT NULL, `standard_fat` REAL NOT NULL, `standard_carbohydrate` REAL NOT NULL, `description` TEXT NOT NULL, `saturated_fat` REAL NOT NULL, `trans_fat` REAL NOT NULL, `polyunsaturated_fat` REAL NOT NULL, `monounsaturated_fat` REAL NOT NULL, `cholesterol` REAL NOT NULL, `sodium` REAL NOT NULL, `total_carbohydrate` REAL NOT NULL, `dietary_fiber` REAL NOT NULL, `total_sugars` REAL NOT NULL, `added_sugars` REAL NOT NULL, `sugar_alcohol` REAL NOT NULL, `protein` REAL NOT NULL, `vitamin_d` REAL NOT NULL, `calcium` REAL NOT NULL, `iron` REAL NOT NULL, `potassium` REAL NOT NULL, `vitamin_a` REAL NOT NULL, `vitamin_c` REAL NOT NULL, `upc` TEXT NOT NULL DEFAULT '')");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodietUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `country` TEXT NOT NULL, `unit` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        // CalorieGoal has no surrogate id and is keyed on user_id, so it holds at most one row per
        // user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CalorieGoal` (`user_id` TEXT NOT NULL, `shape_goal` INTEGER NOT NULL, `exercise_state` INTEGER NOT NULL, `custom_calorie_flag` INTEGER NOT NULL, `set_goal_date` TEXT NOT NULL, `target_energy` REAL NOT NULL, `target_protein` REAL NOT NULL, `target_fat` REAL NOT NULL, `target_carbohydrate` REAL NOT NULL, `current_weight` REAL NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`))");
        // room_master_table records the schema identity, so a later open can detect a database
        // written by a different schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, even if createAllTables runs
        // again on a file that already has one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43283b614943cada0f25ef7056d7eaed')");
      }

      // Used on a destructive reset when no migration path exists. All four tables are dropped and
      // then each registered callback learns that the data was discarded.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FoodRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomFood`");
        _db.execSQL("DROP TABLE IF EXISTS `FoodietUser`");
        _db.execSQL("DROP TABLE IF EXISTS `CalorieGoal`");
        // mCallbacks may be null when the builder registered no callbacks, so every notification
        // loop guards against it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file was just created; the tables already exist by the time user
      // callbacks are told.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be assigned before the tracker is initialised and before user callbacks
      // run, so that any queries they issue go through the newly opened connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection; without it, observers of the four
        // tables would receive no change notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Clears FTS sync triggers before migrations touch the tables. This schema declares no FTS
      // tables, so the call has nothing table-specific to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No post-migration work is needed, because all four migrations are automatic and validation
      // follows them.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Rebuilds the expected layout of each table, reads the real layout from the file and
      // compares them in a fixed order: FoodRecord, CustomFood, FoodietUser, CalorieGoal. The
      // first mismatch returns a failure naming that table, and later tables are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 31 equals the number of FoodRecord columns put below; CustomFood uses
        // 33, FoodietUser 5 and CalorieGoal 11 on the same basis.
        final HashMap<String, TableInfo.Column> _columnsFoodRecord = new HashMap<String, TableInfo.Column>(31);
        // Column arguments are name, declared type, not-null, primary-key position (1 for the key,
        // 0 otherwise) and default-value text, with null meaning no default.
        _columnsFoodRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("food_record_id", new TableInfo.Column("food_record_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("local_id", new TableInfo.Column("local_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("record_date", new TableInfo.Column("record_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("custom_flag", new TableInfo.Column("custom_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("food_type", new TableInfo.Column("food_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("food_id", new TableInfo.Column("food_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("food_name", new TableInfo.Column("food_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("quantity_uom", new TableInfo.Column("quantity_uom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("weight_uom", new TableInfo.Column("weight_uom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("energy", new TableInfo.Column("energy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("protein", new TableInfo.Column("protein", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("fat", new TableInfo.Column("fat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("carbohydrate", new TableInfo.Column("carbohydrate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("unit_precision", new TableInfo.Column("unit_precision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default text is compared as written in the DDL, so "''" here must match DEFAULT ''
        // above. For example, changing it to "" alone would make every existing file fail
        // validation.
        _columnsFoodRecord.put("upc", new TableInfo.Column("upc", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("upc_flag", new TableInfo.Column("upc_flag", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("shape_goal", new TableInfo.Column("shape_goal", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("exercise_state", new TableInfo.Column("exercise_state", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("custom_calorie_flag", new TableInfo.Column("custom_calorie_flag", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("target_energy", new TableInfo.Column("target_energy", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("target_protein", new TableInfo.Column("target_protein", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("target_fat", new TableInfo.Column("target_fat", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("target_carbohydrate", new TableInfo.Column("target_carbohydrate", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("current_weight", new TableInfo.Column("current_weight", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodRecord.put("is_syn_fitbit", new TableInfo.Column("is_syn_fitbit", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the file must also have none. An index added by
        // hand outside this layout would cause a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodRecord = new TableInfo("FoodRecord", _columnsFoodRecord, _foreignKeysFoodRecord, _indicesFoodRecord);
        final TableInfo _existingFoodRecord = TableInfo.read(_db, "FoodRecord");
        if (! _infoFoodRecord.equals(_existingFoodRecord)) {
          // The failure message prints the expected and found layouts side by side, which is what
          // a developer sees when Room rejects the database.
          return new RoomOpenHelper.ValidationResult(false, "FoodRecord(com.dravanex.foodiet.db.entity.FoodRecord).\n"
                  + " Expected:\n" + _infoFoodRecord + "\n"
                  + " Found:\n" + _existingFoodRecord);
        }
        // CustomFood repeats the same pattern. Only upc has a default here, so a database from
        // before that column existed has to pass through an auto-migration before it can match.
        final HashMap<String, TableInfo.Column> _columnsCustomFood = new HashMap<String, TableInfo.Column>(33);
        _columnsCustomFood.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("food_id", new TableInfo.Column("food_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("standard_weight_uom", new TableInfo.Column("standard_weight_uom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("standard_energy", new TableInfo.Column("standard_energy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("quantity_uom", new TableInfo.Column("quantity_uom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("weight_uom", new TableInfo.Column("weight_uom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("standard_protein", new TableInfo.Column("standard_protein", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("standard_fat", new TableInfo.Column("standard_fat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("standard_carbohydrate", new TableInfo.Column("standard_carbohydrate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("saturated_fat", new TableInfo.Column("saturated_fat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("trans_fat", new TableInfo.Column("trans_fat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("polyunsaturated_fat", new TableInfo.Column("polyunsaturated_fat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("monounsaturated_fat", new TableInfo.Column("monounsaturated_fat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("cholesterol", new TableInfo.Column("cholesterol", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("sodium", new TableInfo.Column("sodium", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("total_carbohydrate", new TableInfo.Column("total_carbohydrate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("dietary_fiber", new TableInfo.Column("dietary_fiber", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("total_sugars", new TableInfo.Column("total_sugars", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("added_sugars", new TableInfo.Column("added_sugars", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("sugar_alcohol", new TableInfo.Column("sugar_alcohol", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("protein", new TableInfo.Column("protein", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("vitamin_d", new TableInfo.Column("vitamin_d", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("calcium", new TableInfo.Column("calcium", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("iron", new TableInfo.Column("iron", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("potassium", new TableInfo.Column("potassium", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("vitamin_a", new TableInfo.Column("vitamin_a", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("vitamin_c", new TableInfo.Column("vitamin_c", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomFood.put("upc", new TableInfo.Column("upc", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomFood = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomFood = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomFood = new TableInfo("CustomFood", _columnsCustomFood, _foreignKeysCustomFood, _indicesCustomFood);
        final TableInfo _existingCustomFood = TableInfo.read(_db, "CustomFood");
        if (! _infoCustomFood.equals(_existingCustomFood)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomFood(com.dravanex.foodiet.db.entity.CustomFood).\n"
                  + " Expected:\n" + _infoCustomFood + "\n"
                  + " Found:\n" + _existingCustomFood);
        }
        // FoodietUser has a surrogate autoincrement id plus a user_id text column, and nothing in
        // this layout makes user_id unique.
        final HashMap<String, TableInfo.Column> _columnsFoodietUser = new HashMap<String, TableInfo.Column>(5);
        _columnsFoodietUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodietUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodietUser.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodietUser.put("unit", new TableInfo.Column("unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodietUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodietUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodietUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodietUser = new TableInfo("FoodietUser", _columnsFoodietUser, _foreignKeysFoodietUser, _indicesFoodietUser);
        final TableInfo _existingFoodietUser = TableInfo.read(_db, "FoodietUser");
        if (! _infoFoodietUser.equals(_existingFoodietUser)) {
          return new RoomOpenHelper.ValidationResult(false, "FoodietUser(com.dravanex.foodiet.db.entity.FoodietUser).\n"
                  + " Expected:\n" + _infoFoodietUser + "\n"
                  + " Found:\n" + _existingFoodietUser);
        }
        // CalorieGoal's key is user_id, at position 1. Unlike the copies of the same columns in
        // FoodRecord, its goal columns have no defaults; only status defaults to 0.
        final HashMap<String, TableInfo.Column> _columnsCalorieGoal = new HashMap<String, TableInfo.Column>(11);
        _columnsCalorieGoal.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("shape_goal", new TableInfo.Column("shape_goal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("exercise_state", new TableInfo.Column("exercise_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("custom_calorie_flag", new TableInfo.Column("custom_calorie_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("set_goal_date", new TableInfo.Column("set_goal_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("target_energy", new TableInfo.Column("target_energy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("target_protein", new TableInfo.Column("target_protein", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("target_fat", new TableInfo.Column("target_fat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("target_carbohydrate", new TableInfo.Column("target_carbohydrate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("current_weight", new TableInfo.Column("current_weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalorieGoal.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalorieGoal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalorieGoal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalorieGoal = new TableInfo("CalorieGoal", _columnsCalorieGoal, _foreignKeysCalorieGoal, _indicesCalorieGoal);
        final TableInfo _existingCalorieGoal = TableInfo.read(_db, "CalorieGoal");
        if (! _infoCalorieGoal.equals(_existingCalorieGoal)) {
          return new RoomOpenHelper.ValidationResult(false, "CalorieGoal(com.dravanex.foodiet.db.entity.CalorieGoal).\n"
                  + " Expected:\n" + _infoCalorieGoal + "\n"
                  + " Found:\n" + _existingCalorieGoal);
        }
        // Reached only when all four tables match their expected layouts exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "43283b614943cada0f25ef7056d7eaed", "eb9deeafbb79e9f1136bdb3d589a62e4");
    // The file name comes from Room's configuration, and the callback built above is attached here
    // so the helper delegates create, open and migrate events to it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory creates the actual helper, so whatever factory the builder supplied
    // decides the underlying SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Same double-checked lazy creation as the other getters, locking on this database, so the four
   * DAO getters contend on one monitor only during first creation.
   */
  @Override
  public FoodRecordDao foodRecordDao() {
    if (_foodRecordDao != null) {
      return _foodRecordDao;
    } else {
      synchronized(this) {
        if(_foodRecordDao == null) {
          _foodRecordDao = new FoodRecordDao_Impl(this);
        }
        return _foodRecordDao;
      }
    }
  }

  /**
   * Lazily builds and caches the single FoodietUserDao_Impl shared by all callers.
   */
  @Override
  public FoodietUserDao foodietUserDao() {
    if (_foodietUserDao != null) {
      return _foodietUserDao;
    } else {
      synchronized(this) {
        if(_foodietUserDao == null) {
          _foodietUserDao = new FoodietUserDao_Impl(this);
        }
        return _foodietUserDao;
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares it needs. Room
   * checks this map against the converters registered on the builder, and the DAO implementations
   * report the contents.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FoodRecordDao.class, FoodRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomFoodDao.class, CustomFoodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FoodietUserDao.class, FoodietUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CalorieGoalDao.class, CalorieGoalDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns four auto-migrations that chain each version to the next, from 1 to 5, ending at the
   * version declared in the delegate. The spec map argument is unused because no step needs a
   * spec.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[]{new FoodietDataBase_AutoMigration_1_2_Impl(),
        new FoodietDataBase_AutoMigration_2_3_Impl(), new FoodietDataBase_AutoMigration_3_4_Impl(),
        new FoodietDataBase_AutoMigration_4_5_Impl()});
  }

  /**
   * Empty because none of the auto-migrations requires an AutoMigrationSpec, so the builder does
   * not have to supply any.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }
}
