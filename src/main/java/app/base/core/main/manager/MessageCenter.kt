package app.base.core.main.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.core.main.listener.reddot.RedDotListener
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.main.model.VersionData

/**
 * The main screen's red dots: a newer version the user put off (VersionData's new-version mark and
 * broadcast) shows the dot on the mine tab.
 */
object MessageCenter {

    private var listener: RedDotListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = refresh()
    }

    fun attach(context: Context) {
        // The listener is set only when the context implements RedDotListener; otherwise it is
        // cleared.
        listener = context as? RedDotListener
        val manager = LocalBroadcastManager.getInstance(context.applicationContext)
        // Unregistering first means a repeated attach leaves only one registration.
        manager.unregisterReceiver(receiver)
        manager.registerReceiver(receiver, IntentFilter(VersionData.NEW_VERSION_ACTION))
        refresh()
    }

    fun refresh() {
        // The flag is read under 0L; it is false until something sets it.
        listener?.onMineRedDotChanged(SpHelper.getBoolean(VersionData.NEW_VERSION_KEY, false, 0L))
    }
}
