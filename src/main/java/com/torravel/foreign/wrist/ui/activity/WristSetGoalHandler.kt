/*
 * Handler on the creating thread's Looper; each message only reaches the base implementation.
 */
package com.torravel.foreign.wrist.ui.activity

import android.os.Handler
import android.os.Message

class WristSetGoalHandler : Handler() {


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
