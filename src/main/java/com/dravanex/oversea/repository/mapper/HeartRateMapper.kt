/*
 * Implements the generic Mapper for heart rate records, so its list conversions come from the
 * interface defaults. Most fields copy straight across in both directions. Only the curve changes
 * form: it is stored as one comma-separated string and parsed back into an array when read.
 */
package com.dravanex.oversea.repository.mapper

import com.dravanex.greendao.table.HeartRate
import com.dravanex.oversea.user.bean.HeartRateBean

object HeartRateMapper : Mapper<HeartRate, HeartRateBean> {

    override fun toDB(ui: HeartRateBean) = HeartRate().apply {
        userId = ui.userId
        heartRateRecordId = ui.heartRateRecordId
        timestamp = ui.timestamp
        heartRate = ui.heartRate
        meaStatus = ui.meaStatus
        heartRateSource = ui.heartRateSource
        // Example: a curve of 72, 75, 80 is stored as "72,75,80", and an empty curve is stored as
        // "".
        heartRateCurve = ui.heartRateCurve.joinToString(",") { it.toString() }
        isUpload = ui.isUpload
        bloodOxygen = ui.bloodOxygen
        stress = ui.stress
        energyIndex = ui.energyIndex
        fatigueRecovery = ui.fatigueRecovery
        unstableMeasureFlag = ui.unstableMeasureFlag
        dataDisplayStyle = ui.dataDisplayStyle
    }

    override fun toUI(db: HeartRate) = HeartRateBean().apply {
        userId = db.userId
        heartRateRecordId = db.heartRateRecordId
        timestamp = db.timestamp
        heartRate = db.heartRate
        meaStatus = db.meaStatus
        heartRateSource = db.heartRateSource
        // A malformed stored curve yields an empty array
        heartRateCurve = runCatching {
            // Splitting "" yields one blank piece, which the filter drops, so an empty string
            // reads back as an empty array. "72,,75" gives 72, 75. One non-numeric piece discards
            // the whole curve, not just that piece.
            db.heartRateCurve.split(",")
                .filter { it.isNotBlank() }
                .map<String, Int?> {
                    it.toInt()
                }.toTypedArray()
        }.getOrElse { emptyArray() }
        isUpload = db.isUpload
        bloodOxygen = db.bloodOxygen
        stress = db.stress
        energyIndex = db.energyIndex
        fatigueRecovery = db.fatigueRecovery
        unstableMeasureFlag = db.unstableMeasureFlag
        dataDisplayStyle = db.dataDisplayStyle
    }
}
