package shared.lib.core.store.dao

import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import shared.lib.core.common.model.MeasuredData

/** The user's newest measurements the goal screen takes its muscle and BMI goals from (OV's measurement table). */
object MeasuredDataDao {

    /** The newest measurement with a body composition (muscle), or null. */
    fun queryMuscleData(userId: Long): MeasuredData? =
        MeasureDataRepositoryImpl.fetchMeasureData(userId.toString(), 1, 1, -1, isBodyComposition = 1)?.let { MeasuredData(it) }

    /** The newest measurement with a weight (and so a BMI), or null. */
    fun queryBodyData(userId: Long): MeasuredData? =
        MeasureDataRepositoryImpl.fetchMeasureData(userId.toString(), 1, 1, -1)?.let { MeasuredData(it) }
}
