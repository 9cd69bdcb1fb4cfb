/*
 * Stores and reads users' drink records, daily water goals, water settings and drink-type settings
 * through greenDAO DAOs taken from the DBManager session. Reads turn entities into UI beans
 * through DrinkDataMapper or the bean conversion functions, and writes turn beans back into
 * entities. Each save first looks up stored rows by a natural key (user plus timestamp, drink type
 * or record date). It then copies the stored dbId onto the new entity and calls insertOrReplace,
 * so a matching row is overwritten rather than duplicated. The DAOs are resolved lazily on first
 * use, so the DBManager session must be available before any method here runs.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.DrinkData
import com.dravanex.greendao.table.DrinkDataDao
import com.dravanex.greendao.table.DrinkTypeSettingsDao
import com.dravanex.greendao.table.DrinkWaterGoalDao
import com.dravanex.greendao.table.DrinkWaterSettingDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.DrinkDataMapper
import com.dravanex.oversea.user.bean.DrinkDataBean
import com.dravanex.oversea.user.bean.DrinkTypeSettingsBean
import com.dravanex.oversea.user.bean.DrinkWaterGoalBean
import com.dravanex.oversea.user.bean.DrinkWaterSettingBean
import com.dravanex.oversea.user.bean.toBean
import com.dravanex.oversea.user.bean.toEntity
import org.greenrobot.greendao.query.Query

object DrinkDataRepositoryImpl {
    /**
     * Resolved once, on first access, from the shared DAO session; the other DAOs below follow the
     * same rule.
     */
    private val mDrinkDataDao: DrinkDataDao by lazy {
        DBManager.getDaoSession().drinkDataDao
    }

    private val mDrinkGoalDao: DrinkWaterGoalDao by lazy {
        DBManager.getDaoSession().drinkWaterGoalDao
    }

    private val mDrinkSettingDao: DrinkWaterSettingDao by lazy {
        DBManager.getDaoSession().drinkWaterSettingDao
    }

    private val mDrinkTypeSettingDao: DrinkTypeSettingsDao by lazy {
        DBManager.getDaoSession().drinkTypeSettingsDao
    }


    fun countByUserId(userId: String): Long {
        return mDrinkDataDao.queryBuilder()
            .where(DrinkDataDao.Properties.UserId.eq(userId))
            .count()
    }

    /**
     * Only records that belong to userId and whose DrinkWaterId is in ids are removed; when
     * nothing matches, no delete transaction is started.
     */
    fun deleteDrink(userId: String, ids: Array<String>) {
        val findDrinkArray = mDrinkDataDao.queryBuilder()
            .where(DrinkDataDao.Properties.UserId.eq(userId),
                DrinkDataDao.Properties.DrinkWaterId.`in`(*ids))
            .list()
        if (!findDrinkArray.isNullOrEmpty()) {
            mDrinkDataDao.deleteInTx(findDrinkArray)
        }
    }

    /**
     * Records with a null DrinkWaterId are taken as not yet uploaded; this query has no user
     * filter, so it spans all users.
     */
    fun fetchDrinkNotUpload(): List<DrinkDataBean> {
        return mDrinkDataDao
            .queryBuilder()
            .where(DrinkDataDao.Properties.DrinkWaterId.isNull())
            .list()
            ?.map { DrinkDataMapper.toUiObject(it) } ?: emptyList()
    }

    /**
     * Sorts by timestamp descending and keeps one row, so the result is the user's newest record,
     * or null when the user has none.
     */
    fun fetchFirst(userId: String): DrinkDataBean? {
        val firstBean = mDrinkDataDao
            .queryBuilder()
            .where(DrinkDataDao.Properties.UserId.eq(userId))
            .orderDesc(DrinkDataDao.Properties.Timestamp)
            .limit(1)
            .list()
            .firstOrNull() ?: return null

        return DrinkDataMapper.toUiObject(firstBean)
    }

    fun fetchLatest(userId: String): DrinkDataBean? {
        val latestBean = mDrinkDataDao
            .queryBuilder()
            .where(DrinkDataDao.Properties.UserId.eq(userId))
            .orderDesc(DrinkDataDao.Properties.Timestamp)
            .limit(1)
            .list()
            .firstOrNull() ?: return null

        return DrinkDataMapper.toUiObject(latestBean)
    }

    fun getDrinkWaterGoals(userId: String, recordDate: String?): List<DrinkWaterGoalBean> {
        // Without a date all goals are returned, otherwise only the latest one on or before the date
        val resultList = if (recordDate.isNullOrBlank()) {
            mDrinkGoalDao
                .queryBuilder()
                .where(DrinkWaterGoalDao.Properties.UserId.eq(userId))
                .orderDesc(DrinkWaterGoalDao.Properties.RecordDate)
                .list()
        } else {
            // With goals recorded on d1 < d2 < d3 and recordDate between d2 and d3, the query
            // matches d1 and d2, and firstOrNull keeps only the d2 goal.
            mDrinkGoalDao
                .queryBuilder()
                .where(DrinkWaterGoalDao.Properties.UserId.eq(userId),
                    DrinkWaterGoalDao.Properties.RecordDate.le(recordDate))
                .orderDesc(DrinkWaterGoalDao.Properties.RecordDate)
                .list()
                .firstOrNull()
                ?.let {
                    arrayListOf(it)
                } ?: arrayListOf()
        }
        return resultList.map {
            DrinkWaterGoalBean.fromEntity(it)
        }
    }

    fun listDrinkingType(userId: String): List<DrinkTypeSettingsBean> {
        return mDrinkTypeSettingDao
            .queryBuilder()
            .where(DrinkTypeSettingsDao.Properties.UserId.eq(userId))
            .list()
            .map { it.toBean() }
            .sortedBy {
                it.drinkType
            }
    }

    /**
     * Cursor paging by timestamp: with stored timestamps 10, 20, 30, 40, timestamp 30 and size 2,
     * "desc" returns 20, 10 and any other order value returns 40; pass the last item's timestamp
     * to fetch the next page.
     */
    fun listMeasureDataByPage(
        userId: String,
        order: String,
        timestamp: Long,
        size: Int,
    ): List<DrinkDataBean> {
        val queryBuilder = mDrinkDataDao.queryBuilder()
        queryBuilder.where(DrinkDataDao.Properties.UserId.eq(userId))
        if (order == "desc") {
            // Each where call adds a condition that is ANDed with the user filter above.
            queryBuilder.where(
                DrinkDataDao.Properties.Timestamp.lt(timestamp))
                .orderDesc(
                    DrinkDataDao.Properties.Timestamp)
        } else {
            queryBuilder.where(
                DrinkDataDao.Properties.Timestamp.gt(timestamp))
                .orderAsc(
                    DrinkDataDao.Properties.Timestamp)
        }
        val list = queryBuilder
            .limit(size)
            .list()
        return list.map {
            DrinkDataMapper.toUiObject(it)
        }
    }

    fun pointList(userId: String): List<Long> {
        // Latest timestamp of each local calendar day
        return mDrinkDataDao.database.rawQuery("""
        SELECT MAX(${DrinkDataDao.Properties.Timestamp.columnName}) as latest_timestamp 
        FROM drink_data 
        WHERE ${DrinkDataDao.Properties.UserId.columnName} = ? 
        GROUP BY DATE(${DrinkDataDao.Properties.Timestamp.columnName}, 'unixepoch', 'localtime') 
        ORDER BY latest_timestamp DESC
    """.trimIndent(), arrayOf(userId)).use {
            // Column 0 is latest_timestamp; DATE with 'unixepoch' reads the stored timestamp as
            // seconds, so records at 08:00 and 20:00 on one local day plus 09:00 the next day give
            // [next day 09:00, first day 20:00]; use closes the cursor.
            mutableListOf<Long>().apply {
                while (it.moveToNext()) {
                    add(it.getLong(0))
                }
            }
        }
    }

    /**
     * Returns the row ids from insertOrReplace, in input order. With stored (u1, 100) at dbId 7
     * and beans (u1, 100), (u1, 200), the first overwrites row 7 and the second is inserted as a
     * new row.
     */
    fun saveDrink(vararg drinkDataBeans: DrinkDataBean): List<Long> {
        val key = drinkDataBeans.map {
            it.userId to it.timestamp
        }
        // The two IN clauses can also match rows whose user and timestamp each appear in the input
        // but not as a pair; keying the map by the exact pair keeps those rows from being picked
        // up.
        val existingDrinkDataMap = mDrinkDataDao
            .queryBuilder()
            .where(
                DrinkDataDao.Properties.UserId.`in`(key.map { it.first }),
                DrinkDataDao.Properties.Timestamp.`in`(key.map { it.second }),
            )
            .list()
            .associateBy {
                it.userId to it.timestamp
            }


        return drinkDataBeans.map { drinkDataBean: DrinkDataBean ->
            val entity = DrinkDataMapper.toDbObject(drinkDataBean)
            existingDrinkDataMap[drinkDataBean.userId to drinkDataBean.timestamp]?.let {
                entity.dbId = it.dbId
            }
            mDrinkDataDao.insertOrReplace(entity)
        }
    }

    /**
     * Spreads the list into the vararg form so that the same matching by user and timestamp
     * applies.
     */
    fun saveDrinkList(drinks: List<DrinkDataBean>) {
        saveDrink(*drinks.toTypedArray())
    }

    /**
     * Same lookup-then-replace pattern keyed by user and drink type; each row is written in its
     * own insertOrReplace call, not in one transaction.
     */
    fun saveDrinkingType(vararg drinkTypeSettingsBeans: DrinkTypeSettingsBean) {
        val key = drinkTypeSettingsBeans.map {
            it.userId to it.drinkType
        }

        val existingDrinkDataMap = mDrinkTypeSettingDao
            .queryBuilder()
            .where(
                DrinkTypeSettingsDao.Properties.UserId.`in`(key.map { it.first }),
                DrinkTypeSettingsDao.Properties.DrinkType.`in`(key.map { it.second }),
            )
            .list()
            .associateBy {
                it.userId to it.drinkType
            }

        drinkTypeSettingsBeans.map { drinkTypeSettingsBean: DrinkTypeSettingsBean ->
            val entity = drinkTypeSettingsBean.toEntity()
            existingDrinkDataMap[drinkTypeSettingsBean.userId to drinkTypeSettingsBean.drinkType]?.let {
                entity.dbId = it.dbId
            }
            mDrinkTypeSettingDao.insertOrReplace(entity)
        }
    }

    /**
     * unique() expects at most one settings row per user; when there is one, its dbId is reused so
     * the save replaces it.
     */
    fun saveWaterSettings(settingBean: DrinkWaterSettingBean) {
        val userId = settingBean.userId
        val drinkWaterSetting = mDrinkSettingDao
            .queryBuilder()
            .where(DrinkWaterSettingDao.Properties.UserId.eq(userId))
            .unique()
        val entity = settingBean.toEntity()

        drinkWaterSetting?.let {
            entity.dbId = it.dbId
        }

        mDrinkSettingDao.insertOrReplace(entity)
    }

    /**
     * Goals are matched on user and record date, and all of them are written together in one
     * insertOrReplaceInTx transaction.
     */
    fun setupDrinkWaterGoal(vararg drinkWaterGoalBeans: DrinkWaterGoalBean) {
        val existingDrinkWaterGoal = mDrinkGoalDao
            .queryBuilder()
            .where(
                DrinkWaterGoalDao.Properties.UserId.`in`(drinkWaterGoalBeans.map { it.userId }),
                DrinkWaterGoalDao.Properties.RecordDate.`in`(drinkWaterGoalBeans.map { it.recordDate }),
            )
            .list()
            .associateBy {
                it.userId to it.recordDate
            }


        val drinkGoals = drinkWaterGoalBeans.map {
            it.toEntity()
        }
        drinkGoals.forEach {
            existingDrinkWaterGoal[it.userId to it.recordDate]?.let { existing ->
                it.dbId = existing.dbId
            }
        }

        mDrinkGoalDao.insertOrReplaceInTx(drinkGoals)
    }

    fun showWaterSetting(userId: String): DrinkWaterSettingBean? {
        val drinkSettings = mDrinkSettingDao
            .queryBuilder()
            .where(DrinkWaterSettingDao.Properties.UserId.eq(userId))
            .list()

        return drinkSettings.filterNotNull().map {
            // The !! requires toBean to return a bean for every non-null row; only the first row's
            // bean is returned.
            DrinkWaterSettingBean.toBean(it)!!
        }.firstOrNull()
    }

    /**
     * Removes every record of the user whose timestamp equals the given value exactly; deleteInTx
     * runs even when the list is empty.
     */
    fun deleteDrink(userId: String, timestamp: Int) {
        mDrinkDataDao
            .queryBuilder()
            .where(
                DrinkDataDao.Properties.UserId.eq(userId),
                DrinkDataDao.Properties.Timestamp.eq(timestamp),
        ).list().let {
            mDrinkDataDao.deleteInTx(it)
        }
    }

    /**
     * At most 20 records flagged IsUploadFitbit = 0, newest first.
     */
    fun fetchNotUploadFitbitDataList(userId: String): List<DrinkDataBean> {
        val build: Query<DrinkData> =
            mDrinkDataDao.queryBuilder()
                .where(
                    DrinkDataDao.Properties.UserId.eq(userId),
                    DrinkDataDao.Properties.IsUploadFitbit.eq(0),
                )
                .orderDesc(DrinkDataDao.Properties.Timestamp)
                .limit(20)
                .build()
        val list = build.list()
        return list.map {
            DrinkDataMapper.toUiObject(it)
        }
    }

    /**
     * ids are matched against UserId, so every goal of each listed user is removed.
     */
    fun clearGoal(ids: List<String>) {
        val list = mDrinkGoalDao.queryBuilder().where(DrinkWaterGoalDao.Properties.UserId.`in`(ids)).list()
        mDrinkGoalDao.deleteInTx(list)
    }

    /**
     * A value of -1 leaves a bound unset. The range is half-open, so startDate 100 and endDate 200
     * include 100 and exclude 200. Only "asc" sorts ascending, and a limit of 0 or less returns
     * every match.
     */
    fun fetchDrinkList(
        userId: String,
        startDate: Long = -1,
        endDate: Long = -1,
        order: String = "desc",
        limit: Int = 0
    ): List<DrinkDataBean> {
        val queryBuilder = mDrinkDataDao.queryBuilder().where(DrinkDataDao.Properties.UserId.eq(userId))
        if (startDate != -1L) {
            queryBuilder.where(DrinkDataDao.Properties.Timestamp.ge(startDate))
        }
        if (endDate != -1L) {
            queryBuilder.where(DrinkDataDao.Properties.Timestamp.lt(endDate))
        }
        if ("asc" == order) {
            queryBuilder.orderAsc(DrinkDataDao.Properties.Timestamp)
        } else {
            queryBuilder.orderDesc(DrinkDataDao.Properties.Timestamp)
        }
        if (limit > 0) {
            queryBuilder.limit(limit)
        }
        return queryBuilder.list()?.map {
            DrinkDataMapper.toUiObject(it)
        } ?: emptyList()
    }
}
