/*
 * Supplies a fresh WristReceiver on every invocation, as a no-argument function object.
 */
package com.torravel.foreign.wrist.dfu

import com.torravel.foreign.wrist.receiver.WristReceiver

internal object WristUpdateReceiverFactory : () -> WristReceiver {
    override fun invoke() = WristReceiver()
}
