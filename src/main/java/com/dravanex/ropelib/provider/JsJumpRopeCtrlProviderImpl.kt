/*
 * Bridges rope control calls from the JS bridge layer to the rope BLE service. Each control method
 * gets the service from RopeBleServiceManager.getInstance with the stored context and forwards the
 * call. init must run first, because every method except decodeInternalModel checks the context
 * and, when it is null, only logs.
 */
package com.dravanex.ropelib.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.rope.ble.RopeBleServiceManager
import com.dravanex.rope.constant.RopeMode
import com.dravanex.rope.util.RopeCheckUtil
import com.dravanex.ropelib.log.RopeLog
import com.yolanda.jsbridgelib.provider.connect.JsJumpRopeCtrlProvider

@Route(path = "/rope/provider/ropeCtrl", group = "rope")
class JsJumpRopeCtrlProviderImpl : JsJumpRopeCtrlProvider {
    /**
     * Set by init and null until then; while null, each control method only writes a log line.
     */
    private var context: Context? = null
    private val TAG: String = "JsJumpRopeCtrlProviderImpl"
    override fun init(context: Context) {
        this.context = context
    }

    override fun connectJumpRope(scanResult: ScanResult, userWeight: Double): Boolean {
        if (context != null) {
            // Builds the rope device from the scan result and attaches the user's weight before
            // the connect starts.
            val ropeDevice = RopeCheckUtil.checkRopeDevice(scanResult)
            ropeDevice.userWeight = userWeight
            RopeBleServiceManager.getInstance(context).startConnect(context, ropeDevice)
        } else {
            RopeLog.logAndWrite(TAG, "connectJumpRope context is null")
        }
        // Returns true in both branches, so the result does not show whether a connection began.
        return true
    }

    override fun disConnectJumpRope(scanResult: ScanResult) {
        if (context != null) {
            RopeBleServiceManager.getInstance(context).stopConnect()
        } else {
            RopeLog.logAndWrite(TAG, "disConnectJumpRope context is null")
        }
    }

    override fun stopJumpRopeRunMode(mac: String) {
        if (context != null) {
            RopeBleServiceManager.getInstance(context).finishNowSportMode()
        } else {
            RopeLog.logAndWrite(TAG, "stopJumpRopeRunMode context is null")
        }
    }

    override fun switchJumpRopeRunMode(mac: String, runMode: Int, modeValue: Int) {
        if (context != null) {
            // Maps the numeric mode: 0 is free, 1 is countdown by time and 2 is countdown by
            // number. Any other value, such as 5, falls back to free. modeValue is passed on
            // unchanged.
            val ropeMode = when (runMode) {
                0 -> {
                    RopeMode.FREE
                }
                1 -> {
                    RopeMode.COUNT_DOWN_TIME
                }
                2 -> {
                    RopeMode.COUNT_DOWN_NUMBER
                }
                else -> {
                    RopeMode.FREE
                }
            }
            RopeBleServiceManager.getInstance(context).setRopeMode(ropeMode, modeValue)
        } else {
            RopeLog.logAndWrite(TAG, "switchJumpRopeRunMode context is null")
        }

    }

    override fun decodeInternalModel(scanResult: ScanResult): String {
        // Needs no init because it reads only the scan result. An unrecognized device gives an
        // empty string.
        val ropeScaleDevice = RopeCheckUtil.checkRopeDevice(scanResult)
        return ropeScaleDevice?.internalModel ?: ""
    }
}
