/*
 * Mutable data class pairing a MAC string with a FascialGunStatus; the status has no default
 * value.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.fascialgun.model.tsz.FascialGunStatus

data class BusFasciaGunStateBean(
    var mac: String = "",
    var fascialGunStatus: FascialGunStatus
)
