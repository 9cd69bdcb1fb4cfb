/*
 * Lists one user's custom patterns and saves patterns by posting a caller-built JSON body.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.FGCustomizeModeBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TFTService {
    @GET("/api/v4/fg_custom_patterns/list_custom_pattern")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun listCustomPattern(@Query("user_id") userId: String): Observable<BaseRespondResult<BaseSingleList<FGCustomizeModeBean>>>

    /**
     * The result type skips the BaseRespondResult wrapper that listCustomPattern uses, so the
     * saved patterns are parsed straight from the top-level JSON as a BaseSingleList.
     */
    @POST("/api/v4/fg_custom_patterns/save_custom_pattern")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun saveCustomPattern(
        @Body body: RequestBody
    ): Observable<BaseSingleList<FGCustomizeModeBean>>
}
