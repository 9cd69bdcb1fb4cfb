/*
 * Handles rope records the same way the measurement store handles measurements: a paged read, a
 * remark update, a sync of records and an upload of cached records, all sent to RopeDataService.
 * The write methods serialize a map into a UTF-8 JSON RequestBody. Calls that answer with a bare
 * status use preStateThread, and the others use standardPreThread.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.store.service.RopeDataService
import com.dravanex.oversea.user.bean.RopeDataBean
import com.dravanex.oversea.user.bean.RopeStorageDataBean
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class RopeDataStore : ApiManager<RopeDataService>() {
    /**
     * Assigned once as a property initializer, not a getter.
     */
    override val createService: () -> RopeDataService = {
        retrofit.create(RopeDataService::class.java)
    }

    /**
     * get rope_record list
     *
     * @param lastUpdatedAt 最后更新时间，传递上次获取数据的最后一条
     * @param lastId 最后测量 ID，获取传递上次获取数据的最后一条
     */
    fun getRopeDataList(
        lastUpdatedAt: Long,
        lastId: String,
        userId: String,
    ): Observable<BaseLastDataResult<RopeDataBean>> {
        return service.getRopeDataList(lastUpdatedAt, lastId, userId)
            .standardPreThread()
    }

    /**
     * add remark
     */
    fun remarkRope(ropeRecordId: String, remark: String): Observable<BaseStateResult> {
        // The insertion-ordered map writes rope_record_id before remark, matching the shape of
        // remarkMeasurement apart from the id key.
        val map: MutableMap<String, String> = LinkedHashMap<String, String>()
        map["rope_record_id"] = ropeRecordId
        map["remark"] = remark
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(map)
        )
        return service.remarkRope(body).preStateThread()
    }

    /**
     * The parameter type allows null elements, and they go into the map unchanged. The request
     * goes to the service's createRopeData call, and the reply is a BaseSingleList of
     * RopeDataBean.
     */
    fun syncRopeData(data: List<RopeDataBean?>): Observable<BaseSingleList<RopeDataBean>> {
        val map: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        map["rope_records"] = data
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(map)
        )
        return service.createRopeData(body)
            .standardPreThread()
    }

    /**
     * @param storageList list of storage data bean
     */
    fun uploadRopeStorageDataList(storageList: List<RopeStorageDataBean?>): Observable<BaseStateResult> {
        // Cached records travel under cache_rope_records, the rope counterpart of
        // cache_measurements in uploadStorageDataList, and only a status comes back.
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        map["cache_rope_records"] = storageList
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(map)
        )
        return service.uploadCacheRopeRecord(body)
            .preStateThread()
    }
}
