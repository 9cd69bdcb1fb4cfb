/*
 * MVP contract bound to H5View that adds one operation: sending an HTTP request and emitting the
 * JSON reply through an Observable.
 */
package com.dravanex.oversea.mvp.contact

import com.google.gson.JsonObject
import com.dravanex.oversea.base.contact.BaseContact
import com.dravanex.oversea.mvp.view.H5View
import io.reactivex.Observable

interface H5Contact : BaseContact<H5View> {

    fun sendHttpReq(
        methodType: String,
        url: String,
        body: Any,
        useDevOnlineHost: Boolean
    ): Observable<JsonObject>
}
