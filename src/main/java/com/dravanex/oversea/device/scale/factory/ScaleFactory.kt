/*
 * Base for the scale factories. forConnect and forScan first ask each child factory in array order
 * and return the first non-null scale, cast to T. Only when every child returns null do they fall
 * back to createDevice. Both defaults return null, so a factory that overrides neither yields null
 * for every input.
 */
package com.dravanex.oversea.device.scale.factory

import com.dravanex.oversea.device.scale.Scale
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord

/**
 * 功能描述：设备工厂类
 **/
abstract class ScaleFactory<T : Scale> {

    /**
     * Null means no delegation, and the loops are skipped.
     */
    protected open fun getChildFactory(): Array<ScaleFactory<*>>? = null

    protected open fun createDevice(
        scaleType: Int,
        scanResult: ScanResult,
        structScanRecord: ScanRecord
    ): T? {
        return null
    }

    open fun forConnect(
        scaleType: Int,
        scanResult: ScanResult,
        structScanRecord: ScanRecord
    ): T? {
        getChildFactory()?.let {
            for (factory in it) {
                val scale =
                    factory.forConnect(
                        scaleType,
                        scanResult,
                        structScanRecord
                    )
                if (scale != null) {
                    // Later children are not consulted once one matches, so array order sets
                    // priority when type ranges overlap.
                    return scale as T?
                }
            }
        }
        return createDevice(
            scaleType,
            scanResult,
            structScanRecord
        )
    }

    open fun forScan(
        scaleType: Int,
        scanResult: ScanResult,
        structScanRecord: ScanRecord
    ): T? {
        getChildFactory()?.let {
            for (factory in it) {
                val scale =
                    factory.forScan(
                        scaleType,
                        scanResult,
                        structScanRecord
                    )
                if (scale != null) {
                    return scale as T?
                }
            }
        }
        return createDevice(
            scaleType,
            scanResult,
            structScanRecord
        )
    }

}
