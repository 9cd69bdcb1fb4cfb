/*
 * Mutable data class pairing a MAC string with a HiLinkFascialGunStatus, which callers must always
 * pass.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus

data class BusFasciaGunJ2StateBean(
    var mac: String = "",
    var fascialGunStatus: HiLinkFascialGunStatus
)
