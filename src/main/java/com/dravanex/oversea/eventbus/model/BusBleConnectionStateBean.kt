/*
 * Mutable value holder pairing a MAC string with an integer connection state; both have defaults,
 * so it can be built with no arguments.
 */
package com.dravanex.oversea.eventbus.model

data class BusBleConnectionStateBean(var mac: String = "", var connectionState: Int = 0)
