package com.dravanex.foodiet.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room's auto migration of FoodietDataBase from version 4 to 5: FoodRecord gains is_syn_fitbit,
 * as the version 5 schema in FoodietDataBase_Impl has it.
 */
class FoodietDataBase_AutoMigration_4_5_Impl extends Migration {
    public FoodietDataBase_AutoMigration_4_5_Impl() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Existing rows get 0; SQLite refuses a NOT NULL column added without a DEFAULT.
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `is_syn_fitbit` INTEGER NOT NULL DEFAULT 0");
    }
}
