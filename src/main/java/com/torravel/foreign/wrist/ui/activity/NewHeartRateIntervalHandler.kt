/*
 * Handler tied to the creating thread's Looper, passing each message to base handling.
 */
package com.torravel.foreign.wrist.ui.activity

import android.os.Handler
import android.os.Message

class NewHeartRateIntervalHandler : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
