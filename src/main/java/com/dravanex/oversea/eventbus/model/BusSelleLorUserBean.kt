/*
 * Pairs a MAC string with a nullable SelleLorUserInfo value.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.scale.model.vaconfig.SelleLorUserInfo

data class BusSelleLorUserBean(val mac: String, val scaleUser: SelleLorUserInfo?)
