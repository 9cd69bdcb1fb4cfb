/*
 * Logs each request the embedded AndServer handles, after its handler has run, through
 * LogInterceptor. onHandle skips paths ending in css or js. For other paths it builds one entry
 * with the method and path, the query parameters when there are any, and the response body
 * re-serialised through Gson, then writes that entry as a single log call.
 */
package com.dravanex.oversea.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.dravanex.oversea.log.LogInterceptor
import com.yanzhenjie.andserver.HandlerResultListener
import com.yanzhenjie.andserver.framework.view.View
import com.yanzhenjie.andserver.http.HttpMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse

/**
 * 监听handler
 */
class HandlerResultListenerImpl : HandlerResultListener {
    private val TAG = "AndServer"
    /**
     * serializeSpecialFloatingPointValues lets NaN and Infinity in a response be written out
     * instead of making toJson throw.
     */
    private val mGson: Gson by lazy {
        GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create()
    }

    private fun formatJson(jsonStr: String): String {
        // Parsing and then re-serialising gives the body in Gson's compact form, because this Gson
        // instance has no pretty printing.
        return mGson.toJson(JsonParser.parseString(jsonStr));
    }

    private fun log(string: String) {
        LogInterceptor.logAndWriteLocalServer(TAG, string)
    }

    private fun logRequest(request: HttpRequest, sb: StringBuilder) {
        val path: String = request.getPath()
        val method: HttpMethod = request.getMethod()
        val parameter: Map<String, List<String>> = request.getParameter()
        if (path.endsWith("css") || path.endsWith("js")) {
            return
        }
        sb.append(method.toString() + ", url: " + path)
        val parameters = StringBuilder()
        parameters.append("\n\tparameter: ")
        // Each value becomes its own key: value pair, so a=1 together with b=2 and b=3 yields "a:
        // 1, b: 2, b: 3".
        for (key in parameter.keys) {
            val values: List<*>? = parameter[key]
            if (values != null) {
                for (value in values) {
                    parameters.append("$key: $value, ")
                }
            }
        }
        // The parameter section is added only when at least one pair was written, and its trailing
        // comma and space are cut off first.
        if (parameters.toString().endsWith(", ")) {
            parameters.delete(parameters.length - 2, parameters.length)
            sb.append(parameters)
        }
    }

    private fun logResponse(view: View?, sb: StringBuilder) {
        // With no view, or a view with no output, the entry holds only the request part.
        val output = view?.output()
        if (null != output) {
            sb.append("\n\tresponse: ")
            sb.append(formatJson(output.toString()))
        }
    }

    override fun onHandle(
        httpRequest: HttpRequest,
        httpResponse: HttpResponse,
        view: View?
    ) {
        if (httpRequest.getPath().endsWith("css") || httpRequest.getPath().endsWith("js")) {
            return
        }
        val sb = StringBuilder()
        logRequest(httpRequest, sb)
        logResponse(view, sb)
        log(sb.toString())
    }
}
