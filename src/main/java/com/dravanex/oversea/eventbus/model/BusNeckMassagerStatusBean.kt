/*
 * A plain class, not a data class, so instances have no generated equals, hashCode, copy or
 * toString and compare by identity.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.neckmassager.model.NeckMassagerStatus

class BusNeckMassagerStatusBean(
    val deviceMac: String,
    val neckMassagerStatus: NeckMassagerStatus
)
