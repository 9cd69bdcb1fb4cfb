/*
 * Single body fat reading with no unit field; clientId defaults to null.
 */
package com.dravanex.healthconnect.data

data class Bodyfat(val value: Double, val timestamp: Long, val zoneOffset: Int, val clientId: String? = null)
