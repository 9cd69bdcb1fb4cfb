/*
 * Wraps the measurement endpoints of MeasureDataService as RxJava Observables. The two reads pass
 * their query values straight through, while the four writes first serialize their arguments into
 * a UTF-8 JSON RequestBody. Calls that answer with a bare BaseStateResult end in preStateThread,
 * and calls that return data end in standardPreThread. The service comes from the createService
 * lambda, which builds it with retrofit.create; when that lambda runs is up to ApiManager.
 */
package com.dravanex.oversea.store

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.greendao.table.StorageData
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.LastMeasurementListData
import com.dravanex.oversea.base.net.entry.MeasurementListData
import com.dravanex.oversea.store.service.MeasureDataService
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class MeasureDataStore : ApiManager<MeasureDataService>() {
    /**
     * Declared with a getter, so each read of this property produces a fresh lambda; RopeDataStore
     * instead stores a single lambda as the property value.
     */
    override val createService: () -> MeasureDataService
        get() = {
            retrofit.create(MeasureDataService::class.java)
        }

    /**
     * get measurement list
     *
     * @param lastUpdatedAt 最后更新时间，传递上次获取数据的最后一条
     * @param lastMeasurementId 最后测量 ID，获取传递上次获取数据的最后一条
     */
    fun getMeasureDataList(
        lastUpdatedAt: Long,
        lastMeasurementId: String,
        userId: String
    ): Observable<LastMeasurementListData> {
        return service.getMeasureDataList(lastUpdatedAt, lastMeasurementId, userId)
            .standardPreThread()
    }

    /**
     * userIds is a single String, so several ids, if any, arrive already joined by the caller;
     * this method sends it unchanged.
     */
    fun getSubUserLatestMeasureDataList(userIds: String): Observable<MeasurementListData> {
        return service.getSubUserLatestMeasureDataList(userIds)
            .standardPreThread()
    }

    /**
     * add remark
     */
    fun remarkMeasurement(measurementId: String, remark: String): Observable<BaseStateResult> {
        // LinkedHashMap keeps insertion order, so a serializer that walks the map writes
        // measurement_id before remark.
        val map: MutableMap<String, String> = LinkedHashMap<String, String>()
        map["measurement_id"] = measurementId
        map["remark"] = remark
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(map)
        )
        return service.remarkMeasurement(body).preStateThread()
    }

    /**
     * @param measureDataList list of measure data bean
     */
    fun syncMeasureDataList(measureDataList: ArrayList<MeasureDataBean>): Observable<MeasurementListData> {
        // The whole list is nested under one key, so the body is shaped like {"measurements": [
        // ... ]}, with each bean serialized by JsonUtils.
        val map: MutableMap<String, Any> = HashMap<String, Any>()
        map["measurements"] = measureDataList
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(map)
        )
        return service.syncMeasureDataList(body)
            .standardPreThread()
    }

    /**
     * 修改测量记录场景标签
     * @param measureDataList 测量数据bean
     */
    fun updateMeasurementScenarios(measureDataList: List<MeasureDataBean>): Observable<BaseStateResult> {
        // Built by hand with Gson tree objects, so only the id and the two scenario lists of each
        // bean are sent. For example, one bean with measureId m1, systemScenarios [a] and no
        // custom scenarios gives
        // {"measurements":[{"measurement_id":"m1","system_scenarios":["a"],"custom_scenarios":[]}]},
        // and an empty input list gives {"measurements":[]}.
        val params = JsonObject()
        val array = JsonArray()
        for (bean in measureDataList) {
            val `object` = JsonObject()
            `object`.addProperty("measurement_id", bean.measureId)

            val system = JsonArray()
            for (s in bean.systemScenarios) system.add(s)
            `object`.add("system_scenarios", system)

            val custom = JsonArray()
            for (s in bean.customScenarios) custom.add(s)
            `object`.add("custom_scenarios", custom)

            array.add(`object`)
        }
        params.add("measurements", array)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), params.toString())
        return service.updateMeasurementScenarios(body).preStateThread()
    }

    /**
     * @param storageList list of storage data bean
     */
    fun uploadStorageDataList(storageList: ArrayList<StorageData>): Observable<BaseStateResult> {
        // Same wrapping as syncMeasureDataList but under cache_measurements, and the reply is only
        // a status rather than a list of measurements.
        val map: MutableMap<String, Any> = java.util.HashMap<String, Any>()
        map["cache_measurements"] = storageList
        val body = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            JsonUtils.toJson(map)
        )
        return service.uploadStorageDataList(body)
            .preStateThread()
    }
}
