/*
 * Publish-subscribe contract whose events carry a string type and an optional payload.
 */
package com.yolanda.jsbridgelib.module.observer

interface Observable {
    fun notifyObservers(type: String, data: Any?)
    fun registerObserver(o: Observer)
    fun removeObserver(o: Observer)
}
