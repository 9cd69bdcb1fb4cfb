/*
 * Maps a user id to the measurement list request, using that user's stored last_updated_at
 * (default 0) and last_measurement_id (default "0").
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.LastMeasurementListData
import com.dravanex.oversea.repository.StorageRepositoryImpl
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

internal class MeasureDataRequestMapper(private val userIdRef: Ref.ObjectRef<String>) :
    (String) -> ObservableSource<out LastMeasurementListData> {
    override fun invoke(it: String): ObservableSource<out LastMeasurementListData> {
        // Storing the id in the shared ref lets other holders of the same ref read this user id,
        // but only after this mapping has run.
        userIdRef.element = it
        return SyncUtils.measureDataApi.getMeasureDataList(
            StorageRepositoryImpl.getLongValue("last_updated_at", 0, userIdRef.element),
            StorageRepositoryImpl.getStringValue(
                "last_measurement_id",
                "0",
                userIdRef.element
            ), userIdRef.element
        )
    }
}
