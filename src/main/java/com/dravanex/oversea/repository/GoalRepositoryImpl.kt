/*
 * Keeps girth goals per user and goal type. saveGoal updates rows that match on user id and goal
 * type and inserts the rest. listLocalGoal collects the goals that are not yet uploaded, leaving
 * out user ids that start with "Tourist". touristToRegister moves goals to registered ids and
 * resets isUpload to 0, so listLocalGoal picks them up afterwards.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.GirthGoal
import com.dravanex.greendao.table.GirthGoalDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.GirthGoalMapper
import com.dravanex.oversea.user.bean.GoalBean

object GoalRepositoryImpl {

    private val mGirthGoalDao: GirthGoalDao by lazy {
        DBManager.getDaoSession().girthGoalDao
    }

    /**
     * 根据类型获取目标
     */
    fun fetchGoal(userId: String, goalType: String): GoalBean? {
        // The query is limited to one row, so if several rows share a user and type, only one is
        // returned.
        val build = mGirthGoalDao.queryBuilder()
        val girthGoalList = build
            .where(
                GirthGoalDao.Properties.UserId.eq(userId),
                GirthGoalDao.Properties.GoalType.eq(goalType)
            )
            .limit(1)
            .list()
        val firstOrNull = girthGoalList.firstOrNull()
        return firstOrNull?.let { GirthGoalMapper.toUiObject(it) }
    }

    fun listLocalGoal(): ArrayList<GoalBean> {
        val build = mGirthGoalDao.queryBuilder()
        val where = build
            .where(
                GirthGoalDao.Properties.UserId.notEq("Tourist001"),
                GirthGoalDao.Properties.IsUpload.eq(0)
            )
            .list()
        val list = ArrayList<GirthGoal>()
        for (girthGoal in where) {
            val userId = girthGoal.userId
            if (userId.startsWith("Tourist")) {
                continue
            }
            list.add(girthGoal)
        }
        return GirthGoalMapper.toGirthGoalBeanList(list)
    }

    fun saveGoal(vararg goalList: GoalBean) {
        // All the goals of these users are loaded, of any type, then matched below by user and
        // type.
        val userIds = goalList.map { it.userId }.distinct()
        val where = mGirthGoalDao.queryBuilder().where(GirthGoalDao.Properties.UserId.`in`(userIds))
            .list()

        // The key joins user id and type. For example, user "u1" with type "waist" gives
        // "u1_waist".
        val oldDataMap = where.associateBy {
            "${it.userId}_${it.goalType}"
        }

        val list = goalList.map {
            // An existing row keeps its primary key and only its fields are overwritten. A goal
            // with no existing row is built fresh by the mapper.
            oldDataMap["${it.userId}_${it.goalType}"]?.apply {
                userId = it.userId
                goalType = it.goalType
                goalValue = it.goalValue
                goalUnit = it.goalUnit
                initGoalValue = it.initGoalValue
                initGoalUnit = it.initGoalUnit
                setupGoalAt = it.setupGoalAt
                finishGoalAt = it.finishGoalAt
                finishValue = it.finishValue
                finishUnit = it.finishUnit
                isUpload = it.isUpload
                expectedFinishAt = it.expectedFinishAt
            } ?: GirthGoalMapper.toDbObject(it)
        }
        // Updates and inserts are written together in one transaction.
        mGirthGoalDao.insertOrReplaceInTx(list)
    }

    fun touristToRegister(userIdMap: Map<String, String>): List<GoalBean> {
        val localGoalList = mGirthGoalDao.queryBuilder().where(GirthGoalDao.Properties.UserId.`in`(userIdMap.keys))
            .list()

        localGoalList.forEach {
            it.userId = userIdMap[it.userId]
            // Resetting isUpload to 0 marks the moved goals as not uploaded under their new owner.
            it.isUpload = 0
        }
        mGirthGoalDao.updateInTx(localGoalList)
        return GirthGoalMapper.toGirthGoalBeanList(localGoalList)
    }
}
