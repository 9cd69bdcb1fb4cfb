package com.dravanex.oversea.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dravanex.base.ProviderManager
import com.dravanex.base.qnbaselibrary.QNUtils
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.AppConfig
import com.dravanex.config.ConfigManager
import com.dravanex.config.VariantApplication
import com.dravanex.oversea.provider.manager.RopeProviderManager
import com.yolanda.jsbridgelib.common.JsLibrary

/**
 * The app's Application (named in the manifest): makes the start-up calls and keeps the open
 * activities in order, oldest first.
 */
class BaseApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication
            private set

        @JvmStatic
        val activityList: MutableList<Activity> = mutableListOf()

        /** Set when an H5 bundle was replaced in the background. */
        @JvmStatic
        var silentUpdate = false

        /** Set when a hot fix waits for the next start. */
        @JvmStatic
        var laterHotfix = false
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        ConfigManager.init(AppConfig())
        QNUtils.getInstance().init(this)
        QNLoggerUtils.init(7, filesDir.path, false)
        ProviderManager.init(this)
        JsLibrary.init(this)
        VariantApplication.onCreate()
        RopeProviderManager.fetchJsRopeLifecycleProvider()?.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityList.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityList.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
