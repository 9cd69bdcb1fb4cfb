package com.torravel.foreign.base.util

import android.content.Context
import com.dravanex.oversea.firebase.FirebaseManager
import com.torravel.foreign.base.util.log.LogUtils

/**
 * TF's usage events (every EventTracker / StatsUtils / UmengAnalyticsUtil name TF imports points
 * here): each goes to the app's analytics (FirebaseManager.logEvent).
 */
object EventTracker {

    /**
     * Until register() runs, events are only written to the log and not sent.
     */
    private var registered = false

    /** Turns event logging on (BaseApplication's start). */
    @JvmStatic
    fun register() {
        registered = true
    }

    /** The app came back from the background. */
    @JvmStatic
    fun onAppForeground() {
        // Written to the log only. Nothing is sent to analytics.
        LogUtils.d("EventTracker", "app_foreground")
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        LogUtils.d("EventTracker", eventId)
        if (registered) FirebaseManager.logEvent(context, eventId)
    }

    @JvmStatic
    fun logEvent(context: Context, eventId: String) = onEvent(context, eventId)

    @JvmStatic
    fun track(context: Context, eventId: String) = onEvent(context, eventId)

    @JvmStatic
    fun trackEvent(context: Context, eventId: String) = onEvent(context, eventId)

    /**
     * The page name is sent as the event id.
     */
    @JvmStatic
    fun trackPage(context: Context, page: String) = onEvent(context, page)
}
