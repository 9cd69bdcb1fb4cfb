/*
 * Wraps the default EventBus so callers post a BusMsgModel, or just an action with no payload.
 */
package com.dravanex.oversea.eventbus

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    private val mEventBus = EventBus.getDefault()

    fun post(busMsgModel: BusMsgModel<Any>){
        mEventBus.post(busMsgModel)
    }

    fun post(action: String){
        mEventBus.post(BusMsgModel<Any>(action))
    }

}
