/*
 * Stores firmware upgrade records in a greenDAO table, one row per Mac and firmware version.
 * saveOTAInfo turns each server upgrade entry into a row, and looks up an existing row through
 * fetchOTAInfo so that the row identity and any downloaded file path carry over. updateLocalPath
 * later writes a file path onto the newest matching row. Lookups sort by firmware version, highest
 * first, and keep one row, so a lookup without a version returns the newest stored row.
 */
package com.dravanex.oversea.repository

import com.dravanex.greendao.table.DeviceOTAInfo
import com.dravanex.greendao.table.DeviceOTAInfoDao
import com.dravanex.oversea.ota.bean.OTAInfo
import com.dravanex.oversea.repository.manager.DBManager

object DeviceOTARepository {
    private val mDao = DBManager.getDaoSession().deviceOTAInfoDao

    /**
     * 从数据库获取所有 DeviceOTAInfo
     * @return
     */
    fun allOTAInfo(): MutableList<DeviceOTAInfo> {
        return mDao.loadAll()
    }

    /**
     * 按 Mac（以及大于0时的固件版本）查询 DeviceOTAInfo，最多返回一条
     */
    fun fetchOTAInfo(mac: String, latestOtaFirmwareVersion: Int = 0): DeviceOTAInfo? {
        val queryBuilder = mDao.queryBuilder()
            .where(DeviceOTAInfoDao.Properties.Mac.eq(mac))
        // A version of 0 or less adds no filter; for example, rows for versions 3 and 5 yield the
        // version 5 row.
        if (latestOtaFirmwareVersion > 0) {
            queryBuilder.where(DeviceOTAInfoDao.Properties.LatestFirmwareVersion.eq(latestOtaFirmwareVersion))
        }
        return queryBuilder
            .orderDesc(DeviceOTAInfoDao.Properties.LatestFirmwareVersion)
            .limit(1)
            .list()
            .firstOrNull()
    }

    /**
     * 更新下载文件的路径
     * @param mac
     * @param internalModel
     * @param filePath
     * @param latestFirmwareVersion the version the file holds; 0 or less means the newest stored
     */
    fun updateLocalPath(mac: String, internalModel: String, filePath: String, latestFirmwareVersion: Int = 0) {
        val queryBuilder = mDao.queryBuilder().where(
            DeviceOTAInfoDao.Properties.Mac.eq(mac),
            DeviceOTAInfoDao.Properties.InternalModel.eq(internalModel)
        )
        if (latestFirmwareVersion > 0) {
            queryBuilder.where(DeviceOTAInfoDao.Properties.LatestFirmwareVersion.eq(latestFirmwareVersion))
        }
        val list = queryBuilder.orderDesc(DeviceOTAInfoDao.Properties.LatestFirmwareVersion).limit(1).list()
        // When no row matches, nothing is written.
        list.firstOrNull()?.also {
            it.localPath = filePath
            mDao.update(it)
        }
    }

    /**
     * 保存OTAInfo到数据库，不会覆盖以前的下载地址
     * @param otaInfo
     */
    fun saveOTAInfo(otaInfo: OTAInfo) {
        otaInfo.bluetoothUpgradeList.forEach {
            val temp = DeviceOTAInfo()
            temp.mac = it.mac
            temp.internalModel = it.internalModel
            temp.upgradeUrl = it.upgradeUrl
            temp.hardwareModel = it.hardwareModel
            temp.latestFirmwareVersion = it.latestFirmwareVersion
            temp.fileCheckCode = it.fileCheckCode
            temp.forceUpgradeFlag = it.forceUpgradeFlag
            temp.popupDisplayGap = it.popupDisplayGap

            // Reusing dbId makes insertOrReplace overwrite the stored row instead of adding one,
            // and copying localPath keeps a file that was already downloaded; if the entry's
            // version is 0 or less, the newest row for that Mac is matched.
            fetchOTAInfo(it.mac, it.latestFirmwareVersion)?.let { last ->
                temp.dbId = last.dbId
                temp.localPath = last.localPath
            }
            mDao.insertOrReplace(temp)
        }
    }


}
