package app.base.core.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.base.core.home.sync.HomeSyncManager

/** The main screen's network watch: when a network is back, what was kept offline is synced. */
class NetworkReceiver : BroadcastReceiver() {

    /**
     * Starts true, so only a change from offline to online syncs, never the first broadcast.
     */
    private var wasConnected = true

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val connected = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.isConnected == true
        if (connected && !wasConnected) HomeSyncManager.syncData()
        wasConnected = connected
    }
}
