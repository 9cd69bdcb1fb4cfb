/*
 * Handles a successful bind-device push. It marks the returned bind devices uploaded and replaces
 * the correct-device rows for the pushed MACs with the server's list. It saves the bind devices
 * and device info, then chains a bind-device pull, which alone receives the callback, plus the
 * scale user and secret syncs.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BindDeviceListData
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.CorrectDeviceRepository
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.user.bean.BindDeviceBean

internal class PushLocalBindDeviceSuccess(
    private val bindDevices: ArrayList<BindDeviceBean>,
    private val callback: Function1<Boolean, Unit>?
) : Function1<BindDeviceListData, Unit> {
    override fun invoke(bindDeviceListData: BindDeviceListData) {
        bindDeviceListData.bindDeviceList.forEach {
            it.isUpload = 1
        }
        // Deleting by the pushed devices' MACs before saving removes any entry for those MACs that
        // the server did not return.
        CorrectDeviceRepository.deleteByMac(bindDevices.map {
            it.mac
        })
        CorrectDeviceRepository.save(*bindDeviceListData.correctDeviceList.toTypedArray())
        BindDeviceRepositoryImpl.saveBindDeviceList(
            bindDeviceListData.bindDeviceList,
            false
        )
        DeviceInfoRepositoryImpl.saveDeviceInfoList(
            bindDeviceListData.deviceInfoList
        )
        SyncUtils.pullOriginBindDevice(callback)
        SyncUtils.syncScaleUser()
        SyncUtils.syncScaleSecret()
    }

}
