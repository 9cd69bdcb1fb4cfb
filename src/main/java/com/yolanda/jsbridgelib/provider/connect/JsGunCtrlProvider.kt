/*
 * Declares gun device controls: connecting and disconnecting by scan result, plus mode and speed
 * changes addressed by MAC.
 */
package com.yolanda.jsbridgelib.provider.connect

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult

interface JsGunCtrlProvider : IProvider {

    /**
     * 连接筋膜枪
     */
    fun connectGun(scanResult: ScanResult): Boolean
    /**
     * 断开筋膜枪
     */
    fun disConnectGun(scanResult: ScanResult)

    /**
     * The mode and gear changes each return a Boolean result.
     */
    fun switchGunRunMode(mac: String,mode: Int): Boolean

    fun setGunWorkingSpeed(mac: String, gear: Int): Boolean

}
