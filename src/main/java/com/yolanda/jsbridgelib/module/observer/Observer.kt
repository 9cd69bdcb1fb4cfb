/*
 * Event receiver whose default update ignores events, so overriding it is optional.
 */
package com.yolanda.jsbridgelib.module.observer

interface Observer {
    fun update(type: String, data: Any?) {}
}
