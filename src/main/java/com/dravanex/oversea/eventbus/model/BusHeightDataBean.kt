/*
 * Immutable data class carrying a MAC, a Double height and an integer special device type; every
 * field is required.
 */
package com.dravanex.oversea.eventbus.model

data class BusHeightDataBean(val mac: String, val height: Double, val specialDeviceType: Int)
