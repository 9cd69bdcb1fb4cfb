/*
 * Offers generic GET and POST calls built on h5Retrofit rather than retrofit. The target URL is
 * taken per call, and the raw ResponseBody is returned after preThread, so parsing is left to the
 * caller.
 */
package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.store.service.H5ApiService
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody

class H5ApiStore : ApiManager<H5ApiService>() {
    override val createService: () -> H5ApiService = {
        this.h5Retrofit.create(H5ApiService::class.java)
    }

    fun get(url: String, map: Map<String, String>)
    : Observable<ResponseBody> {
        return service.get(url, map)
            .preThread()
    }

    fun post(url: String, body: RequestBody)
    : Observable<ResponseBody> {
        return service.post(url, body)
            .preThread()
    }
}
