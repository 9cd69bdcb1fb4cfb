/*
 * Sends four kinds of migration payloads to MigrateService, and the caller assembles each one
 * beforehand as a Gson JsonObject. Every method takes the same path: it serializes the object
 * through JsonUtils, wraps it as a UTF-8 JSON RequestBody, posts it to its own endpoint and
 * returns the typed reply through standardPreThread. None of the methods checks or reshapes the
 * JSON, so the caller owns the exact field layout that each endpoint expects.
 */
package com.dravanex.oversea.store

import com.google.gson.JsonObject
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.MeasurementListData
import com.dravanex.oversea.helper.bean.OnMigrateBasicBean
import com.dravanex.oversea.helper.bean.OnMigrateBean
import com.dravanex.oversea.helper.bean.OnMigrateGirthBean
import com.dravanex.oversea.store.service.MigrateService
import com.dravanex.base.utils.JsonUtils

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class MigrateStore : ApiManager<MigrateService>() {
    override val createService: () -> MigrateService
        get() = {
            retrofit.create(MigrateService::class.java)
        }

    /**
     * The body is the caller's object as given; only the endpoint and the reply type,
     * OnMigrateBasicBean, set this method apart from the other three.
     */
    fun migrationBasicData(jsonObj: JsonObject): Observable<OnMigrateBasicBean> {
        val body =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(jsonObj))
        return service.dataBasicMigrate(body)
            .standardPreThread()
    }

    fun migrationData(jsonObj: JsonObject): Observable<OnMigrateBean> {
        val body =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(jsonObj))
        return service.dataMigrate(body)
            .standardPreThread()
    }

    fun migrationGirthData(jsonObj: JsonObject): Observable<OnMigrateGirthBean> {
        val body =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(jsonObj))
        return service.dataGirthMigrate(body)
            .standardPreThread()
    }

    /**
     * @param jsonObj the measure data which following a specific json format
     * @return response
     */
    fun migrationMeasureData(jsonObj: JsonObject): Observable<MeasurementListData> {
        val body =
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(jsonObj))
        return service.dataMeasureMigrate(body)
            .standardPreThread()
    }
}
