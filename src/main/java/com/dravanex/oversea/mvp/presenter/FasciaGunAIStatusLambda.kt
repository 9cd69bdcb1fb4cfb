/*
 * Builds the AI massage gun status for the JS bridge. The event's mac is looked up in the shared
 * scan-result map, and the gun is resolved from that result. Its name and internal model then
 * fetch the device info that supplies the category. Every missing step throws, so callers must
 * handle exceptions.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.fascialgun.constant.ai.Gear
import com.dravanex.fascialgun.constant.ai.WorkState
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.oversea.eventbus.model.BusFasciaGunAIStateBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunAIDataTypeBean
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.util.ConnectCheckUtil

/**
 * 筋膜枪的AI状态数据，传递给jsbridge的Lambda
 * @param bean BusFasciaGunAIStateBean
 */
internal class FasciaGunAIStatusLambda(private val bean: BusFasciaGunAIStateBean) :
    (String) -> H5ResultGunAIDataTypeBean {
    override fun invoke(it: String): H5ResultGunAIDataTypeBean {
        // 筋膜枪产品结构: ScanResult -----> FascialGunDevice
        val mac = bean.mac
        val scanResult = ConnectCheckUtil.scanResultMap[mac]
            ?: throw Exception("onFasciaGunAIStatus -> scanResultMap里面没有对应mac的设备")
        val fascialGunDevice = FascialGunCheckUtil.checkFascialGun(scanResult.first)
            ?: throw Exception("onFasciaGunAIStatus -> fascialGunDevice为null")
        val aiGunStatus = bean.aiGunStatus
        val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(
            fascialGunDevice.bluetoothName, fascialGunDevice.internalModel
        )
        return H5ResultGunAIDataTypeBean(
            "gun", deviceInfoBean!!.getCategory(),
            aiGunStatus.getBattery(), when (aiGunStatus.getWorkState()) {
                WorkState.STANDBY -> 1
                WorkState.WORKING -> 2
                else -> 3
            }, when (aiGunStatus.getGear()) {
                Gear.FIRST -> 1
                Gear.SECOND -> 2
                Gear.THIRD -> 3
                Gear.FOURTH -> 4
                else -> if (aiGunStatus.getAiBaseMode() == 0) {
                    5 + aiGunStatus.getAiSubMode()
                } else {
                    7 + aiGunStatus.getAiSubMode()
                }
            }, aiGunStatus.getRmp(),
            aiGunStatus.getTotalThirtySecondsTime() * 30 - aiGunStatus.getMassageTime(),
            aiGunStatus.getTotalThirtySecondsTime() * 30,
        )
    }
}
