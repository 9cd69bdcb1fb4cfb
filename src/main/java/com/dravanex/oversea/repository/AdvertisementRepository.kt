/*
 * Caches advertisement beans in a local database table, converting them with AdvertisementMapper
 * in both directions. A saved ad reuses the database id of the stored row with the same placement
 * and ad ID, so the write replaces that row instead of adding another. Fetching and clearing
 * filter by placement ID. The DAO is taken from DBManager when the object first initializes, so
 * the session must be available by then.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.AdvertisementDao
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.repository.mapper.AdvertisementMapper
import com.dravanex.oversea.user.bean.interfaces.AdvertisementBean

/**
 * 广告数据仓库
 * 使用本地数据库实现广告数据的持久化缓存
 */
object AdvertisementRepository {

    private val mDao: AdvertisementDao = DBManager.getDaoSession().advertisementDao

    /**
     * 保存广告数据，广告位和广告ID相同的旧数据会被替换
     */
    fun saveAdvertisements(advertisements: List<AdvertisementBean>) {
        // The two IN filters are independent, so the query can also load rows that pair a listed
        // placement with another ad's ID. The map keys exact pairs, however, so those extra rows
        // are never matched.
        val existingMap = mDao.queryBuilder()
            .where(AdvertisementDao.Properties.PlacementId.`in`(advertisements.map { it.placementId }))
            .where(AdvertisementDao.Properties.AdId.`in`(advertisements.map { it.adId }))
            .list()
            .associateBy { it.placementId to it.adId }

        val entitiesToInsertOrReplace = advertisements.map { ad ->
            val existingEntity = existingMap[ad.placementId to ad.adId]
            // Copying the stored dbId makes insertOrReplace overwrite that row. New pairs keep
            // whatever id the mapper set.
            AdvertisementMapper.toDB(ad).apply {
                if (existingEntity != null) {
                    dbId = existingEntity.dbId
                }
            }
        }

        // An empty input list skips the write, but the lookup query above still runs.
        if (entitiesToInsertOrReplace.isNotEmpty()) {
            mDao.insertOrReplaceInTx(entitiesToInsertOrReplace)
        }
    }

    /**
     * 从指定广告位获取广告数据
     */
    fun fetchAdvertisements(placementId: String): List<AdvertisementBean> {
        return mDao.queryBuilder()
            .where(AdvertisementDao.Properties.PlacementId.eq(placementId))
            .list()
            .map { AdvertisementMapper.toUI(it) }
    }

    /**
     * 清除指定广告位的数据
     */
    fun clear(placementId: String) {
        // Matching rows are deleted in one transaction, and only when at least one exists.
        mDao.queryBuilder()
            .where(AdvertisementDao.Properties.PlacementId.eq(placementId))
            .list()
            .takeIf { it.isNotEmpty() }
            ?.let { mDao.deleteInTx(it) }
    }

    /**
     * 清除所有广告数据
     */
    fun clearAll() {
        // Removes every row, whatever its placement.
        mDao.deleteAll()
    }
}
