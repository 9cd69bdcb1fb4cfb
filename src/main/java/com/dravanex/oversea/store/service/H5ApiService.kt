package com.dravanex.oversea.store.service

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Requests the H5 pages make through the app: the page gives the whole URL, the answer comes back raw.
 */
interface H5ApiService {
    /**
     * The page's URL replaces baseUrl. The map is appended as query parameters.
     */
    @GET
    fun get(@Url url: String, @QueryMap map: Map<String, String>): Observable<ResponseBody>

    /**
     * The body goes out as given, with the content type the RequestBody carries.
     */
    @POST
    fun post(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>
}
