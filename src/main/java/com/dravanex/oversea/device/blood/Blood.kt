/*
 * Represents a blood pressure monitor found over BLE, and its companion is the factory that admits
 * it. forScan accepts a scan result only when the TurgoScope check gives a non-empty internal
 * model and the provider's hasFunction is true, while forConnect accepts only the type string
 * "blood". Each read of bloodDevice derives a TurgoScopeDevice from the stored scan result, and
 * that device supplies the internal model, the standard code on the page bean and the connection
 * passed to BloodManager.
 */
package com.dravanex.oversea.device.blood

import android.content.Context
import com.dravanex.oversea.device.BleDevice
import com.dravanex.oversea.device.factory.Factory
import com.dravanex.oversea.jsbridge.bean.H5ScanDeviceTypeBean
import com.dravanex.oversea.jsbridge.bean.ScanFilterBean
import com.dravanex.oversea.mvp.manager.BloodManager
import com.dravanex.oversea.provider.manager.TurgoScopeProviderManager
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.turgoscope.constant.BloodPressureStandard
import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.util.TurgoScopeCheckUtil

class Blood(scanResult: ScanResult, structScanRecord: ScanRecord) :
    BleDevice(scanResult, structScanRecord) {

    companion object : Factory<Blood>() {
        override fun forConnect(
            deviceType: String,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): Blood? {
            return if (deviceType == "blood") {
                Blood(scanResult, structScanRecord)
            } else null
        }

        override fun forScan(scanResult: ScanResult, structScanRecord: ScanRecord): Blood? {
            val device = TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)
            // A null device makes internalModel null, so isNullOrEmpty is true, the negation is
            // false and hasFunction is never called.
            if (!device?.internalModel.isNullOrEmpty() && TurgoScopeProviderManager.hasFunction()) {
                return Blood(scanResult, structScanRecord)
            }
            return null
        }
    }

    override fun getBleNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.bleName.blood ?: emptyList()
    }

    override fun getBrandNames(scanFilterBean: ScanFilterBean): List<String> {
        return scanFilterBean.brandName.blood ?: emptyList()
    }

    /**
     * This property has no backing field, so every read runs the check on scanResult again instead
     * of reusing an earlier result.
     */
    val bloodDevice: TurgoScopeDevice?
        get() = TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)

    override fun getDeviceType(): String {
        return "blood"
    }

    override fun fetchInternalModel(): String {
        bloodDevice?.let { return it.internalModel }
        return ""
    }

    /**
     * Sets isScanWifi and isDoublelag to 1 on the base bean. For example, a device reporting JAPAN
     * gets bloodStandard 3, and a scan result that gives no device gets 2.
     */
    override fun buildScanDeviceBean(deviceInfo: DeviceInfoBean): H5ScanDeviceTypeBean {
        val bean = super.buildScanDeviceBean(deviceInfo)
        bean.isScanWifi = 1
        bean.isDoublelag = 1
        bean.deviceType = "blood"
        // Unknown or missing standards fall back to the same code as EUROPE
        bean.bloodStandard = when (bloodDevice?.nowBloodPressureStandard) {
            BloodPressureStandard.CHINA -> 0
            BloodPressureStandard.AMERICA -> 1
            BloodPressureStandard.EUROPE -> 2
            BloodPressureStandard.JAPAN -> 3
            else -> 2
        }
        return bean
    }

    /**
     * If the check on scanResult gives no device, nothing is connected and no error is raised.
     */
    override fun startConnect(context: Context) {
        bloodDevice?.let {
            BloodManager.connect(context, it)
        }
    }
}
