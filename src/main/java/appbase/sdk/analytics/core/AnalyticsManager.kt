package appbase.sdk.analytics.core

import android.content.Context
import appbase.core.common.tracking.adapter.TrackerAdapter

/** The SDK parts' analytics: each event goes to the adapter the app set (none: dropped). */
class AnalyticsManager private constructor() {

    /**
     * Null until setAdapter is called. Events sent before that are dropped, not queued.
     */
    private var adapter: TrackerAdapter? = null

    /**
     * Replaces any earlier adapter.
     */
    fun setAdapter(adapter: TrackerAdapter) {
        this.adapter = adapter
    }

    fun onEvent(context: Context, eventId: String) {
        adapter?.onEvent(context, eventId)
    }

    companion object {
        private val instance = AnalyticsManager()

        @JvmStatic
        fun getInstance(): AnalyticsManager = instance
    }
}
