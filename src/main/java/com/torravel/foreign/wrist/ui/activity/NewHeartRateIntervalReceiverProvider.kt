/*
 * Singleton factory function; every invoke call builds a new WristReceiver instance.
 */
package com.torravel.foreign.wrist.ui.activity

import com.torravel.foreign.wrist.receiver.WristReceiver

object NewHeartRateIntervalReceiverProvider : () -> WristReceiver {
    override fun invoke(): WristReceiver  = WristReceiver()
}
