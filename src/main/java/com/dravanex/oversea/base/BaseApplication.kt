package com.dravanex.oversea.base

import android.app.Activity
import android.app.Application
import com.dravanex.base.ProviderManager
import com.dravanex.base.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.interfaces.QNUtilsListener
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.config.AppConfig
import com.dravanex.config.ConfigManager
import com.dravanex.config.VariantApplication
import com.dravanex.greendao.OldDbHelper
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.eventbus.EventBusHelper
import com.dravanex.oversea.eventbus.GlobalLocalBroadcastReceiver
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.provider.manager.RopeProviderManager
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.manager.DBManager
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.oversea.util.TranslationUtil
import com.dravanex.oversea.util.billing.BillingManager
import com.yolanda.jsbridgelib.common.JsLibrary
import kotlinx.coroutines.GlobalScope

/**
 * The app's Application (named in the manifest): makes the start-up calls.
 */
class BaseApplication : com.torravel.foreign.base.BaseApplication() {

    /** The app-wide receiver of the local BLE and measure broadcasts (ConnectCheckUtil re-registers it if lost). */
    val mGlobalLocalBroadcastReceiver = GlobalLocalBroadcastReceiver()

    companion object {
        // Assigned first in onCreate; any read before that throws
        // UninitializedPropertyAccessException.
        @JvmStatic
        lateinit var instance: BaseApplication
            private set

        /** The open activities, oldest first, as QNUtils tracks them. */
        @JvmStatic
        val activityList: MutableList<Activity>
            get() = QNUtils.getInstance().activityList

        /** Set when an H5 bundle was replaced in the background. */
        @JvmStatic
        var silentUpdate = false

        /** Set when a hot fix waits for the next start. */
        @JvmStatic
        var laterHotfix = false
    }

    /** The app going to the background and back to the front, as QNUtils tells it, goes on the bus to the pages. */
    private val appLifeCycleListener = object : QNUtilsListener {
        // Only foreground and background go on the bus; the other callbacks do nothing.
        override fun onAppForeground() = EventBusHelper.post(BusMsgModel.ACTION_APP_FOREGROUND)
        override fun onAppBackground() = EventBusHelper.post(BusMsgModel.ACTION_APP_BACKGROUND)
        override fun onActivityCreated(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityDestroy(activity: Activity) {}
        override fun onAppFinish() {}
    }

    override fun onCreate() {
        // Set before every other start-up call, so anything they reach through instance finds it.
        instance = this
        ConfigManager.init(AppConfig())
        DBManager.init(this)
        OldDbHelper.init(this)
        // From here on, foreground and background changes reach the bus through
        // appLifeCycleListener.
        QNUtils.getInstance().init(this, appLifeCycleListener)
        // Logs are written under the app's private files directory.
        QNLoggerUtils.init(7, filesDir.path, false)
        // Uses the saved language, or "en" when none is saved.
        TranslationUtil.initTranslation(this, StorageRepositoryImpl.getStringValue("language", "en"))
        ProviderManager.init(this)
        JsLibrary.init(this)
        VariantApplication.onCreate()
        SyncUtils.mContext = this
        OverseaBleStructHelper.init(this)
        BillingManager.init(this)
        // Connects on GlobalScope, so the connection is not tied to any screen's lifetime.
        BillingManager.connect(GlobalScope)
        // One registration for the whole process.
        mGlobalLocalBroadcastReceiver.register(this)
        // Each provider is optional; when none is found, ?. skips its init.
        RopeProviderManager.fetchJsRopeLifecycleProvider()?.init(this)
        FoodietProviderManager.fetchJsFoodietLifecycleProvider()?.init(this)
        // TF's start-up steps (its locale, theme colour, logout receiver ...) run after OV's, on
        // the storage OV has opened.
        super.onCreate()
    }
}
