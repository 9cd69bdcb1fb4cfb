/*
 * Maps a pair of a Long and a String to the heart-rate list request for the user given at
 * construction, passing the pair's first and second values to listHeartRate in that order.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.user.bean.HeartRateBean
import io.reactivex.ObservableSource

/**
 * 分页请求功能相关操作类
 */
internal class HeartRatePageRequest(private val userId: String) :
    (Pair<Long, String>) -> ObservableSource<out BaseLastDataResult<HeartRateBean>> {
    override fun invoke(it: Pair<Long, String>): ObservableSource<out BaseLastDataResult<HeartRateBean>> {
        return SyncUtils.heartRateApi.listHeartRate(
            userId,
            it.first,
            it.second,
        )
    }
}
