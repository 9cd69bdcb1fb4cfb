/*
 * Wraps the girth endpoints of GirthDataService. Each method either hands its query arguments
 * straight to the service, or builds a map, turns it into JSON with JsonUtils and sends it as a
 * JSON request body. Every result comes back as an Observable. It passes through preStateThread
 * for the remark call and through standardPreThread for the others, both inherited from
 * ApiManager. Before an upload, the flat per-measurement beans are grouped by timestamp, so that
 * one GirthDataResult carries every girth value recorded at that instant.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.store.service.GirthDataService
import com.dravanex.oversea.user.bean.GirthCustomBean
import com.dravanex.oversea.user.bean.GirthDataBean
import com.dravanex.base.utils.JsonUtils
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * @Description 围度数据
 */
class GirthDataStore : ApiManager<GirthDataService>() {
    /**
     * Builds the service proxy from the inherited retrofit instance. The service property that
     * every method below calls is not declared here but inherited from ApiManager.
     */
    override val createService: () -> GirthDataService = {
        this.retrofit.create(GirthDataService::class.java)
    }

    /**
     * 获取体围数据
     *
     * @param lastUpdatedAt 上次更新时间
     * @param lastMeasurementId 上次测量数据ID
     * @param userId 用户ID
     * @return Observable
     */
    fun getGirthDataList(lastUpdatedAt: Long, lastMeasurementId: String, userId: String)
    : Observable<BaseLastDataResult<GirthDataResult>> {
        // Arguments are passed through unchanged, in the same order as the parameters.
        return service.getGirthDataList(lastUpdatedAt, lastMeasurementId, userId).standardPreThread()
    }

    /**
     * 设置围度备注信息
     *
     * @param userId userId
     * @param timeStamp timeStamp
     * @param remark remark
     * @return Observable
     */
    fun remarkGirth(userId: String, timeStamp: Long, remark: String)
    : Observable<BaseStateResult> {
        // A LinkedHashMap iterates in insertion order, so the keys are handed to the serialiser as
        // user_id, time_stamp, remark.
        val map = LinkedHashMap<String?, Any?>()
        map["user_id"] = userId
        map["time_stamp"] = timeStamp
        map["remark"] = remark

        val json = JsonUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        // Unlike the list calls, this uses preStateThread, matching its BaseStateResult response.
        return service.remarkGirth(body).preStateThread()
    }

    /**
     * 获取自定义围度类型
     *
     * @param userId userId
     * @return Observable
     */
    fun syncGirthCustom(userId: String)
    : Observable<BaseSingleList<GirthCustomBean>> {
        return service.getGirthCustom(userId).standardPreThread()
    }

    /**
     * 上传体围数据
     *
     * @param girthData girthData
     * @return Observable
     */
    fun syncGirthData(girthData: List<GirthDataBean>)
    : Observable<BaseSingleList<GirthDataResult>> {
        // Receives the grouped records, and becomes the girth_ary array of the request.
        val disposableList: MutableList<GirthDataResult> = ArrayList()
        // Keyed by timestamp. Only the first bean seen for a timestamp supplies the userId, mac,
        // scale name and internal model. Later beans with that timestamp add only their name, unit
        // and value. Example: beans at 1000, 1000 and 2000 give two records, and the one at 1000
        // holds two girth values.
        val girthDataMap = HashMap<Long, GirthDataResult>()
        for (vo in girthData) {
            // 同一时间戳的围度值合并到同一条记录中
            if (girthDataMap[vo.getTimeStamp()] != null) {
                // Non-null here because the map lookup just above succeeded; the safe calls only
                // satisfy the nullable types.
                val result = girthDataMap[vo.getTimeStamp()]
                val girthItem = GirthDataResult.GirthData()
                girthItem.setGirthName(vo.getGirthName())
                girthItem.setGirthUnit(vo.getGirthUnit())
                girthItem.setGirthValue(vo.getGirthValue())
                result?.getGirthValues()?.add(girthItem)
            } else {
                val girthItem = GirthDataResult.GirthData()
                girthItem.setGirthName(vo.getGirthName())
                girthItem.setGirthUnit(vo.getGirthUnit())
                girthItem.setGirthValue(vo.getGirthValue())
                val girthValues = ArrayList<GirthDataResult.GirthData>()
                girthValues.add(girthItem)
                val result = GirthDataResult()
                result.setUserId(vo.getUserId())
                result.setTimeStamp(vo.getTimeStamp())
                result.setMac(vo.getMac())
                result.setScaleName(vo.getScaleName())
                result.setInternalModel(vo.getInternalModel())
                result.setGirthValues(girthValues)
                girthDataMap[vo.getTimeStamp()] = result
            }
        }

        // HashMap iteration order is unspecified, so girth_ary is not guaranteed to follow input
        // or timestamp order.
        for ((_, value) in girthDataMap) {
            disposableList.add(value)
        }

        val map = HashMap<String, Any?>()
        // An empty input list still produces a request, with an empty girth_ary.
        map["girth_ary"] = disposableList
        val json = JsonUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.createGirthData(body).standardPreThread()
    }

    /**
     * 上传自定义围度类型
     *
     * @param userId userId
     * @param data data
     * @return Observable
     */
    fun uploadCustomGirth(
        userId: String,
        data: List<GirthCustomBean>
    )
    : Observable<BaseSingleList<GirthCustomBean>> {
        // The whole list is sent in one request under custom_girths, together with the user id.
        val map = HashMap<String?, Any?>()
        map["user_id"] = userId
        map["custom_girths"] = data
        val json = JsonUtils.toJson(map)
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
        return service.updateGirthCustom(body).standardPreThread()
    }
}
