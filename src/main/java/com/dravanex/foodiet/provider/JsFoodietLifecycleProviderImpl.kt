/*
 * Ties the foodiet module to the application lifecycle. The Application overload initializes
 * ARouter, the foodiet database and KitchenCtrlManager, in that order. release shuts down only
 * KitchenCtrlManager, and the Context overload does nothing.
 */
package com.dravanex.foodiet.provider

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravanex.foodiet.db.FoodietDBInstance
import com.dravanex.foodiet.manager.KitchenCtrlManager
import com.yolanda.jsbridgelib.provider.lifecycle.JsFoodietLifecycleProvider

@Route(path = "/kitchen/provider/kitchenLifecycle", group = "foodiet")
class JsFoodietLifecycleProviderImpl : JsFoodietLifecycleProvider {

    override fun init(application: Application) {
        ARouter.init(application)
        FoodietDBInstance.init(application)
        KitchenCtrlManager.init(application)
    }

    override fun init(context: Context?) {
    }

    override fun release(application: Application) {
        KitchenCtrlManager.release(application)
    }
}
