package com.dravanex.oversea.repository

import com.dravanex.greendao.table.DrinkQuickRecordDao
import com.dravanex.greendao.table.DrinkTypeSettings
import com.dravanex.greendao.table.DrinkTypeSettingsDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.user.bean.DrinkQuickRecordBean
import com.dravanex.oversea.user.bean.DrinkTypeSettingsBean
import com.dravanex.oversea.user.bean.toBean
import com.dravanex.oversea.user.bean.toEntity

/**
 * A repository for managing drink records and their associated settings.
 *
 * Provides methods to fetch, query, and save drink-related data entities.
 */
object DrinkQuickRecordRepositoryImpl {

    /**
     * The DAO is resolved on first use, so DBManager.daoSession must be ready before any method
     * here runs.
     */
    private val mDrinkQuickRecordDao: DrinkQuickRecordDao by lazy {
        DBManager.daoSession.drinkQuickRecordDao
    }

    private val mDrinkTypeSettingDao: DrinkTypeSettingsDao by lazy {
        DBManager.daoSession.drinkTypeSettingsDao
    }

    /**
     * Fetch a list of drink quick records.
     * @param userId id of the user.
     * @return list containing the fetched drink quick records as [DrinkQuickRecordBean].
     */
    fun fetchDrinkQuickRecordList(userId: String): List<DrinkQuickRecordBean> {
        return mDrinkQuickRecordDao.queryBuilder()
            .where(DrinkQuickRecordDao.Properties.UserId.eq(userId))
            .list()
            .map { it.toBean() }
    }

    /**
     * Fetch drink type settings for a given user and drink type.
     *
     * @param userId The user ID for whom the settings are being fetched.
     * @param drinkType The type of drink for which the settings are to be retrieved.
     * @return The [DrinkTypeSettingsBean] containing the drink type settings,
     * or null if no matching settings are found.
     */
    fun fetchDrinkTypeSetting(userId: String, drinkType: Int): DrinkTypeSettingsBean? {
        val list = mDrinkTypeSettingDao.queryBuilder()
            .where(
                DrinkTypeSettingsDao.Properties.UserId.eq(userId),
                DrinkTypeSettingsDao.Properties.DrinkType.eq(drinkType)
            )
            .list()
        // When several rows match, the first one returned by the query is used.
        return if (list.isNotEmpty()) {
            list.first().toBean()
        } else null
    }

    /**
     *  Reset the quick records of the given users: records whose drink type is outside 1..4
     *  are deleted, the rest get their record index set to their drink type.
     */
    fun resetQuickRecord(userIds: List<String>) {
        // Out-of-range records are deleted first, so the second query only sees drink types 1 to 4
        // and each one's recordIndex becomes 1, 2, 3 or 4.
        mDrinkQuickRecordDao.queryBuilder()
            .where(DrinkQuickRecordDao.Properties.UserId.`in`(userIds))
            .list()
            .filter { it.drinkType !in 1..4 }
            .also {
                mDrinkQuickRecordDao.deleteInTx(it)
            }
        mDrinkQuickRecordDao.queryBuilder()
            .where(DrinkQuickRecordDao.Properties.UserId.`in`(userIds))
            .list()
            .onEach { it.recordIndex = it.drinkType }
            .also {
                mDrinkQuickRecordDao.updateInTx(it)
            }
    }

    /**
     * Saves drink record data into the database.
     *
     * @param dataBeans An array of [DrinkQuickRecordBean] containing the drink record data to be saved.
     * @return a list containing, per record, the ID of the saved drink type settings,
     * or 0 if the record could not be saved.
     */
    fun saveDrinkQuickRecord(vararg dataBeans: DrinkQuickRecordBean): List<Long> {
        // Only pairs that occur together in dataBeans can match here, and each pair later looks up
        // its own key, so the wider in/in query returns extra rows without mismatching.
        val idx = dataBeans.map { it.userId to it.recordIndex }
        val list = mDrinkQuickRecordDao.queryBuilder()
            .where(
                DrinkQuickRecordDao.Properties.UserId.`in`(idx.map { it.first }),
                DrinkQuickRecordDao.Properties.RecordIndex.`in`(idx.map { it.second }),
            )
            .list().associateBy { it.userId to it.recordIndex }
        return dataBeans.map { bean ->
            bean.toEntity().let {
                // Reusing the stored dbId makes insertOrReplace overwrite the existing row for the
                // same userId and recordIndex instead of adding a duplicate.
                list[bean.userId to bean.recordIndex]?.let { q -> it.dbId = q.dbId }
                it
            }.let {
                // The return value is the settings row id from insertOrReplace, not the quick
                // record id, and 0 marks a record whose insert reported no row id.
                if (mDrinkQuickRecordDao.insertOrReplace(it) > 0) {
                    val setList = mDrinkTypeSettingDao.queryBuilder()
                        .where(
                            DrinkTypeSettingsDao.Properties.UserId.eq(bean.userId),
                            DrinkTypeSettingsDao.Properties.DrinkType.eq(bean.drinkType)
                        )
                        .list()
                    // Only the first settings row for a user and drink type is updated, and a new
                    // entity is created when none exists.
                    val setEntity = if (setList.isNotEmpty()) setList.first() else DrinkTypeSettings()
                    setEntity.userId = bean.userId
                    setEntity.drinkType = bean.drinkType
                    setEntity.capacity = bean.capacity
                    setEntity.waterPercentage = bean.waterPercentage
                    mDrinkTypeSettingDao.insertOrReplace(setEntity)
                } else 0L
            }
        }

    }
}
