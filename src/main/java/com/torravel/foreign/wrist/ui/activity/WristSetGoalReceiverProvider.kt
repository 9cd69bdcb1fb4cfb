/*
 * Function-typed singleton; invoking it constructs a separate WristReceiver every time.
 */
package com.torravel.foreign.wrist.ui.activity

import com.torravel.foreign.wrist.receiver.WristReceiver

object WristSetGoalReceiverProvider : () -> WristReceiver {
    override fun invoke(): WristReceiver = WristReceiver()
}
