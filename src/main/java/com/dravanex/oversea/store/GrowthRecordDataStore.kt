/*
 * Reads and uploads growth-record measurements through GrowthRecordDataService. The download
 * forwards the user id together with the last update time and last id. The upload sends the whole
 * bean list as JSON under a growth_records key. Both return Observables piped through
 * standardPreThread.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.store.service.GrowthRecordDataService
import com.dravanex.oversea.user.bean.GrowthRecordDataBean
import com.dravanex.base.utils.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * @Description 生长曲线测量数据接口
 */
class GrowthRecordDataStore : ApiManager<GrowthRecordDataService>() {
    override val createService: () -> GrowthRecordDataService = {
        this.retrofit.create(GrowthRecordDataService::class.java)
    }

    /**
     * 获取生长记录数据
     *
     * @param lastUpdatedAt 上次更新时间
     * @param lastId 上次数据ID
     * @param userId 用户ID
     * @return Observable
     */
    fun getGrowthRecordDataList(lastUpdatedAt: Long, lastId: String, userId: String)
    : Observable<BaseLastDataResult<GrowthRecordDataBean>> {
        // Arguments are forwarded in the order lastUpdatedAt, lastId, userId, matching the service
        // method's parameters.
        return service.getGrowthRecordDataList(lastUpdatedAt, lastId, userId)
            .standardPreThread()
    }

    /**
     * 上传生长数据
     *
     * @param growthRecordData growthRecordData
     * @return Observable
     */
    fun syncGrowthRecordData(growthRecordData: List<GrowthRecordDataBean>)
            : Observable<BaseSingleList<GrowthRecordDataBean>> {
        // Beans are serialised as they are, with no grouping or filtering, so duplicates in the
        // list are sent as duplicates.
        val map = HashMap<String, Any?>()
        map["growth_records"] = growthRecordData
        val json = JsonUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.createGrowthRecordData(body).standardPreThread()
    }
}
