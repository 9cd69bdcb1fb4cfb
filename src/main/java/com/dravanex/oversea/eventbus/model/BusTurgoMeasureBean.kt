/*
 * Pairs a TurgoScopeDevice with its TurgoScopeMeasureData; both are non-null and read-only.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.turgoscope.model.TurgoScopeDevice
import com.dravanex.turgoscope.model.TurgoScopeMeasureData

data class BusTurgoMeasureBean(
    val deviceInfo: TurgoScopeDevice,
    val measureResult: TurgoScopeMeasureData
)
