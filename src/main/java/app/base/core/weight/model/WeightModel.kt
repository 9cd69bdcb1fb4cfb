package app.base.core.weight.model

import android.content.Context
import com.dravanex.oversea.util.SyncUtils

/** The user's weight data with the cloud (the app's SyncUtils): measurements, goals and history. */
object WeightModel {

    fun syncData(context: Context, userId: Long) = SyncUtils.syncMeasureDataList(null)

    /**
     * The id goes to SyncUtils as a decimal string, so 42 becomes "42".
     */
    fun syncGoal(userId: Long) = SyncUtils.syncGoalList(userId.toString(), null)

    fun syncHistory(userId: Long) = SyncUtils.syncOtherUerHistory(userId.toString())
}
