/*
 * Carries the web page's HTTP requests to the app's server and hands back each reply as a JSON
 * object. sendHttpReq joins Api.SERVER_URL with the page's path and parses the page's data string
 * as a JSON object. It sends that object as GET parameters or as a JSON POST body through
 * H5ApiStore. decoderData parses each response body before the Observable emits it.
 */
package com.dravanex.oversea.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.store.H5ApiStore
import com.yolanda.jsbridgelib.provider.net.JsNetProvider
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

@Route(path = "/oversea/provider/net", group = "oversea")
class OverseaNetProviderImpl : JsNetProvider {

    private val TAG = "OverseaNetProviderImpl"

    private var context: Context? = null
    /**
     * One lazily built parser serves both the request data and every response body.
     */
    private val mJsonParser: JsonParser by lazy { JsonParser() }

    private val api: H5ApiStore by lazy { H5ApiStore() }


    override fun init(context: Context) {
        this.context = context
    }

    override fun sendHttpReq(
        method: String,
        path: String,
        data: String,
        resource: String
    ): Observable<JsonObject> {
        var serverPath: String = path
        var url: String = Api.SERVER_URL
        // Only one leading slash is removed, so "/user" becomes "user" but "//user" keeps one
        // slash.
        if (path.startsWith("/"))
            serverPath = path.substring(1)
        url = url + serverPath
        // data must hold a JSON object. Malformed text or a JSON array throws here, before any
        // request is built.
        var bodyJson = mJsonParser.parse(data).asJsonObject
        // The method is matched ignoring case, so "get" is sent as GET. Every other method, PUT
        // and DELETE included, goes out as POST.
        if (method.equals("GET", true)) {
            val h = Api.constructHttpParams(bodyJson)
            return api.get(url, h).map { jsonObject -> decoderData(jsonObject) }
        } else {
            val body = RequestBody.create(
                "application/json;charset=UTF-8".toMediaTypeOrNull(),
                bodyJson.toString()
            )
            return api.post(url, body).map { jsonObject -> decoderData(jsonObject) }
        }
    }

    /**
     * A null body gives an empty JsonObject. string() reads the whole body, and a reply that is
     * not a JSON object throws inside map, which reaches subscribers as onError.
     */
    private fun decoderData(it: ResponseBody?): JsonObject {
        return if (it != null) {
            mJsonParser.parse(it.string()).asJsonObject
        } else {
            JsonObject()
        }
    }
}
