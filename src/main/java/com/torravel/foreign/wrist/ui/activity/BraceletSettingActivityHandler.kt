/*
 * Defines a Handler bound to the creating thread's Looper, whose message handling only defers to
 * the base Handler.
 */
package com.torravel.foreign.wrist.ui.activity

import android.os.Handler
import android.os.Message

class BraceletSettingActivityHandler : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
