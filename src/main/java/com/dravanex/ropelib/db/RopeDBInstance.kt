package com.dravanex.ropelib.db

import android.content.Context
import androidx.room.Room

object RopeDBInstance {

    private const val DB_NAME = "ROPE-PROJECT-DB"

    /**
     * Must be set by init before any access, otherwise reading it throws an uninitialized property
     * error.
     */
    lateinit var db: RopeDatabase

    /**
     * Each call builds a new database instance and replaces the previous one.
     */
    fun init(context: Context) {
        db = Room.databaseBuilder(context, RopeDatabase::class.java, DB_NAME).build()
    }
}
