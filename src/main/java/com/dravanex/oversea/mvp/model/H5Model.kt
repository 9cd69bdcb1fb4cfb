/*
 * Hands GET and POST requests for a path straight to H5ApiStore and returns the raw response body
 * as an Observable, with no parsing here.
 */
package com.dravanex.oversea.mvp.model

import com.dravanex.oversea.base.model.BaseModel
import com.dravanex.oversea.mvp.presenter.H5PresenterImpl
import com.dravanex.oversea.store.H5ApiStore
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody

class H5Model(contact: H5PresenterImpl) : BaseModel<H5PresenterImpl>(contact) {
    /**
     * Created on the first request, not when the model is built.
     */
    private val api by lazy {
        H5ApiStore()
    }

    fun get(path: String, map: Map<String, String>): Observable<ResponseBody> {
        return api.get(path, map)
    }

    fun post(path: String, body: RequestBody): Observable<ResponseBody> {
        return api.post(path, body)
    }
}
