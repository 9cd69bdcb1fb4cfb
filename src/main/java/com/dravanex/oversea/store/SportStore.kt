/*
 * Wraps SportService for sport records, step records, custom and historical sports, and sport
 * settings. Pull and list methods pass their paging values straight to the service. Push and
 * delete methods first serialize their arguments into a JSON request body under a named top-level
 * key. Most of the returned Observables go through preThread or standardPreThread before they
 * reach the caller. Settings are read whole, but only the two sync fields are written back.
 */
package com.dravanex.oversea.store

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.store.service.SportService
import com.dravanex.oversea.user.bean.CustomSportBean
import com.dravanex.oversea.user.bean.HistorySportBean
import com.dravanex.oversea.user.bean.SportRecordBean
import com.dravanex.oversea.user.bean.SportSettingBean
import com.dravanex.oversea.user.bean.StepRecordBean
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.toJson
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

internal class SportStore : ApiManager<SportService>() {

    /**
     * Obtain sports record
     */
    fun pullOriginSportRecord(
        lastUpdatedAt: Long,
        lastSportRecordId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<SportRecordBean>>> {
        // Both values go to the service unchanged, and no defaulting happens here.
        return getService().pullOriginSportRecord(lastUpdatedAt, lastSportRecordId)
            .preThread()
    }

    /**
     * Obtain the number of steps recorded
     */
    fun pullOriginStepRecord(lastRecordDate: String): Observable<JsonElement> {
        // This returns a raw JsonElement rather than a typed bean, so callers must parse the step
        // data themselves.
        return getService().pullOriginStepRecord(lastRecordDate).preThread()
    }

    /**
     * The page is set by lastSportId and size, which pass through as given; listHistoricalSport
     * follows the same pattern.
     */
    fun listCustomSport(lastSportId: String, size: Int): Observable<BaseSingleList<CustomSportBean>> {
        return getService().listCustomSport(lastSportId, size).standardPreThread()
    }

    fun listHistoricalSport(lastSportId: String, size: Int): Observable<BaseSingleList<HistorySportBean>> {
        return getService().listHistoricalSport(lastSportId, size).standardPreThread()
    }

    /**
     * Upload sports record
     */
    fun pushLocalSportRecord(list: List<SportRecordBean>): Observable<BaseSingleList<SportRecordBean>> {
        // The body has the form {"sport_records":[...]}, and JsonUtils serializes each bean as it
        // is, with no mapper step as in ScaleUserStore.
        val s = JsonUtils.toJson(mapOf("sport_records" to list))
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
        return getService().pushLocalSportRecord(body)
            .standardPreThread()
    }

    /**
     * Upload the number of steps recorded
     */
    fun pushLocalStepRecord(list: List<StepRecordBean>): Observable<BaseSingleList<StepRecordBean>> {
        // This uses the same wrapping as pushLocalSportRecord, but under the key step_records.
        val s = JsonUtils.toJson(mapOf("step_records" to list))
        val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), s)
        return getService().pushLocalStepRecord(body)
            .standardPreThread()
    }


    fun deleteSportRecord(sportIds: List<String>): Observable<BaseStateResult> {
        // The body is built with Gson's JsonArray instead of JsonUtils, so an empty sportIds list
        // still produces {"sport_record_ids":[]}.
        val jsonArray = JsonArray()
        sportIds.forEach {
            jsonArray.add(it)
        }
        val json = JsonObject()
        json.add("sport_record_ids", jsonArray)
        val create = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            json.toString()
        )
        return getService().deleteSportRecord(create)
    }

    /**
     * This is a getter, so a new lambda is produced on every read.
     */
    override val createService: () -> SportService
        get() = { retrofit.create(SportService::class.java) }

    fun showSportSetting(): Observable<BaseRespondResult<SportSettingBean>> {
        return getService().showSportSetting().preThread()
    }

    fun updateSportSetting(settingBean: SportSettingBean): Observable<BaseStateResult> {
        val json = JsonObject()
        // Only latestSyncAt and latestSyncPlatform are sent, and every other field of settingBean
        // is left out of this request.
        json.addProperty("latest_sync_at", settingBean.latestSyncAt)
        json.addProperty("latest_sync_platform", settingBean.latestSyncPlatform)

        // The body is serialized with the util toJson extension, not JsonObject.toString as in
        // deleteSportRecord.
        val create = RequestBody.create(
            "application/json;charset=UTF-8".toMediaTypeOrNull(),
            json.toJson()
        )
        return getService().updateSportSetting(create).preThread()
    }

}
