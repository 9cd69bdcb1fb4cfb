package com.yolanda.jsbridgelib.provider.connect

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.RealScaleInfoListener

/**
 * Declares kitchen scale controls: connecting, disconnecting and a setting call taking a type
 * string and nullable data.
 */
interface JsKitchenCtrlProvider : IProvider {
    /**
     * 连接厨房秤
     */
    fun connectKitchen(scanResult: ScanResult): Boolean
    /**
     * 断开厨房秤
     */
    fun disConnectKitchen(scanResult: ScanResult)

    fun setKitchenScale(type: String, data: String?): Boolean

    /**
     * Implementations that do not override this return null.
     */
    fun getUnitChangeListener(): RealScaleInfoListener? {
        return null
    }
}
