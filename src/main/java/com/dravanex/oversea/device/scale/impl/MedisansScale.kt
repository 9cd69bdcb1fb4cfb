/*
 * Creates and connects the scale model for scale type 136. Connecting does none of the user or
 * algorithm handling that other scales do. It hands the BleScale directly to the
 * MedisansBleServiceManager instance obtained for the given context.
 */
package com.dravanex.oversea.device.scale.impl

import android.content.Context
import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.oversea.user.bean.DeviceInfoBean
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.other.medisans.ble.MedisansBleServiceManager
import com.dravanex.struct.blecenter.model.ScanRecord

class MedisansScale(scanResult: ScanResult, structScanRecord: ScanRecord) :
    Scale(scanResult, structScanRecord) {

    companion object : ScaleFactory<MedisansScale>() {
        override fun createDevice(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): MedisansScale? {
            // Any other scale type yields null rather than an instance.
            return if (scaleType == 136) {
                MedisansScale(scanResult, structScanRecord)
            } else {
                null
            }
        }
    }

    override fun connectScale(
        context: Context,
        bleUser: BleUser,
        bleScale: BleScale,
        deviceInfo: DeviceInfoBean
    ) {
        // True is reported through connectCallback, if one is set, before startConnect runs, so
        // the listener is told true before the connection is even attempted.
        connectCallback?.invoke(true)
        MedisansBleServiceManager.getInstance(context).startConnect(context, bleScale)
    }

}
