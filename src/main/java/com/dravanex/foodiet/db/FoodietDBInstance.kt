/*
 * Holds a process-wide Room database; call init with a Context before reading db, or the lateinit
 * access throws.
 */
package com.dravanex.foodiet.db

import android.content.Context

import androidx.room.Room

object FoodietDBInstance {
    lateinit var db: FoodietDataBase

    fun init(context: Context) {
        db =
            Room.databaseBuilder(context, FoodietDataBase::class.java, "FOODIET-PROJECT-DB").build()
    }

    private const val DB_NAME = "FOODIET-PROJECT-DB"
}
