/*
 * Passes each event type and payload synchronously, in registration order, to every registered
 * observer.
 */
package com.yolanda.jsbridgelib.module.observer

class CustomEvent : Observable{

    private val observers: ArrayList<Observer> = arrayListOf()

    override fun notifyObservers(type: String, data: Any?) {
        observers.forEach { it.update(type, data) }
    }

    override fun registerObserver(o: Observer) {
        observers.add(o)
    }

    override fun removeObserver(o: Observer) {
        observers.remove(o)
    }
}
