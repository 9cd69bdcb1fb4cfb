/*
 * Handler bound to the creating thread's Looper, so that thread must have one.
 */
package com.torravel.foreign.wrist.ui.activity

import android.os.Handler
import android.os.Message

class SetAlarmClockHandler : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
