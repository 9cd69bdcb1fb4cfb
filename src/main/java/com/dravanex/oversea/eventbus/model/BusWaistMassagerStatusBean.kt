/*
 * Pairs a WaistMassagerDevice with a WaistMassagerStatus. It is a plain class, not a data class,
 * so two instances compare by identity.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.struct.waistmassager.model.WaistMassagerDevice
import com.dravanex.struct.waistmassager.model.WaistMassagerStatus

class BusWaistMassagerStatusBean(val device: WaistMassagerDevice, val waistMassagerStatus: WaistMassagerStatus)
