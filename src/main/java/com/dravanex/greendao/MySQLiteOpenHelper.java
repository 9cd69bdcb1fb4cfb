/*
 * Opens the greenDAO database through DaoMaster's helper and, when the schema version rises, hands
 * the upgrade to MigrationHelper, which saves the rows of the DAO classes in TableDaoLoader,
 * recreates the tables through DaoMaster and then restores those rows.
 */
package com.dravanex.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.dravanex.greendao.table.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The listener gives MigrationHelper its own way to drop and recreate every table. The
        // class array limits which tables have their rows carried over.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, TableDaoLoader.tableDaoClasses);
    }
}
