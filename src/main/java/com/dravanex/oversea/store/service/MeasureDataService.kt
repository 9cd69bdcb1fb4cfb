/*
 * Declares the measurement endpoints as a Retrofit interface: a paged pull of the user's own
 * measurements, a latest-values pull for sub-users whose ids go in one user_ids string, and JSON
 * posts for cached uploads, sync, remarks and scenario updates. Every path starts with "/", so
 * Retrofit resolves it from the host root and drops any path in the base URL; two paths add a
 * "/measurement" prefix and the rest do not.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.LastMeasurementListData
import com.dravanex.oversea.base.net.entry.MeasurementListData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface MeasureDataService {

    /**
     * 从服务端获取自己测量数据
     */
    @GET("/api/v4/measurements/list_measurement")
    fun getMeasureDataList(
        @Query("last_updated_at") lastUpdatedAt: Long,
        @Query("last_measurement_id") lastMeasurementId: String,
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<LastMeasurementListData>>

    /*
    获取子账号最新测量数据
     */
    @GET("/measurement/api/v4/measurements/list_sub_user_latest_measurement")
    fun getSubUserLatestMeasureDataList(@Query("user_ids") userIds: String): Observable<BaseRespondResult<MeasurementListData>>


    /**
     * Retrofit applies this Content-type to the request, overriding whatever media type the caller
     * set on the RequestBody.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/cache_measurements/upload_cache_measurement")
    fun uploadStorageDataList(@Body body: RequestBody): Observable<BaseStateResult>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/measurements/synchronize_measurement")
    fun syncMeasureDataList(@Body body: RequestBody): Observable<BaseRespondResult<MeasurementListData>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/v4/measurements/remark_measurement")
    fun remarkMeasurement(@Body body: RequestBody): Observable<BaseStateResult>

    @POST("/measurement/api/v4/measurements/batch_update_scenarios")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun updateMeasurementScenarios(@Body body: RequestBody): Observable<BaseStateResult>
}
