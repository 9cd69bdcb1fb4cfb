/*
 * Turns a user id into the body-fat calculation data request. It stores the id in the shared Ref
 * so the result handler knows whose data came back. It then reads that user's last update time and
 * last data id and passes both, with the id, to the API.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

// 拉取原始体脂计算数据用户 ID 处理器
internal class PullOriginBodyfatCalculationDataUserIdHandler(
    private val userIdRef: Ref.ObjectRef<String>
) : (String) -> ObservableSource<out BaseLastDataResult<BodyfatCalculationDataBean>> {
    override fun invoke(t: String): ObservableSource<out BaseLastDataResult<BodyfatCalculationDataBean>> {
        // 保存用户 ID
        userIdRef.element = t

        // When nothing is stored, the request goes out with time 0 and id "0".
        val localTime = StorageRepositoryImpl.getLongValue(
            "last_updated_at_bodyfat_calculation", 0, t
        )
        val lastDataId = StorageRepositoryImpl
            .getStringValue("last_bodyfat_calculation_id", "0", userIdRef.element)

        return SyncUtils.bodyfatCalculationDataApi.getBodyfatCalculationDataList(
            localTime,
            lastDataId,
            t
        )
    }
}
