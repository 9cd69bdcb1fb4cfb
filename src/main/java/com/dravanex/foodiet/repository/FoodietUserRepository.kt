package com.dravanex.foodiet.repository

import com.dravanex.foodiet.db.FoodietDBInstance
import com.dravanex.foodiet.db.dao.impl.FoodietUserDao
import com.dravanex.foodiet.db.entity.FoodietUser

/** The kitchen/diet user settings (country, energy unit) per user. */
object FoodietUserRepository {
    private val mDao: FoodietUserDao by lazy { FoodietDBInstance.db.foodietUserDao() }

    fun fetchById(userId: String): FoodietUser? = mDao.queryById(userId)

    /** Saves over the user's stored row (its id reused), as the other repositories do. */
    fun save(user: FoodietUser) {
        mDao.queryById(user.userId)?.let { user.id = it.id }
        mDao.insert(user)
    }

    fun fetchFoodietUsers(userIds: List<String>): List<FoodietUser> = mDao.queryByUserIds(userIds)

    /** [userIdMap]: old (tourist) id -> new id. */
    fun touristToRegister(userIdMap: Map<String, String>) {
        userIdMap.forEach { (oldId, newId) -> mDao.migrate(newId, oldId) }
    }
}
