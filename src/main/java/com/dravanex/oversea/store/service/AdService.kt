/*
 * Declares the Retrofit contract for fetching advertisements: one GET whose four inputs all travel
 * as query parameters and whose reply wraps a list of AdvertisementBean.
 */
package com.dravanex.oversea.store.service

import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.user.bean.interfaces.AdvertisementBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface AdService {

    /**
     * placementId goes out under the query name medium_id. age and gender are Int values and are
     * written into the URL as decimal text.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/iads/api/v1/recommend/list_advertisement_all")
    fun listAdvertisement(
        @Query("medium_id") placementId: String,
        @Query("user_id") userId: String,
        @Query("age") age: Int,
        @Query("gender") gender: Int
    ): Observable<BaseRespondResult<BaseSingleList<AdvertisementBean>>>
}
