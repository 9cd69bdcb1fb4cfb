/*
 * Represents a fascial gun found over BLE, and its companion is the factory that creates it.
 * forScan needs both a non-empty internal model from FascialGunCheckUtil and a true result from
 * FascialGunProviderManager.hasFunction, while forConnect accepts only the type string "gun". The
 * gunDevice property runs the check on the stored scan result, and that result feeds the internal
 * model and the connection started through FascialGunBleServiceManager.
 */
package com.dravanex.oversea.device.gun

import android.content.Context
import com.dravanex.fascialgun.ble.FascialGunBleServiceManager
import com.dravanex.fascialgun.model.FascialGunDevice
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.factory.Factory
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.provider.manager.FascialGunProviderManager
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord

class Gun(scanResult: ScanResult, structScanRecord: ScanRecord) :
    BleDevice(scanResult, structScanRecord) {

    companion object : Factory<Gun>() {
        override fun forConnect(
            deviceType: String,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): Gun? {
            return if (deviceType == "gun") {
                Gun(scanResult, structScanRecord)
            } else null
        }

        override fun forScan(scanResult: ScanResult, structScanRecord: ScanRecord): Gun? {
            val device = FascialGunCheckUtil.checkFascialGun(scanResult)
            // A null device gives a null internalModel, which fails the check before hasFunction
            // is called.
            if (!device?.internalModel.isNullOrEmpty() && FascialGunProviderManager.hasFunction()) {
                return Gun(scanResult, structScanRecord)
            }
            return null
        }
    }

    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.bleName?.gun ?: emptyList()
    }

    /**
     * This is recomputed from scanResult on every read, so fetchInternalModel and startConnect
     * each run the check separately.
     */
    private val gunDevice: FascialGunDevice?
        get() = FascialGunCheckUtil.checkFascialGun(scanResult)

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.brandName?.gun ?: emptyList()
    }

    override fun getDeviceType(): String {
        return "gun"
    }

    override fun fetchInternalModel(): String {
        // Returns an empty string when the check finds no device.
        return gunDevice?.internalModel ?: ""
    }

    /**
     * Apart from deviceType, the bean keeps what the base builder produced. Unlike Blood, no wifi,
     * isDoublelag or standard fields are set.
     */
    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        val bean = super.buildScanDeviceBean(deviceInfo)
        bean.internalModel = bean.internalModel
        bean.deviceType = "gun"
        return bean
    }

    /**
     * Connects through the instance that getInstance returns for this context, and does nothing if
     * the check gives no device.
     */
    override fun startConnect(context: Context) {
        gunDevice?.let { device ->
            FascialGunBleServiceManager.getInstance(context).startConnect(context, device)
        }
    }
}
