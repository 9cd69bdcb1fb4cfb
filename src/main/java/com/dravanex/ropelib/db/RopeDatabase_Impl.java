/*
 * Builds and opens the Room database that holds the single RopeData table at schema version 2,
 * checks the table on disk against the expected columns, and hands out the RopeDataDao. Room first
 * calls createOpenHelper, whose delegate creates, validates, drops or opens the schema. onOpen
 * then stores the connection and starts the invalidation tracker that createInvalidationTracker
 * set up for RopeData. The DAO is built on first request and shared for the life of this database
 * object, and the converters it needs are reported through getRequiredTypeConverters.
 */
package com.dravanex.ropelib.db;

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

import com.dravanex.ropelib.db.entity.dao.RopeDataDao;
import com.dravanex.ropelib.db.entity.dao.RopeDataDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RopeDatabase_Impl extends RopeDatabase {

    // Volatile so that a DAO published inside the synchronized block in ropeDataDao is seen fully
    // built by threads that read the field without taking the lock.
    private volatile RopeDataDao _ropeDataDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the RopeData table is tracked, and both maps are empty because no shadow tables or
        // views are mapped onto it.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "RopeData");
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed, since
        // deleting and vacuuming can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RopeData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after endTransaction, so the deletion is already committed; FULL
            // copies the write-ahead log back into the main database file before the vacuum
            // compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so if this call sits within an outer
            // transaction, inTransaction stays true and the rows are deleted without compaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 given to the delegate is the schema version, so opening a file at version 1 makes
        // Room look for a migration such as the one from getAutoMigrations; the two strings after
        // the delegate are the expected identity hash and the legacy hash that RoomOpenHelper
        // compares with the stored value.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the callbacks added on the database builder and is null when
                // none were added, hence the guard before each loop.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsRopeData = new HashMap<String, TableInfo.Column>(16);
                // The column arguments are name, SQL type, not-null flag, primary key position,
                // default value and origin; id is the only column with position 1, so it is the
                // single-column primary key.
                _columnsRopeData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // These entries must mirror the CREATE TABLE statement exactly; for example,
                // rope_record_id has no NOT NULL, so its flag is false, while mac is NOT NULL and
                // gets true.
                _columnsRopeData.put("rope_record_id", new TableInfo.Column("rope_record_id", "TEXT", false, 0, null, 1));
                _columnsRopeData.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
                _columnsRopeData.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, 1));
                _columnsRopeData.put("internal_model", new TableInfo.Column("internal_model", "TEXT", true, 0, null, 1));
                _columnsRopeData.put("scale_name", new TableInfo.Column("scale_name", "TEXT", true, 0, null, 1));
                _columnsRopeData.put("jump_mode", new TableInfo.Column("jump_mode", "INTEGER", true, 0, null, 1));
                _columnsRopeData.put("jump_mode_value", new TableInfo.Column("jump_mode_value", "INTEGER", true, 0, null, 1));
                _columnsRopeData.put("tick_time", new TableInfo.Column("tick_time", "INTEGER", true, 0, null, 1));
                _columnsRopeData.put("record_timestamp", new TableInfo.Column("record_timestamp", "INTEGER", true, 0, null, 1));
                _columnsRopeData.put("jump_count", new TableInfo.Column("jump_count", "INTEGER", true, 0, null, 1));
                _columnsRopeData.put("calorie", new TableInfo.Column("calorie", "REAL", true, 0, null, 1));
                _columnsRopeData.put("average_speed", new TableInfo.Column("average_speed", "INTEGER", true, 0, null, 1));
                _columnsRopeData.put("max_speed", new TableInfo.Column("max_speed", "INTEGER", true, 0, null, 1));
                _columnsRopeData.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, 1));
                _columnsRopeData.put("sport_record_id", new TableInfo.Column("sport_record_id", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRopeData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRopeData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRopeData = new TableInfo("RopeData", _columnsRopeData, _foreignKeysRopeData, _indicesRopeData);
                final TableInfo _existingRopeData = TableInfo.read(_db, "RopeData");
                // Any difference in columns, types, nullability, keys or indices fails validation,
                // and Room then refuses to open the database, reporting this Expected/Found text.
                if (!_infoRopeData.equals(_existingRopeData)) {
                    return new RoomOpenHelper.ValidationResult(false, "RopeData(com.dravanex.ropelib.db.entity.RopeData).\n Expected:\n" + _infoRopeData + "\n Found:\n" + _existingRopeData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RopeData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rope_record_id` TEXT, `user_id` TEXT, `mac` TEXT NOT NULL, `internal_model` TEXT NOT NULL, `scale_name` TEXT NOT NULL, `jump_mode` INTEGER NOT NULL, `jump_mode_value` INTEGER NOT NULL, `tick_time` INTEGER NOT NULL, `record_timestamp` INTEGER NOT NULL, `jump_count` INTEGER NOT NULL, `calorie` REAL NOT NULL, `average_speed` INTEGER NOT NULL, `max_speed` INTEGER NOT NULL, `remark` TEXT NOT NULL, `sport_record_id` TEXT)");
                // room_master_table keeps one row with id 42, and the hash written into it is the
                // same string passed as the expected identity hash, so a later open can detect a
                // schema change.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8667f3e24480ccbfe8fb3361b66bfb71')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration, and the registered callbacks are notified only
                // after the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `RopeData`");
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and the invalidation tracker initialised before the
                // registered callbacks run, so any queries those callbacks issue already go
                // through a tracked database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Sync triggers for FTS tables are dropped before a migration step alters tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "8667f3e24480ccbfe8fb3361b66bfb71", "2299546a7d761ebd1118fe7454d49147");
        // The helper receives the caller's database name and this callback, while the factory from
        // the configuration decides which SQLite implementation backs it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Each call returns a new list holding one migration object, and that migration needs no
        // AutoMigrationSpec, which matches the empty set below.
        return Arrays.asList(new Migration[]{new RopeDatabase_AutoMigration_1_2_Impl()});
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto migration needs a spec class, so the builder does not have to
        // supply spec instances.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Keyed by DAO class so that Room can check that every converter the DAO needs was added
        // to the builder.
        _typeConvertersMap.put(RopeDataDao.class, RopeDataDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public RopeDataDao ropeDataDao() {
        // Double-checked creation: the read without the lock serves the common case, and the
        // second null check under the lock stops two threads from each building a DAO.
        if (_ropeDataDao != null) {
            return _ropeDataDao;
        } else {
            synchronized(this) {
                if(_ropeDataDao == null) {
                    _ropeDataDao = new RopeDataDao_Impl(this);
                }
                return _ropeDataDao;
            }
        }
    }
}
