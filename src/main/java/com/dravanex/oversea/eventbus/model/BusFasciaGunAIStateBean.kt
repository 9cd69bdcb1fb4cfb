/*
 * Mutable data class pairing a MAC string with an AiGunStatus, which has no default and must be
 * supplied.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.fascialgun.model.ai.AiGunStatus

data class BusFasciaGunAIStateBean(var mac: String = "", var aiGunStatus: AiGunStatus)
