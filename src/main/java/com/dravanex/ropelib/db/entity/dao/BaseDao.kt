/*
 * Declares shared Room insert and delete operations for entity DAOs; both insert methods replace
 * rows whose key already exists.
 */
package com.dravanex.ropelib.db.entity.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(t: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg t: T)

    @Delete
    fun delete(t: T)


    @Delete
    fun delete(vararg t: T)
}
