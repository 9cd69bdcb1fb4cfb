package com.dravanex.base

import android.app.Application
import com.alibaba.android.arouter.core.RouteTableRegister
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.base.qnlogutils.QNLoggerUtils

object ProviderManager {
    inline fun <reified T : IProvider> fetchProvider(
        path: String,
        group: String
    ): T {
        // Returns null or a non-T object when no route matches; the cast below then throws after
        // the log is written.
        val any: Any? = ARouter.getInstance().build(path, group).navigation()
        if (any !is T) {
            QNLoggerUtils.recordLog("JsBridge", "请提供 ${T::class.java.simpleName} 的具体实现类！！！")
        }
        return any as T
    }

    /** The object routed at path in group, or null when no route matches. */
    fun getProviderInstance(path: String, group: String): Any? =
        ARouter.getInstance().build(path, group).navigation()

    /** The provider routed at path in group, or null when none is or it is no T. */
    inline fun <reified T : IProvider> getProvider(path: String, group: String): T? =
        getProviderInstance(path, group) as? T

    /** The provider registered for the interface T, or null. */
    inline fun <reified T : IProvider> getProvider(): T? =
        ARouter.getInstance().navigation(T::class.java)

    inline fun <reified T> getOptionalProvider(path: String, group: String): T? =
        getProviderInstance(path, group) as? T

    /** Like fetchProvider, but gives null (after the log line under logTag) instead of throwing. */
    inline fun <reified T : IProvider> createProvider(provider: String, group: String, logTag: String): T? {
        val any = getProviderInstance(provider, group)
        if (any !is T) {
            QNLoggerUtils.recordLog(logTag, "请提供 ${T::class.java.simpleName} 的具体实现类！！！")
        }
        return any as? T
    }

    inline fun <reified T : IProvider> getMainH5Provider(): T? = getProvider<T>()

    fun init(application: Application, isDebug: Boolean = false) {
        // Logging and debug mode must be switched on before init to take effect.
        if (isDebug) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
        // The route tables a register plugin would list for ARouter (none is run on this build).
        RouteTableRegister.registerAll(application.classLoader)
        ARouter.init(application);
    }
}
