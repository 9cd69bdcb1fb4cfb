package com.yolanda.jsbridgelib.provider.lifecycle

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * app的生命周期的接口路由
 */
interface JsFoodietLifecycleProvider : IProvider {

    /**
     * app onCreate
     */
    fun init(application: Application)

    /**
     * app onTerminate
     */
    fun release(application: Application)
}
