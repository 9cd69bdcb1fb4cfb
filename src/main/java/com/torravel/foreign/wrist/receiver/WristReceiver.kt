package com.torravel.foreign.wrist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Hears the band's answers for a wristband screen: its link ("action_ble_state", extra "what":
 * 9 ready, 0 gone) and its answers to commands ("action_cmd_state", extras "cmd" and "state").
 */
class WristReceiver : BroadcastReceiver() {

    interface Listener {
        /** The band answered [cmd]; [success] when it took the setting. */
        fun onCmdState(cmd: Int, success: Boolean) {}

        /** The link changed: [connected] once the band is ready, false when it is gone. */
        fun onConnectState(connected: Boolean) {}
    }

    private var listener: Listener? = null

    /**
     * Returns this, so setListener and register can be chained.
     */
    fun setListener(listener: Listener?): WristReceiver {
        this.listener = listener
        return this
    }

    fun register(context: Context): WristReceiver {
        // One receiver listens for both actions; onReceive tells them apart.
        val filter = IntentFilter("action_cmd_state").apply { addAction("action_ble_state") }
        // Only broadcasts sent through LocalBroadcastManager in this process arrive. unregister
        // must be called on the same instance.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter)
        return this
    }

    fun unregister(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_cmd_state" -> listener?.onCmdState(intent.getIntExtra("cmd", 0), intent.getBooleanExtra("state", false))
            "action_ble_state" -> listener?.onConnectState(intent.getIntExtra("what", 0) == 9)
        }
    }
}
