/*
 * Sends body-fat calculation records to BodyfatCalculationDataService. The remark, delete and sync
 * calls each build a LinkedHashMap, serialize it with JsonUtils and post it as a UTF-8 JSON body,
 * while the list query passes plain parameters. Remark and delete return BaseStateResult through
 * preStateThread; the list and sync calls go through standardPreThread.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.store.service.BodyfatCalculationDataService
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class BodyfatCalculationDataStore : ApiManager<BodyfatCalculationDataService>() {
    override val createService: () -> BodyfatCalculationDataService = {
        retrofit.create(BodyfatCalculationDataService::class.java)
    }

    //------------------------------BodyfatCalculation Data Service--------------------------------

    fun remarkBodyfatCalculation(bodyfatCalculationId: String, remark: String): Observable<BaseStateResult> {
        // LinkedHashMap keeps insertion order, so bodyfat_calculation_id is iterated before remark
        // when the map is serialized.
        val remarkUserBodyfatCalculation = LinkedHashMap<String, Any>()
        remarkUserBodyfatCalculation["bodyfat_calculation_id"] = bodyfatCalculationId
        remarkUserBodyfatCalculation["remark"] = remark
        val json = JsonUtils.toJson(remarkUserBodyfatCalculation)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.remarkBodyfatCalculation(requestBody).preStateThread()
    }

    fun deleteBodyfatCalculation(bodyfatCalculationIds: String): Observable<BaseStateResult> {
        val deleteBodyfatCalculation = LinkedHashMap<String, Any>()
        // All ids travel in one string under bodyfat_calculation_ids; the method neither splits
        // nor checks it, so an empty string is sent as is.
        deleteBodyfatCalculation["bodyfat_calculation_ids"] = bodyfatCalculationIds
        val json = JsonUtils.toJson(deleteBodyfatCalculation)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.deleteBodyfatCalculation(requestBody).preStateThread()
    }

    fun getBodyfatCalculationDataList(
        lastUpdatedAt: Long,
        lastId: String,
        userId: String
    ): Observable<BaseLastDataResult<BodyfatCalculationDataBean>> {
        // The three arguments reach the service unchanged, and the result is a BaseLastDataResult
        // like the other paged queries.
        return service.getBodyfatCalculationDataList(lastUpdatedAt, lastId, userId).standardPreThread()
    }


    fun syncBodyfatCalculationData(data: List<BodyfatCalculationDataBean>): Observable<BaseSingleList<BodyfatCalculationDataBean>> {
        val bodyfatCalculationList = LinkedHashMap<String, Any>()
        // The whole bean list goes under bodyfat_calculations and is posted to
        // createBodyfatCalculationData. An empty list is not filtered out and still triggers the
        // request.
        bodyfatCalculationList["bodyfat_calculations"] = data
        val json = JsonUtils.toJson(bodyfatCalculationList)
        val requestBody = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.createBodyfatCalculationData(requestBody).standardPreThread()
    }
}
