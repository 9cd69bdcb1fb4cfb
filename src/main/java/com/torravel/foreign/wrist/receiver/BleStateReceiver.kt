package com.torravel.foreign.wrist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler

/** Hands the band's link state ("action_ble_state", extra "what": 9 ready, 0 gone, 10 in DFU mode) to the main screen's handler. */
class BleStateReceiver(private val handler: Handler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing "what" sends 0, the same as a link that is gone.
        handler.sendEmptyMessage(intent.getIntExtra("what", 0))
    }
}
