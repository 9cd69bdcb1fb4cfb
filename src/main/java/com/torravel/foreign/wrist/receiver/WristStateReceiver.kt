package com.torravel.foreign.wrist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler

/** Hands a change of the band's state ("action_wrist_state", extra "what") to the main screen's handler. */
class WristStateReceiver(private val handler: Handler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing "what" sends 0; other values are passed on as they are.
        handler.sendEmptyMessage(intent.getIntExtra("what", 0))
    }
}
