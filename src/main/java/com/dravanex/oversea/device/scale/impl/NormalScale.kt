/*
 * Provides the plain scale model, which adds nothing to Scale apart from a companion factory that
 * decides which scale types it covers.
 */
package com.dravanex.oversea.device.scale.impl

import com.dravanex.oversea.device.scale.Scale
import com.dravanex.oversea.device.scale.factory.ScaleFactory
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord

class NormalScale(scanResult: ScanResult, structScanRecord: ScanRecord) :
    Scale(scanResult, structScanRecord) {

    companion object : ScaleFactory<NormalScale>() {
        override fun createDevice(
            scaleType: Int,
            scanResult: ScanResult,
            structScanRecord: ScanRecord
        ): NormalScale? {
            return when (scaleType) {
                // Exactly these seven types build a NormalScale and every other type returns null,
                // so this list alone decides which types map here.
                1, 2, 100, 127, 130, 135, 142 -> NormalScale(scanResult, structScanRecord)
                else -> null
            }
        }
    }
}
