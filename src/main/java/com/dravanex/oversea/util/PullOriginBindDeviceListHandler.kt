/*
 * Writes a bind-device list response to local storage. It marks every server binding as uploaded,
 * replaces the correction-device table, deletes stale local bindings and saves the new bindings
 * and device info. It then fetches users for VATN button scales and refreshes the launcher image.
 * Last, it logs the elapsed time and reports true.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BindDeviceListData
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.CorrectDeviceRepository
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl

/**
 * 拉取原始绑定设备列表处理器
 */
internal class PullOriginBindDeviceListHandler(
    private val startTime: Long,
    private val callback: ((Boolean) -> Unit)?
) : (BindDeviceListData) -> Unit {

    override fun invoke(data: BindDeviceListData) {
        // 设置上传标记
        data.bindDeviceList.forEach { it.isUpload = 1 }

        // 处理校正设备列表
        with(CorrectDeviceRepository) {
            deleteAll()
            save(*data.correctDeviceList.toTypedArray())
        }

        // 删除服务端已不存在且已上传过的本地绑定设备
        val macSet = data.bindDeviceList.map { it.mac }.toSet()
        // Only bindings with isUpload == 1 that are missing from the server list are deleted, so
        // local bindings not yet uploaded are kept.
        BindDeviceRepositoryImpl.listBindDevice()
            .filter { !macSet.contains(it.mac) && it.isUpload == 1 }
            .forEach { BindDeviceRepositoryImpl.deleteBindDevice(it.mac) }

        BindDeviceRepositoryImpl.saveBindDeviceList(data.bindDeviceList, false)
        // Device info is saved before the VATN filter below, so fetchDeviceInfoBean can see the
        // info that just arrived.
        DeviceInfoRepositoryImpl.saveDeviceInfoList(data.deviceInfoList)

        data.bindDeviceList.filter {
            DeviceInfoRepositoryImpl.fetchDeviceInfoBean(it.scaleName, it.internalModel)?.
            isVATNButtonScale ?: false
        }.let {
            if (it.isNotEmpty())
                // For example, two matching devices with macs A and B give one call with "A,B".
                SyncUtils.fetchDeviceUser(it.joinToString(",") { it.mac })
        }
        SyncUtils.mContext?.let { SyncUtils.updateLauncherImage(it) }

        LogInterceptor.logAndWrite(
            "SyncUtils",
            "pullOriginBindDevice耗时:" + (System.currentTimeMillis() - startTime)
        )

        callback?.invoke(true)
    }
}
