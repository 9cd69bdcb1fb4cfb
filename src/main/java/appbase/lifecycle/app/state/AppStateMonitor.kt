package appbase.lifecycle.app.state

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import appbase.lifecycle.app.state.listener.AppStateCallback

/**
 * Follows the app's state for its callback: the front (the first screen started), the background
 * (the last screen stopped), and the end (the user removed the app's task: [TaskService] hears it).
 */
class AppStateMonitor private constructor() : Application.ActivityLifecycleCallbacks {

    private var callback: AppStateCallback? = null
    /**
     * The count of started activities. The app is in front while this is above zero.
     */
    private var started = 0

    /**
     * Call this once: a second call adds the callbacks again, and every screen is then counted
     * twice.
     */
    fun register(application: Application, callback: AppStateCallback) {
        this.callback = callback
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // The post-increment fires onForeground only on the step from 0 to 1.
        if (started++ == 0) callback?.onForeground()
        // The service is started on each step from 0 to 1. runCatching swallows a refused start,
        // such as the background-start limits on newer Android.
        if (started == 1) runCatching { activity.startService(Intent(activity, TaskService::class.java)) }
    }

    override fun onActivityStopped(activity: Activity) {
        // On a screen change the new activity starts before the old one stops, so the count stays
        // at 1 or more and no background is reported.
        if (--started == 0) callback?.onBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /** Runs while the app is used; the removal of the app's task ends the app. */
    class TaskService : Service() {
        override fun onBind(intent: Intent?): IBinder? = null

        /**
         * onExit comes only from removing the task. A process killed any other way never calls it.
         */
        override fun onTaskRemoved(rootIntent: Intent?) {
            instance.callback?.onExit()
        }
    }

    companion object {
        private val instance = AppStateMonitor()

        @JvmStatic
        fun getInstance(): AppStateMonitor = instance
    }
}
