package appbase.core.common.util.tools.startup

import android.app.Application
import com.torravel.foreign.base.util.log.LogUtils

/** Notes the app's start: when this process started (for the start-up log). */
object StartupHelper {

    var startTime = 0L
        private set

    @JvmStatic
    fun init(application: Application) {
        // Wall-clock time at init, and 0 before it, so call init early in start-up.
        startTime = System.currentTimeMillis()
        LogUtils.d("StartupHelper", "app start " + application.packageName)
    }
}
