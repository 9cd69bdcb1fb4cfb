/*
 * Subclass of WSPScale that its companion factory creates for scale types 132 and 133. It connects
 * through ScaleNewWspService instead of ScaleWspBleService. All other scale building and user
 * counting is inherited.
 */
package com.dravanex.oversea.device.scale.impl.user.wsp

import android.content.Context
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.struct.blecenter.model.ScanRecord

class NewWSPScale(scanResult: ScanResult, structScanRecord: ScanRecord) : WSPScale(scanResult, structScanRecord) {
    override fun isWeightScale(): Boolean = false

    override fun connectUserScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean
    ) {
        // Any registered callback is told the connection succeeded before the service starts. A
        // null callback is skipped.
        connectCallback?.invoke(true)
        ScaleNewWspService.start(context, bleScale, bleUser)
    }

    companion object : ScaleFactory<NewWSPScale>() {
        override fun createDevice(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): NewWSPScale? {
            // This factory picks by the scaleType argument, not the scan result. For example, 133
            // gives a NewWSPScale and 131 gives null.
            return when (scaleType) {
                132 -> NewWSPScale(scanResult, structScanRecord)
                133 -> NewWSPScale(scanResult, structScanRecord)
                else -> {
                    null
                }
            }
        }
    }
}
