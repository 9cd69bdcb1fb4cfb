/*
 * Mutable data class pairing a MAC string with a GunOperation; only the MAC has a default.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.fascialgun.constant.tsz.GunOperation

data class BusFasciaGunActionBean(var mac: String = "", var gunOperation: GunOperation)
