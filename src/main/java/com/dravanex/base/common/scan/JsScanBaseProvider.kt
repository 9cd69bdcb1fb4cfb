/*
 * Contract for reading a type, internal model, firmware version and stored-data count out of a
 * ScanResult.
 */
package com.dravanex.base.common.scan

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult

interface JsScanBaseProvider : IProvider {

    fun fetchType(scanResult: ScanResult): String

    fun fetchInternalModel(scanResult: ScanResult): String

    /**
     * Implementations that don't override this return 0.
     */
    fun fetchFirmwareVersion(scanResult: ScanResult): Int {
        return 0
    }

    fun fetchStorageDataCount(scanResult: ScanResult): Int {
        return 0
    }
}
