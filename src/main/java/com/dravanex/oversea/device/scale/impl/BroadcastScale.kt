/*
 * Connects scales of types 120, 121, 124 and 145, which the companion factory builds through
 * createDevice. connectScale reports success and starts the broadcast service. When a broadcast
 * connection is already in place, it only reports success.
 */
package com.dravanex.oversea.device.scale.impl

import android.content.Context
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.struct.blecenter.model.ScanRecord

/**
 * 功能描述：广播模式
 **/
class BroadcastScale(scanResult: ScanResult, structScanRecord: ScanRecord) :
    Scale(scanResult, structScanRecord) {

    override fun connectScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean
    ) {
        // In the already-connected case the callback still receives true, but the service is not
        // started and the algorithm is not changed.
        if (ScaleBleUtils.checkoutBroadCastConnected(scanResult, context)) {
            connectCallback?.invoke(true)
            LogInterceptor.logAndWriteBle(logTag(), "广播秤已被连接")
            return
        }
        // The algorithm is set only when the type check returns 1; otherwise bleScale keeps
        // whatever algorithm it came with.
        if (ScaleBleUtils.checkBroadCastType(scanResult) == 1) {
            bleScale.algorithm = 1
        }
        // Success is reported before the service is started, not after it confirms.
        connectCallback?.invoke(true)
        ScaleBroadcastService.start(
            context,
            bleScale,
            bleUser,
            BleUtils.isRunOnAndroid12Mode(context)
        )
    }

    companion object : ScaleFactory<BroadcastScale>() {

        override fun createDevice(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): BroadcastScale? {
            return when (scaleType) {
                120, 121, 124, 145 -> BroadcastScale(
                    scanResult,
                    structScanRecord
                )
                else -> null
            }
        }

    }
}
