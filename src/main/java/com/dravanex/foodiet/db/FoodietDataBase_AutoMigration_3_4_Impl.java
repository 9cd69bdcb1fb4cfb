package com.dravanex.foodiet.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room's auto migration of FoodietDataBase from version 3 to 4: CalorieGoal gains its status
 * column (0: local), as the version 5 schema in FoodietDataBase_Impl has it.
 */
class FoodietDataBase_AutoMigration_3_4_Impl extends Migration {
    public FoodietDataBase_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Adding a NOT NULL column needs a DEFAULT for existing rows; they all get status 0.
        database.execSQL("ALTER TABLE `CalorieGoal` ADD COLUMN `status` INTEGER NOT NULL DEFAULT 0");
    }
}
