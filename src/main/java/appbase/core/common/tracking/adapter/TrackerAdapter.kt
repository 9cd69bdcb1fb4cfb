package appbase.core.common.tracking.adapter

import android.content.Context
import com.torravel.foreign.base.util.EventTracker

/** Hands the analytics events of TF's SDK parts to the app's usage events (EventTracker). */
class TrackerAdapter {

    /**
     * Passes the context and event id on unchanged.
     */
    fun onEvent(context: Context, eventId: String) = EventTracker.onEvent(context, eventId)
}
