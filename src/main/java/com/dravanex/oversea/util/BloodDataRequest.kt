/*
 * Builds the blood-list request for a user ID: stores the ID in the shared ref so code holding
 * that ref can read it later, then reads this user's stored cursor (last update time and last
 * record ID) and passes both to the blood API.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BloodDataBean
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * syncBlood: 记录 userId，再按本地保存的最后更新时间与最后血压ID请求血压列表。
 */
internal class BloodDataRequest(
    private val userIdRef: Ref.ObjectRef<String>
) : (String) -> ObservableSource<out BaseLastDataResult<BloodDataBean>> {
    override fun invoke(it: String): ObservableSource<out BaseLastDataResult<BloodDataBean>> {
        userIdRef.element = it
        // With no stored cursor, 0L and "0" are sent.
        val lastUpdatedAt = StorageRepositoryImpl.getLongValue(
            "last_updated_at_blood", 0L, userIdRef.element
        )
        val lastBloodPressureId = StorageRepositoryImpl.getStringValue(
            "last_blood_pressure_id",
            "0",
            userIdRef.element
        )
        return SyncUtils.mBloodApi.getBloodDataList(
            lastUpdatedAt,
            lastBloodPressureId,
            userIdRef.element
        )
    }
}
