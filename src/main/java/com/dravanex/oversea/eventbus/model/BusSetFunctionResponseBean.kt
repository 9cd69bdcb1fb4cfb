/*
 * Holds a set-function result by type; deviceMac may be null.
 */
package com.dravanex.oversea.eventbus.model

data class BusSetFunctionResponseBean(
    val type: String,
    val result: Boolean,
    val deviceMac: String?
)
