package app.main.module.measure.assign.presenter

import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl
import com.dravanex.oversea.util.MethodUtils
import com.torravel.foreign.measure.result.UnKnownData
import com.torravel.foreign.user.model.UserManager

/** Lists the account's users and gives unclaimed measurements to the one chosen. */
class UnKnownAssignPresenter(private val view: UnKnownAssignView) {

    fun start() {
        // The screen gets a new ArrayList holding the same users.
        view.showUserList(ArrayList(UserManager.getUserList()))
    }

    fun submitSelected(data: List<UnKnownData>, serverId: Long) {
        // The assignment completes before finishWithResult is called.
        assign(data, serverId)
        view.finishWithResult()
    }

    companion object {
        /**
         * Gives the unclaimed measurements [data] (the measurements the scales kept without a user)
         * to the user [serverId]: each becomes the user's measurement (as the app converts them, for
         * the user's profile and scale), leaves the unclaimed list, and the user's latest weight follows.
         */
        @JvmStatic
        fun assign(data: List<UnKnownData>, serverId: Long) {
            val userId = serverId.toString()
            // The ids are joined with commas, e.g. ids 7 and 9 give "7,9".
            for (storage in MeasureStorageRepositoryImpl.fetchStorageData(data.joinToString(",") { it.id })) {
                MethodUtils.getMeasureData(storage, userId)?.let { MeasureDataRepositoryImpl.saveMeasureData(it) }
                // Each storage row is deleted as it is handled, so it leaves the unclaimed list.
                MeasureStorageRepositoryImpl.deleteStorage(storage)
            }
            // This runs once after the loop, so the latest weight already counts every measurement
            // given.
            UserConst.updateWeightAndTimestampForUserInfo(userId)
        }

        /** Drops unclaimed measurements. */
        @JvmStatic
        fun delete(data: List<UnKnownData>) {
            MeasureStorageRepositoryImpl.fetchStorageData(data.joinToString(",") { it.id })
                .forEach { MeasureStorageRepositoryImpl.deleteStorage(it) }
        }

        /** The unclaimed measurements, newest first. */
        @JvmStatic
        fun list(): List<UnKnownData> = MeasureStorageRepositoryImpl.fetchStorageListTourist(1).map {
            // The timestamp is passed as a string, and the weight and stature as floats.
            UnKnownData(it.customId, it.weight.toFloat(), it.timestamp.toString(), it.stature.toFloat())
        }
    }
}
