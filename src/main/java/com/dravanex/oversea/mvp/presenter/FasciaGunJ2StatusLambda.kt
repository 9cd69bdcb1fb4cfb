/*
 * Builds the J2 massage gun status for the JS bridge. The mac resolves the device through the
 * scan-result map, and its name and internal model fetch device info for the category. Battery,
 * mode, gear and remaining time pass through from the event unchanged.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.oversea.eventbus.model.BusFasciaGunJ2StateBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunJ2DataTypeBean
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.util.ConnectCheckUtil

/**
 * 筋膜枪J2的状态数据，传递给jsbridge的Lambda
 * @param bean BusFasciaGunJ2StateBean
 */
internal class FasciaGunJ2StatusLambda(private val bean: BusFasciaGunJ2StateBean) :
    (String) -> H5ResultGunJ2DataTypeBean {
    override fun invoke(it: String): H5ResultGunJ2DataTypeBean {
        // 筋膜枪产品结构: ScanResult -----> FascialGunDevice
        val mac = bean.mac
        // A missing scan result or an unrecognised gun throws, so no bean is produced for an
        // unknown mac.
        val scanResult = ConnectCheckUtil.scanResultMap[mac]
            ?: throw Exception("onFasciaGunJ2Status -> scanResultMap里面没有对应mac的设备")
        val fascialGunDevice = FascialGunCheckUtil.checkFascialGun(scanResult.first)
            ?: throw Exception("onFasciaGunJ2Status -> fascialGunDevice为null")
        val fascialGunStatus = bean.fascialGunStatus
        // A null result here fails with a NullPointerException at the category read below.
        val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
            fascialGunDevice.getBluetoothName(), fascialGunDevice.getInternalModel()
        )
        return H5ResultGunJ2DataTypeBean(
            "gun", deviceInfoBean!!.getCategory(),
            fascialGunStatus.getBatteryPercent(), fascialGunStatus.getGunMode(),
            fascialGunStatus.getGear(), fascialGunStatus.getLaveTime()
        )
    }
}
