package com.dravanex.ropelib.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room's auto migration of RopeDatabase from version 1 to 2: version 2 adds the nullable
 * sport_record_id column of RopeData.
 */
@SuppressWarnings({"unchecked", "deprecation"})
final class RopeDatabase_AutoMigration_1_2_Impl extends Migration {
    public RopeDatabase_AutoMigration_1_2_Impl() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // Rows stored at version 1 get null here, so readers of RopeData must accept a missing
        // sport_record_id.
        database.execSQL("ALTER TABLE `RopeData` ADD COLUMN `sport_record_id` TEXT DEFAULT NULL");
    }
}
