/*
 * Declares the rope-record endpoints: a GET that pages one user's records by the last update time
 * and last record id, and JSON POSTs that upload cached records, create records and add remarks.
 * Only creation returns records, as a BaseSingleList; upload and remark return a BaseStateResult.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.user.bean.RopeDataBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface RopeDataService {
    @GET("/api/v4/rope_records/list_rope_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun getRopeDataList(
        @Query("last_updated_at") lastUpdatedAt: Long,
        @Query("last_rope_record_id") lastId: String,
        @Query("user_id") userId: String
    ): Observable<BaseRespondResult<BaseLastDataResult<RopeDataBean>>>

    /**
     * The upload path sits under cache_measurements rather than rope_records, the same prefix
     * MeasureDataService uses for its cache upload.
     */
    @POST("/api/v4/cache_measurements/upload_cache_rope_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun uploadCacheRopeRecord(
        @Body body: RequestBody
    ): Observable<BaseStateResult>

    @POST("/api/v4/rope_records/create_rope_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun createRopeData(
        @Body body: RequestBody
    ): Observable<BaseRespondResult<BaseSingleList<RopeDataBean>>>

    @POST("/api/v4/rope_records/remark_rope_record")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun remarkRope(
        @Body body: RequestBody
    ): Observable<BaseStateResult>
}
