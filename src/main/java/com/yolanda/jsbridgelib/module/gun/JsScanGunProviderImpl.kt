/*
 * Reads fascial gun details out of a BLE scan result for the scan provider interface. Each method
 * runs FascialGunCheckUtil.checkFascialGun and returns 0 or an empty string when the scan result
 * is not recognised as a gun. init stores the context, but none of the shown methods read it.
 */
package com.yolanda.jsbridgelib.module.gun

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.qnble.scanner.ScanResult

@Route(group = "gun", path = "/gun/provider/scanGun")
class JsScanGunProviderImpl : JsScanBaseProvider {
    private var context: Context? = null

    private val TAG = "JsScanGunProviderImpl"

    /**
     * Example: mcuVer 3 returns 3 whatever firmwareVer holds; mcuVer 0 with firmwareVer 12 returns
     * 12; both 0 return 0.
     */
    override fun fetchFirmwareVersion(scanResult: ScanResult): Int {
        val gunDevice = FascialGunCheckUtil.checkFascialGun(scanResult)
        if (gunDevice != null) {
            // MCU version first, then firmware version
            return if (gunDevice.mcuVer != 0)
                gunDevice.mcuVer
            else if (gunDevice.firmwareVer != 0)
                gunDevice.firmwareVer
            else
                0
        }
        return 0
    }

    override fun fetchInternalModel(scanResult: ScanResult): String {
        val gunDevice = FascialGunCheckUtil.checkFascialGun(scanResult)
        return if (gunDevice != null) {
            gunDevice.internalModel
        } else {
            ""
        }
    }

    override fun fetchType(scanResult: ScanResult): String {
        val fascialGunDevice = FascialGunCheckUtil.checkFascialGun(scanResult)
        // Returns "gun" for a recognised device and an empty string otherwise.
        return if (fascialGunDevice != null) "gun" else ""
    }

    override fun init(context: Context) {
        this.context = context
    }
}
