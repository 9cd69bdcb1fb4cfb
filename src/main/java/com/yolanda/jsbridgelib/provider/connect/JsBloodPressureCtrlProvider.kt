/*
 * Declares blood pressure device controls: connecting from a scan result, disconnecting, reading
 * stored data, and applying a TurgoScopeConfig to a device addressed by MAC.
 */
package com.yolanda.jsbridgelib.provider.connect

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.turgoscope.model.TurgoScopeConfig

interface JsBloodPressureCtrlProvider : IProvider {

    /**
     * 连接血压仪
     */
    fun connectBloodPressure(scanResult: ScanResult): Boolean

    fun disConnectBloodPressure(scanResult: ScanResult)

    fun notifyReadBloodPressureStoredData()

    fun doBloodPressureActionDeploy(mac: String, config: TurgoScopeConfig)
}
