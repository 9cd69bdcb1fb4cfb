/*
 * Declares ruler controls that connect and disconnect using a scan result.
 */
package com.yolanda.jsbridgelib.provider.connect

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult

interface JsRulerCtrlProvider : IProvider {

    fun connectRuler(scanResult: ScanResult): Boolean

    fun disConnectRuler(scanResult: ScanResult)
}
