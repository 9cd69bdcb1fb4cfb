/*
 * Handles drinking data: reading water goals, paging drink records, listing drink types and
 * clearing goals. Each call is returned through standardPreThread, and only clearGoal builds a
 * JSON body.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.store.service.DrinkDataService
import com.dravanex.oversea.user.bean.DrinkDataBean
import com.dravanex.oversea.user.bean.DrinkTypeSettingsBean
import com.dravanex.oversea.user.bean.DrinkWaterGoalBean
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class DrinkDataStore : ApiManager<DrinkDataService>() {
    override val createService: () -> DrinkDataService = {
        retrofit.create(DrinkDataService::class.java)
    }

    //------------------------------Drink Data Service--------------------------------

    fun showDrinkGoal(userIds: String): Observable<BaseSingleList<DrinkWaterGoalBean>> {
        // userIds arrives as one string and is passed on unchanged, whereas clearGoal takes a List
        // and sends it as a JSON value.
        return service.showDrinkGoal(userIds).standardPreThread()
    }

    fun getDrinkDataList(lastUpdatedAt: Long, lastId: String, userId: String): Observable<BaseLastDataResult<DrinkDataBean>> {
        return service.getDrinkDataList(lastUpdatedAt, lastId, userId).standardPreThread()
    }

    fun listDrinkingType(): Observable<BaseSingleList<DrinkTypeSettingsBean>> {
        return service.listDrinkingType().standardPreThread()
    }

    fun clearGoal(userIds: List<String>): Observable<Any> {
        val data = mapOf(
            "user_ids" to userIds
        )
        // The map is serialized and wrapped as a UTF-8 JSON body in one expression. The
        // Observable<Any> result leaves the response untyped for callers.
        val requestBody = JsonUtils.toJson(data).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        return service.clearGoal(requestBody).standardPreThread()
    }
}
