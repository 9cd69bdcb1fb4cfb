/*
 * Creates a new WristReceiver each time it is invoked, serving as a no-argument factory function.
 */
package com.torravel.foreign.wrist.ui.activity

import com.torravel.foreign.wrist.receiver.WristReceiver

internal object BraceletSettingReceiverFactory : () -> WristReceiver {
    override fun invoke() = WristReceiver()
}
