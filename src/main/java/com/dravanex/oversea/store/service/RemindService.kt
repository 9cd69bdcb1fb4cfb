/*
 * Reads the remind list with a parameterless GET and saves reminds with a JSON POST; both paths
 * are relative to the base URL, and saving yields only a BaseStateResult, so the saved data is not
 * echoed back.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.RemindListData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface RemindService {

    @GET("api/v4/reminds/list_remind")
    fun listRemind(): Observable<BaseRespondResult<RemindListData>>

    @POST("api/v4/reminds/save_remind")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun saveRemind(
        @Body body: RequestBody
    ): Observable<BaseStateResult>
}
