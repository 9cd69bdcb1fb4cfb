/*
 * Moves the Room database schema from version 1 to 2 by adding `upc` and `upc_flag` columns to
 * existing tables.
 */
package com.dravanex.foodiet.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class FoodietDataBase_AutoMigration_1_2_Impl extends Migration {
    public FoodietDataBase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // SQLite requires a default for an added NOT NULL column, so rows already stored get ''
        // here and 0 for the flag.
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `upc` TEXT NOT NULL DEFAULT ''");
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `upc_flag` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `CustomFood` ADD COLUMN `upc` TEXT NOT NULL DEFAULT ''");
    }
}
