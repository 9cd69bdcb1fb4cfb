/*
 * Exposes historical measurement sync to page script by delegating to a provider found through
 * ARouter by a configured path and group. The provider's boolean result selects the success or
 * error callback.
 */
package com.yolanda.jsbridgelib.module

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.measure.JsMeasureDataProvider

/**
 * 测量数据
 */
class MeasureDataModule : BaseJsModule() {

    // 通过 ARouter 查找测量数据的具体实现
    private val measureDataProvier: JsMeasureDataProvider? by lazy {
        val provider = ARouter.getInstance()
            .build(ConfigManager.appConfig.PROVIDER_MEASURE_DATA, ConfigManager.appConfig.GROUP_APP)
            .navigation()
        if (provider !is JsMeasureDataProvider) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsMeasureDataProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        // The lookup runs once, on first use; if the routed object is not a JsMeasureDataProvider,
        // the warning is logged and the property stays null.
        provider as? JsMeasureDataProvider
    }


    @JSBridgeMethod
    fun synchronizeHistoricalData(params: JBMap, success: JBCallback, error: JBCallback) {
        // A missing user_id is sent as an empty string rather than answered as an error.
        val userId = params.getString("user_id") ?: ""

        // With no provider, neither success nor error is called.
        measureDataProvier?.synchronizeHistoricalData(userId) {
            if (it) {
                responseSuccess(success)
            } else {
                responseError(error)
            }
        }
    }
}
