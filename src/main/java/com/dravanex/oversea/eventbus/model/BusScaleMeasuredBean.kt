/*
 * Bundles a ScaleMeasuredBean with its scale's name, model and optional BleScale and
 * MajorScaleData; bleScale and scaleMeasuredBean have no defaults and must always be passed,
 * though bleScale may be null.
 */
package com.dravanex.oversea.eventbus.model

import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.struct.majorscale.model.MajorScaleData

data class BusScaleMeasuredBean(
    var scaleName: String = "",
    var internalModel: String = "",
    var accuracyFlag: Int = 0,
    var bleScale: BleScale?,
    var scaleMeasuredBean: ScaleMeasuredBean,
    var babyWeight: Double = 0.00,
    var majorScaleData: MajorScaleData? = null,
    var algorithm8Version: Int = 0,
    var credibility: Int = 0,
    var maclan: Long = 0,
    var ma_distance: Double = 0.00,
    var reason_mask: Int = 0,
)
