/*
 * Starts and stops TapeBleService for a scanned ruler. init must run first to store the Context.
 * connectRuler decodes the internal model from the scan record, fills a TapeUser with the device
 * name and MAC, and passes it to TapeBleService.start. disConnectRuler stops that service. Without
 * a stored Context, both calls only log a message.
 */
package com.yolanda.jsbridgelib.module.ruler

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.tape.ble.TapeBleService
import com.dravanex.tape.model.TapeUser
import com.dravanex.tape.util.TapeUtils
import com.yolanda.jsbridgelib.provider.connect.JsRulerCtrlProvider

/**
 * 卷尺实现
 */

@Route(path = "/ruler/provider/rulerCtrl", group = "ruler")
class JsRulerCtrlProviderImpl : JsRulerCtrlProvider {

    /**
     * Set only by init, and null until then.
     */
    private var context: Context? = null
    private val TAG = "JsRulerCtrlProviderImpl"

    override fun connectRuler(scanResult: ScanResult): Boolean {
        context?.apply {
            val internalModel = TapeUtils.decodeInternalModel(scanResult)
            val tapeUser = TapeUser()
            tapeUser.internalModel = internalModel
            tapeUser.userId = ""
            tapeUser.bluetoothName = scanResult.localName
            tapeUser.mac = scanResult.mac
            TapeBleService.start(this, tapeUser)
            return true
        } ?: kotlin.run {
            QNLogUtils.logAndWrite(TAG, "connectRuler context is null")
            return true
        }
    }

    override fun disConnectRuler(scanResult: ScanResult) {
        context?.apply {
            TapeBleService.stop(this)
        } ?: kotlin.run {
            QNLogUtils.logAndWrite(TAG, "disConnectRuler context is null")
        }
    }

    override fun init(context: Context) {
        this.context = context
    }
}
