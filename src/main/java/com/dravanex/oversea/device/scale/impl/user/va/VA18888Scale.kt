/*
 * Provides the base scale for the two 1888 screen types. Its factory creates an instance whenever
 * the advertised screen type is 1 or 2. Through getChildFactory it also exposes ButtonScale's
 * factory, which adds a check for user-info reading support.
 */
package com.dravanex.oversea.device.scale.impl.user.va

import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.struct.blecenter.model.ScanRecord

open class VA18888Scale(scanResult: ScanResult, structScanRecord: ScanRecord) :
    SelleLor(scanResult, structScanRecord) {

    companion object : ScaleFactory<VA18888Scale>() {
        /**
         * Neither this factory nor ButtonScale's accepts SCALE_TYPE_NONE, so a scan reporting it
         * produces no device from either.
         */
        const val SCALE_TYPE_NONE = 0
        const val SCALE_TYPE_1888 = 1
        const val SCALE_TYPE_1888_NEW = 2

        /**
         * Built once in the companion, so every call to getChildFactory returns this same array.
         */
        private val childFactory = arrayOf<ScaleFactory<*>>(ButtonScale)

        override fun createDevice(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): VA18888Scale? {
            return if (
                arrayOf(SCALE_TYPE_1888, SCALE_TYPE_1888_NEW).contains(
                    ScaleBleUtils.checkScreenType(scanResult)
                )
            ) {
                VA18888Scale(scanResult, structScanRecord)
            } else null
        }

        override fun getChildFactory(): Array<ScaleFactory<*>> {
            return childFactory
        }
    }

}
