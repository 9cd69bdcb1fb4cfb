package appbase.core.common.component.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.torravel.foreign.base.util.log.LogUtils

/** Follows the phone's connectivity (CONNECTIVITY_ACTION): [connected] tells whether a network is up. */
class NetworkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        connected = manager?.activeNetworkInfo?.isConnected == true
        LogUtils.d("NetworkChangeReceiver", "network connected: $connected")
    }

    companion object {
        @JvmStatic
        var connected = true
            private set
    }
}
