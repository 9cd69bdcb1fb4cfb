/*
 * Supplies a new CustomEvent on each call, for places that expect a no-argument factory function.
 */
package com.dravanex.oversea.mvp.fragment

import com.yolanda.jsbridgelib.module.observer.CustomEvent

internal object CustomEventFactory : () -> CustomEvent {
    override fun invoke(): CustomEvent {
        return CustomEvent()
    }

}
