/*
 * Builds the girth-data request. It stores the user id in the shared holder for the success
 * handler, reads the per-user last update time and last id, and passes them to the girth API.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.repository.StorageRepositoryImpl
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * 拉取卷尺入口
 */
internal class SyncUtilsPullOriginGirthData1(private val userIdRef: Ref.ObjectRef<String>) :
    (String) -> ObservableSource<out BaseLastDataResult<GirthDataResult>> {
    override fun invoke(userId: String): ObservableSource<out BaseLastDataResult<GirthDataResult>> {
        userIdRef.element = userId
        // A user with nothing stored sends 0L and "0".
        val lastUpdatedAt = StorageRepositoryImpl.getLongValue("last_updated_at_girth", 0L, userId)
        val startId = StorageRepositoryImpl.getStringValue("last_girth_id", "0", userIdRef.element)
        return SyncUtils.girthDataApi.getGirthDataList(lastUpdatedAt, startId, userIdRef.element)
    }
}
