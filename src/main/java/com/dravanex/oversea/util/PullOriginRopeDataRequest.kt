/*
 * Builds the rope data request for a user id and records that id in the shared reference, so code
 * holding the same reference can read it later.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.RopeDataBean
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class PullOriginRopeDataRequest(
        private val userId: Ref.ObjectRef<String>
) : (String) -> ObservableSource<out BaseLastDataResult<RopeDataBean>> {

    override fun invoke(uid: String): ObservableSource<out BaseLastDataResult<RopeDataBean>> {
        userId.element = uid
        // Paging resumes from the last update time and record id stored for this user, which
        // default to 0 and "0" when nothing has been saved.
        val lastUpdatedAt = StorageRepositoryImpl.getLongValue("last_updated_at_rope", 0, userId.element)
        val lastRecordId = StorageRepositoryImpl.getStringValue("last_rope_record_id", "0", userId.element)
        return SyncUtils.ropeDataApi.getRopeDataList(lastUpdatedAt, lastRecordId, userId.element)
    }
}
