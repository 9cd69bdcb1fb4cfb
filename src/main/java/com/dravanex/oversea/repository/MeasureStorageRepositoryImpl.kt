/*
 * Stores and queries StorageData rows through a StorageData DAO that is fetched lazily from
 * DBManager's session. Saving is an upsert keyed on timestamp plus mac, and the list save simply
 * repeats it for each item. Tourist rows can be read newest first. They can also be switched to
 * registered status in bulk, and the changed rows are returned.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.StorageData
import com.dravanex.greendao.table.StorageDataDao
import com.dravanex.oversea.repository.manager.DBManager

/**
 * 存储数据（StorageData）仓库
 */
object MeasureStorageRepositoryImpl {

    private val mDao by lazy {
        DBManager.daoSession.storageDataDao
    }

    //region 查询
    fun fetchStorageData(unknownDataIds: String): List<StorageData> {
        // Empty input returns an empty list without running a query. Otherwise the string is split
        // on commas, and each piece is used in an IN match on the Timestamp column.
        if (unknownDataIds.isEmpty()) return emptyList()
        val tSplit = unknownDataIds.split(",")
            .map {
                it
            }
        return mDao.queryBuilder()
            .where(StorageDataDao.Properties.Timestamp.`in`(tSplit))
            .list()
    }

    /**
     * @param isTourist 是否是游客模式，0=注册用户,1=游客模式
     */
    fun fetchStorageListTourist(isTourist: Int = 0): List<StorageData> = mDao.queryBuilder()
        .where(StorageDataDao.Properties.IsTourist.eq(isTourist))
        .orderDesc(StorageDataDao.Properties.Timestamp)
        .list()
    //endregion

    //region 保存
    /**
     * @param data 单个保存数据，同一时间戳和 mac 的旧记录会被替换
     */
    fun saveStorage(data: StorageData) {
        val oldDbData = mDao.queryBuilder()
            .where(StorageDataDao.Properties.Timestamp.eq(data.timestamp))
            .where(StorageDataDao.Properties.Mac.eq(data.mac))
            .limit(1)
            .list()
            .firstOrNull()
        // Copying the old row's dbId makes insertOrReplace overwrite that row rather than insert a
        // second one. With no match, the data is inserted as a new row.
        oldDbData?.apply {
            data.dbId = this.dbId
        }
        mDao.insertOrReplace(data)
    }

    /**
     * 将列表数据逐条保存
     */
    fun saveStorageList(list: List<StorageData>) {
        list.forEach {
            saveStorage(it)
        }
    }
    //endregion

    //region 更新
    fun touristToRegister(): List<StorageData> {
        val data = mDao.queryBuilder()
            .where(StorageDataDao.Properties.IsTourist.eq(1))
            .list()
        data.forEach {
            it.isTourist = 0
        }
        // Writes every changed row back in one transaction.
        mDao.updateInTx(data)
        return data
    }
    //endregion

    //region 删除
    fun deleteStorage(customId: String) {
        if (customId.isEmpty()) return
        // customId is parsed as a Long timestamp, so non-numeric text throws
        // NumberFormatException. Every row with that timestamp is deleted, whatever its mac.
        mDao.queryBuilder().where(StorageDataDao.Properties.Timestamp.eq(customId.toLong())).list().forEach {
            mDao.delete(it)
        }
    }

    fun deleteStorage(data: StorageData?) {
        mDao.delete(data)
    }

    fun clearData() {
        mDao.deleteAll()
    }
    //endregion
}
