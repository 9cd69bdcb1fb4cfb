/*
 * Builds the button-press event sent to the JS bridge for a massage gun. It resolves the device
 * through the same mac, scan-result and device-info chain as the status lambdas, and tags the
 * event with name, internal model, mac and category.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.fascialgun.constant.tsz.GunOperation
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.oversea.eventbus.model.BusFasciaGunActionBean
import com.dravanex.oversea.jsbridge.bean.H5ResultTFTActionDataTypeBean
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.util.ConnectCheckUtil

/**
 * 筋膜枪的按键数据，传递给jsbridge的Lambda
 * @param bean BusFasciaGunActionBean
 */
internal class FasciaGunActionLambda (private val bean: BusFasciaGunActionBean) :
    (String) -> H5ResultTFTActionDataTypeBean {
    override fun invoke(it: String): H5ResultTFTActionDataTypeBean {
        // 筋膜枪产品结构: ScanResult -----> FascialGunDevice
        val mac = bean.mac
        // Both lookups throw instead of returning null, so a press from a gun that is not in the
        // scan results never reaches the bridge.
        val scanResult = ConnectCheckUtil.scanResultMap[mac]
            ?: throw Exception("onFasciaGunAction -> scanResultMap里面没有对应mac的设备")
        val fascialGunDevice = FascialGunCheckUtil.checkFascialGun(scanResult.first)
            ?: throw Exception("onFasciaGunAction -> fascialGunDevice为null")
        val gunOperation = bean.gunOperation
        val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
            fascialGunDevice.bluetoothName, fascialGunDevice.internalModel
        )
        // A null device-info lookup fails with a NullPointerException at the category read.
        return H5ResultTFTActionDataTypeBean(
            "gun", fascialGunDevice.bluetoothName,
            fascialGunDevice.internalModel, fascialGunDevice.mac, deviceInfoBean!!.getCategory(),
            when (gunOperation) {
                GunOperation.PRESS_POWER -> 1
                GunOperation.PRESS_BACK -> 2
                GunOperation.PRESS_CONTINUE -> 3
                else -> -1
            }
        )
    }
}
