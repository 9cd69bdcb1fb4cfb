package appbase.core.common.component.helper

import android.app.Application

/** Hands the application to TF's components (receivers, helpers) that need a context outside a screen. */
object ComponentManager {

    /**
     * Reading this before init throws, so init must run at application start.
     */
    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }
}
