/*
 * Singleton manager that hands out the jump-rope bridge providers from ARouter. Each fetch checks
 * the "RopeModule" key, returning null with a log line if it fails. Otherwise it routes by a
 * config path within GROUP_ROPE, logs when the result is not the expected interface, and returns a
 * safe cast. Callers must treat null as either an unsupported function or a missing
 * implementation.
 */
package com.dravanex.oversea.provider.manager

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.base.OverseaProviderManager
import com.yolanda.jsbridgelib.provider.connect.JsJumpRopeCtrlProvider
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import com.yolanda.jsbridgelib.provider.data.JsRopeLifecycleProvider

/**
 * 智能跳绳相关
 */
object RopeProviderManager : OverseaProviderManager() {

    /**
     * Used directly as the gate by the device and data fetches.
     */
    override fun hasFunction(): Boolean {
        return containsFunctionModule("RopeModule")
    }

    /**
     * Returns the rope control provider, or null if the gate fails, no route is found, or the
     * routed object has the wrong type.
     */
    fun fetchJsRopeDeviceProvider(): JsJumpRopeCtrlProvider? {
        // If this check fails, nothing is routed and the call returns null right after the log
        // line.
        if (!hasFunction()) {
            LogInterceptor.logAndWriteBle(
                "OverseaProviderManager",
                "Examplefit 不支持跳绳功能"
            )
            return null
        }

        // navigation() returns an untyped object, or null when nothing is registered at the path.
        val provider = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_ROPE_CTRL,
            ConfigManager.getAppConfig().GROUP_ROPE
        ).navigation()

        // A null from routing also fails this check and produces the warning.
        val isValidProvider = provider is JsJumpRopeCtrlProvider
        if (isValidProvider.not()) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsJumpRopeCtrlProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        // The safe cast yields null instead of throwing, so a mismatch never crashes the caller.
        return provider as? JsJumpRopeCtrlProvider
    }

    /**
     * Calls containsFunctionModule with "RopeModule", the same key hasFunction uses, so the gate
     * result matches the other two fetches.
     */
    fun fetchJsRopeLifecycleProvider(): JsRopeLifecycleProvider? {
        // Logs through LogInterceptor before returning null.
        if (!containsFunctionModule("RopeModule")) {
            LogInterceptor.logAndWriteBle(
                "OverseaProviderManager",
                "Examplefit 不支持跳绳功能"
            )
            return null
        }

        val provider = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_ROPE_LIFECYCLE,
            ConfigManager.getAppConfig().GROUP_ROPE
        ).navigation()

        val isValidProvider = provider is JsRopeLifecycleProvider
        if (isValidProvider.not()) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsRopeLifecycleProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        return provider as? JsRopeLifecycleProvider
    }

    /**
     * Same sequence as the device fetch, for the data provider.
     */
    fun fetchJsRopeDataProvider(): JsRopeDataProvider? {
        if (!hasFunction()) {
            LogInterceptor.logAndWriteBle(
                "OverseaProviderManager",
                "Examplefit 不支持跳绳功能"
            )
            return null
        }

        // Uses the PROVIDER_DATA_ROPE path from the app config.
        val provider = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_DATA_ROPE,
            ConfigManager.getAppConfig().GROUP_ROPE
        ).navigation()

        val isValidProvider = provider is JsRopeDataProvider
        if (isValidProvider.not()) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsRopeDataProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        // Returns null both for a missing route and for a wrong type.
        return provider as? JsRopeDataProvider
    }

}
