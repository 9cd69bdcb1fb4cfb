/*
 * Reads blood pressure device details out of a BLE scan result for the scan provider interface:
 * firmware version, internal model, stored record count and device type. Each method passes the
 * scan result to TurgoScopeCheckUtil.checkTurgoScopeDevice and falls back to 0 or an empty string
 * when no device is recognised. No state is kept, so the methods can be called in any order.
 */
package com.yolanda.jsbridgelib.module.bloodpressure

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.turgoscope.util.TurgoScopeCheckUtil

@Route(group = "bloodPressure", path = "/bloodPressure/provider/scanBloodPressure")
class JsScanBloodPressureProviderImpl : JsScanBaseProvider {
    override fun fetchFirmwareVersion(scanResult: ScanResult): Int {
        val device = TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)
        if (device != null) {
            return device.hemVer
        }
        return 0
    }

    override fun fetchInternalModel(scanResult: ScanResult): String {
        val device = TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)
        return if (device != null) {
            device.internalModel
        } else {
            ""
        }
    }

    override fun fetchStorageDataCount(scanResult: ScanResult): Int {
        val device = TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)
        if (device != null) {
            return device.storageDataCount.toInt()
        }
        return 0
    }

    /**
     * Returns "blood" for a recognised device and an empty string otherwise, so callers can tell
     * whether the scan result belongs to this device kind.
     */
    override fun fetchType(scanResult: ScanResult): String {
        val scopeDevice = TurgoScopeCheckUtil.checkTurgoScopeDevice(scanResult)
        return if (scopeDevice != null) "blood" else ""
    }

    /**
     * Left empty because every method calls the check utility statically and needs no context.
     */
    override fun init(context: Context) {

    }
}
