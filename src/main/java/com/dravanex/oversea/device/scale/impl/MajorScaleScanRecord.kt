/*
 * Wraps a ScanResult as a no-argument function that parses a fresh ScanRecord from its Android
 * scan result on every call.
 */
package com.dravanex.oversea.device.scale.impl

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord

private class MajorScaleScanRecord(private val scanResult: ScanResult) : () -> ScanRecord {

    override fun invoke(): ScanRecord {
        //核心库的ScanRecord解析
        return ScanRecord.parseFromScanResult(scanResult.androidScanResult)
    }

}
