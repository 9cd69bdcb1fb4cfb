package com.yolanda.jsbridgelib.module.observer

/**
 * Event type strings passed to Observable.notifyObservers.
 */
object ObserverConst {
    /**
     * 生命周期: onPause
     */
    const val ON_PAUSE = "onPause"
    /**
     * 生命周期: onResume
     */
    const val ON_RESUME = "onResume"
    /**
     * 生命周期: onStop
     */
    const val ON_STOP = "onStop"
}
