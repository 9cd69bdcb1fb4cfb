package com.torravel.foreign.wrist.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.Parcelable

/** Hands data the band sent ("action_decode_data": extra "what" and its Parcelable "data", e.g. a bind request) to the main screen's handler. */
class DecodeDataReceiver(private val handler: Handler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing "what" is 0, and the data may be null. The message targets this handler.
        handler.sendMessage(Message.obtain(handler, intent.getIntExtra("what", 0), intent.getParcelableExtra<Parcelable>("data")))
    }
}
