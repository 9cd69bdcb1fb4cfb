/*
 * Declares paired init and release hooks for jump-rope features, each given the Application.
 */
package com.yolanda.jsbridgelib.provider.data

import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 跳绳生命周期有关接口
 */
interface JsRopeLifecycleProvider : IProvider {
    fun init(application: Application)

    fun release(application: Application)
}
