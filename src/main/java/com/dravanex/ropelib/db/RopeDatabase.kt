package com.dravanex.ropelib.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import com.dravanex.ropelib.db.entity.RopeData
import com.dravanex.ropelib.db.entity.dao.RopeDataDao

/**
 * Version 2 upgrades from 1 by an auto migration, which needs the exported schemas of both
 * versions.
 */
@Database(
    entities = [RopeData::class],
    version = 2,
    exportSchema = true,
    autoMigrations = [AutoMigration(from = 1, to = 2)]
)
abstract class RopeDatabase : RoomDatabase() {
    abstract fun ropeDataDao(): RopeDataDao
}
