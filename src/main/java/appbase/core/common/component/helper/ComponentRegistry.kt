package appbase.core.common.component.helper

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.torravel.foreign.base.BaseApplication

/**
 * Registers the app's component callbacks: a configuration change (which puts the system's locale
 * back) has TF's language applied again.
 */
object ComponentRegistry {

    fun register(application: Application) {
        application.registerComponentCallbacks(object : ComponentCallbacks {
            // Only a BaseApplication gets its locale applied again; any other application ignores
            // the change.
            override fun onConfigurationChanged(newConfig: Configuration) {
                (application as? BaseApplication)?.updateLocale()
            }

            // Nothing is held here to release.
            override fun onLowMemory() {}
        })
    }
}
