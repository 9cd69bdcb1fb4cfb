/*
 * Builds a BleDevice subtype from scan data by asking child factories first and then its own
 * createDevice hook. forConnect gets a device type string from the caller, while forScan has only
 * the scan result to go on.
 */
package com.dravanex.oversea.device.factory

import com.dravanex.oversea.device.BleDevice
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.struct.blecenter.model.ScanRecord

abstract class Factory<T : BleDevice> {

    protected open fun getChildFactory(): Array<Factory<*>>? {
        return null
    }

    protected open fun createDevice(
        scanResult: ScanResult,
        structScanRecord: ScanRecord
    ): T? {
        return null
    }

    // Child factories are asked first; the first device they return wins
    open fun forConnect(
        deviceType: String,
        scanResult: ScanResult,
        structScanRecord: ScanRecord
    ): T? {
        getChildFactory()?.let {
            for (factory in it) {
                // If a child returns a device that is not a T, the cast makes this method return
                // null at once, and later children and createDevice are not tried.
                factory.forConnect(deviceType, scanResult, structScanRecord)?.let { device ->
                    return device as? T
                }
            }
        }
        // Reached only when no child returned a device. The base createDevice returns null, so a
        // factory that overrides neither hook yields null.
        return createDevice(scanResult, structScanRecord)
    }

    open fun forScan(
        scanResult: ScanResult,
        structScanRecord: ScanRecord
    ): T? {
        getChildFactory()?.let {
            for (factory in it) {
                factory.forScan(scanResult, structScanRecord)?.let { device ->
                    return device as? T
                }
            }
        }
        return createDevice(scanResult, structScanRecord)
    }
}
