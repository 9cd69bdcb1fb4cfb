/*
 * Singleton lambda that returns a fresh WristReceiver on each call, never a shared one.
 */
package com.torravel.foreign.wrist.ui.activity

import com.torravel.foreign.wrist.receiver.WristReceiver

object SetAlarmClockReceiverProvider : () -> WristReceiver {
    override fun invoke(): WristReceiver  = WristReceiver()
}
