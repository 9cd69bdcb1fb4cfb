/*
 * Singleton manager that hands out the kitchen-scale bridge providers from the ARouter registry.
 * Each fetch method first checks "KitchenScaleModule" and returns null with a log line if that
 * check fails. Otherwise it routes by a path and group read from ConfigManager's app config. It
 * then checks the type of the result and casts it. Callers get a nullable provider and must handle
 * null in every case.
 */
package com.dravanex.oversea.provider.manager

import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.base.OverseaProviderManager
import com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider
import com.yolanda.jsbridgelib.provider.data.JsFoodietDataProvider
import com.yolanda.jsbridgelib.provider.lifecycle.JsFoodietLifecycleProvider
import com.yolanda.jsbridgelib.provider.navigate.JsFoodietNavigateProvider

/**
 * 厨房秤相关
 */
object FoodietProviderManager : OverseaProviderManager() {

    /**
     * Uses the same module key that each fetch method below checks directly.
     */
    override fun hasFunction(): Boolean {
        return containsFunctionModule("KitchenScaleModule")
    }

    /**
     * Resolves the navigation provider. It returns null if the module check fails, if routing
     * yields nothing, or if the routed object is not a JsFoodietNavigateProvider.
     */
    fun fetchFoodietNavigateProvider(): JsFoodietNavigateProvider? {
        // The gate logs through LogInterceptor, while a missing implementation is logged through
        // QNLoggerUtils further down.
        if (!containsFunctionModule("KitchenScaleModule")) {
            LogInterceptor.logAndWriteBle(
                "OverseaProviderManager",
                "Examplefit 不支持厨房功能"
            )
            return null
        }

        // The path and the group come from the app config, so the routed target depends on which
        // config is active; navigation() yields an untyped object or null.
        val provider = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_FOODIET_NAVIGATE,
            ConfigManager.getAppConfig().GROUP_FOODIET
        ).navigation()

        // A null result also fails this check, so an unregistered route ends up logged here.
        val isValidProvider = provider is JsFoodietNavigateProvider
        if (isValidProvider.not()) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsFoodietNavigateProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        // The safe cast returns null instead of throwing, even after the warning has been logged.
        return provider as? JsFoodietNavigateProvider
    }

    /**
     * Same gate, route, check and cast sequence as the navigation fetch, applied to the data
     * provider path.
     */
    fun fetchJsFoodietDataProvider(): JsFoodietDataProvider? {
        if (!containsFunctionModule("KitchenScaleModule")) {
            LogInterceptor.logAndWriteBle(
                "OverseaProviderManager",
                "Examplefit 不支持厨房功能"
            )
            return null
        }
        val provider = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_FOODIET_DATA,
            ConfigManager.getAppConfig().GROUP_FOODIET
        ).navigation()
        val isValidProvider = provider is JsFoodietDataProvider
        if (isValidProvider.not()) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsFoodietDataProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        return provider as? JsFoodietDataProvider
    }

    /**
     * Same sequence applied to the lifecycle provider path, still within GROUP_FOODIET.
     */
    fun fetchJsFoodietLifecycleProvider(): JsFoodietLifecycleProvider? {
        if (!containsFunctionModule("KitchenScaleModule")) {
            LogInterceptor.logAndWriteBle(
                "OverseaProviderManager",
                "Examplefit 不支持厨房功能"
            )
            return null
        }
        val provider = ARouter.getInstance().build(
            ConfigManager.getAppConfig().PROVIDER_FOODIET_LIFECYCLE,
            ConfigManager.getAppConfig().GROUP_FOODIET
        ).navigation()
        val isValidProvider = provider is JsFoodietLifecycleProvider
        if (isValidProvider.not()) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsFoodietLifecycleProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        return provider as? JsFoodietLifecycleProvider
    }

    /**
     * Gated on the same kitchen-scale module, but routed through GROUP_KITCHEN rather than
     * GROUP_FOODIET.
     */
    fun fetchKitchenCtrlProvider(): JsKitchenCtrlProvider? {
        if (!containsFunctionModule("KitchenScaleModule")) {
            LogInterceptor.logAndWriteBle(
                "OverseaProviderManager",
                "Examplefit 不支持厨房功能"
            )
            return null
        }
        // The control provider path comes from the app config alongside the kitchen group.
        val provider = ARouter.getInstance()
            .build(
                ConfigManager.getAppConfig().PROVIDER_KITCHEN_CTRL,
                ConfigManager.getAppConfig().GROUP_KITCHEN
            ).navigation()
        val isValidProvider = provider is JsKitchenCtrlProvider
        if (isValidProvider.not()) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsKitchenCtrlProvider::class.java.simpleName} 的具体实现类！！！"
            )
        }
        // A null result means either no route or an object of the wrong type, and the warning
        // above tells the two apart from the gate failure.
        return provider as? JsKitchenCtrlProvider

    }
}
