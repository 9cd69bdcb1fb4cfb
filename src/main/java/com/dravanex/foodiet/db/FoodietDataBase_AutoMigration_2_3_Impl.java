/*
 * Moves the schema from version 2 to 3 in two steps. First it adds goal, target and weight columns
 * to FoodRecord. Then it creates a CalorieGoal table holding the same kinds of fields, keyed by
 * user_id, so that each user has at most one row.
 */
package com.dravanex.foodiet.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class FoodietDataBase_AutoMigration_2_3_Impl extends Migration {
    public FoodietDataBase_AutoMigration_2_3_Impl() {
        // Room applies this migration only when the stored database is at version 2 and the target
        // version is 3.
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Each added column is NOT NULL with default 0, so every existing FoodRecord row reads 0
        // for each flag, state, target and weight.
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `custom_calorie_flag` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `target_energy` REAL NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `target_carbohydrate` REAL NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `exercise_state` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `shape_goal` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `target_fat` REAL NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `target_protein` REAL NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE `FoodRecord` ADD COLUMN `current_weight` REAL NOT NULL DEFAULT 0");

        // IF NOT EXISTS leaves an existing CalorieGoal table untouched, and the primary key on
        // user_id makes a second row for the same user a conflict.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `CalorieGoal` (" +
                        "`user_id` TEXT NOT NULL, " +
                        "`shape_goal` INTEGER NOT NULL, " +
                        "`exercise_state` INTEGER NOT NULL, " +
                        "`custom_calorie_flag` INTEGER NOT NULL, " +
                        "`set_goal_date` TEXT NOT NULL, " +
                        "`target_energy` REAL NOT NULL, " +
                        "`target_protein` REAL NOT NULL, " +
                        "`target_fat` REAL NOT NULL, " +
                        "`target_carbohydrate` REAL NOT NULL, " +
                        "`current_weight` REAL NOT NULL, " +
                        "PRIMARY KEY(`user_id`))"
        );
    }
}
