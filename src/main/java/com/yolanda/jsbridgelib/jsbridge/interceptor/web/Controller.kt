/*
 * Groups one controller's GET and POST endpoints under optional parent uris and finds the endpoint
 * whose path matches a request. matchApi picks the list by HTTP method and returns the first
 * endpoint, in list order, whose uris match. The match tries each parent and child pair, then each
 * child alone. It compares path segments one by one and requires the whole request path to be
 * consumed.
 */
package com.yolanda.jsbridgelib.jsbridge.interceptor.web

import android.net.Uri
import com.yanzhenjie.andserver.http.HttpMethod
import com.yolanda.jsbridgelib.log.JsLog

class Controller(
    val controller: Any,
    val uris: List<Uri>?,
    val getApis: ArrayList<Api>,
    val postApi: ArrayList<Api.Post>,
) {

    companion object {
        val TAG = Controller::class.java.simpleName
    }

    // The uri's path must consist exactly of the parent segments followed by the child segments.
    private fun matchUri(uri: Uri, parentUri: Uri?, childUri: Uri): Boolean {
        // index counts request segments consumed across parent then child. With parent /user and
        // child /info, /user/info matches (2 of 2), but /user/info/x (2 of 3) and /user (fails on
        // info) do not.
        var index = 0
        if (parentUri?.pathSegments != null) {
            parentUri.pathSegments.forEach { segment ->
                if (segment == uri.pathSegments?.getOrNull(index)) {
                    index += 1
                } else {
                    return false
                }
            }
        }
        if (childUri.pathSegments != null) {
            childUri.pathSegments.forEach { segment ->
                if (segment == uri.pathSegments?.getOrNull(index)) {
                    index += 1
                } else {
                    return false
                }
            }
        }
        if (uri.pathSegments != null) {
            // Equality rejects requests with extra trailing segments.
            return index == uri.pathSegments.size
        } else {
            return false
        }
    }

    fun matchApi(method: HttpMethod, uri: Uri): Api? {
        when (method) {
            HttpMethod.GET -> {
                // When several endpoints match, the earlier one in the list wins.
                return getApis.find { matchUri(uri, uris, it.uris) }
            }

            HttpMethod.POST -> {
                return postApi.find { matchUri(uri, uris, it.uris) }
            }

            else -> {
                // Every method other than GET and POST yields no endpoint.
                JsLog.logAndWrite(TAG, "Unsupported http method: $method")
                return null
            }
        }
    }

    // Tries every parent/child combination first, then the child uris on their own.
    private fun matchUri(uri: Uri, parentUris: List<Uri>?, childUris: List<Uri>): Boolean {
        if (parentUris != null) {
            val matched = parentUris.any { parentUri ->
                childUris.any { childUri ->
                    matchUri(uri, parentUri, childUri)
                }
            }
            if (matched) {
                return true
            }
        }
        // This child-only fallback makes an endpoint also answer at its own path without the
        // parent prefix; when parentUris is null, it is the only check.
        return childUris.any { matchUri(uri, null, it) }
    }
}
