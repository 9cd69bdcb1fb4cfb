/*
 * Singleton repository over the custom food DAO: list() blocks the caller on the IO dispatcher,
 * while writes and deletes launch coroutines in fresh IO scopes and return their Job. Saving looks
 * up an existing row by user and food id, so inserting reuses that row's id.
 */
package com.dravanex.foodiet.repository

import com.dravanex.foodiet.db.FoodietDBInstance
import com.dravanex.foodiet.db.dao.impl.CustomFoodDao
import com.dravanex.foodiet.db.entity.CustomFood
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object CustomFoodRepository {

    private val mDao by lazy {
        FoodietDBInstance.db.customFoodDao()
    }


    private fun save(customFood: CustomFood) = CoroutineScope(Dispatchers.IO).launch {
        mDao.queryById(customFood.userId, customFood.foodId)?.run {
            // 需要将原始数据的id传入
            customFood.id = id
        }
        (mDao.insert(customFood))
    }

    fun deleteAll() = CoroutineScope(Dispatchers.IO).launch {
        // Calls list(), which blocks this IO coroutine until every row is loaded, then deletes
        // those rows.
        mDao.delete(*list().toTypedArray())
    }

    fun deleteByIds(userId: String, foodId: String) =
        CoroutineScope(Dispatchers.IO).launch {
            mDao.queryById(userId, foodId)?.run {
                mDao.delete(this)
            }
        }

    fun list(): List<CustomFood> =
        runBlocking(Dispatchers.IO) {
            mDao.query()
        }

    fun save(customFoods: List<CustomFood>) = CoroutineScope(Dispatchers.IO).launch {
        customFoods.forEach {
            // Each single save launches in its own new scope, so the Job returned here completes
            // without waiting for those saves.
            save(it)
        }
    }
}
