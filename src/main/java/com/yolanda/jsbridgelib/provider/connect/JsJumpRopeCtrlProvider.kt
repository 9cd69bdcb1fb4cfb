/*
 * Declares jump rope controls: connecting with a weight value, disconnecting, decoding a model
 * string from a scan result, and switching or stopping modes by MAC.
 */
package com.yolanda.jsbridgelib.provider.connect

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult

interface JsJumpRopeCtrlProvider : IProvider {

    fun switchJumpRopeRunMode(mac: String,
                              jumpMode: Int, jumpModeValue: Int)

    fun connectJumpRope(scanResult: ScanResult, weight: Double): Boolean

    fun disConnectJumpRope(scanResult: ScanResult)

    fun decodeInternalModel(scanResult: ScanResult): String

    fun stopJumpRopeRunMode(mac: String)
}
