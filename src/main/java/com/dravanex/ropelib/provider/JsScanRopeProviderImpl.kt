/*
 * Answers scanner queries about a scan result by parsing it with RopeCheckUtil.checkRopeDevice on
 * each call. When the result is not a rope device, each query returns an empty string or zero as
 * its default.
 */
package com.dravanex.ropelib.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.rope.util.RopeCheckUtil

@Route(path = "/rope/provider/scanRope", group = "rope")
class JsScanRopeProviderImpl : JsScanBaseProvider {
    private var context: Context? = null
    private val TAG: String = "JsScanRopeProviderImpl"
    override fun init(context: Context) {
        this.context = context
    }

    override fun fetchType(scanResult: ScanResult): String {
        val ropeScaleDevice = RopeCheckUtil.checkRopeDevice(scanResult)
        // "jump_rope" marks a recognized rope device; any other scan result gets an empty string.
        return if (ropeScaleDevice != null) {
            "jump_rope"
        } else ""
    }

    override fun fetchInternalModel(scanResult: ScanResult): String {
        val ropeScaleDevice = RopeCheckUtil.checkRopeDevice(scanResult)
        return ropeScaleDevice?.internalModel ?: ""
    }

    override fun fetchFirmwareVersion(scanResult: ScanResult): Int {
        val ropeScaleDevice = RopeCheckUtil.checkRopeDevice(scanResult)
        // Reports protocolVer as the firmware version, or 0 when the device is not recognized.
        return ropeScaleDevice?.protocolVer ?: 0
    }


    override fun fetchStorageDataCount(scanResult: ScanResult): Int {
        val ropeScaleDevice = RopeCheckUtil.checkRopeDevice(scanResult)
        // Reads broadcastStorageCount from the parsed device, or 0 when the device is not
        // recognized.
        return ropeScaleDevice?.broadcastStorageCount ?: 0
    }
}
