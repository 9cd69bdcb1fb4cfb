package base.common.app.repository.record

import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.torravel.foreign.measure.model.MeasuredDataModel

/** A record of the current user by its id (the measurement's time in milliseconds), on the given scale when one is named. */
object RecordDataStore {
    @JvmStatic
    fun findRecord(recordId: Long, currentScale: String?): MeasuredDataModel? {
        // With no stored current user id, or one that is not a number, nothing is looked up.
        val userId = StorageRepositoryImpl.getStringValue("current_userId", "").toLongOrNull() ?: return null
        // A record on a different scale than the one named counts as not found.
        return MeasuredDataModel.source().find(userId, recordId)?.takeIf { currentScale == null || it.mac == currentScale }
    }
}
