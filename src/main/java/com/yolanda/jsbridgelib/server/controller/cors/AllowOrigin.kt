package com.yolanda.jsbridgelib.server.controller.cors

import com.yanzhenjie.andserver.http.HttpResponse

/**
 * Cross-origin headers for the local API's answers, so pages from another origin may call it.
 */
object AllowOrigin {

    /**
     * The headers are set on the given response only, so every answer the pages call must go
     * through here.
     */
    fun allow(response: HttpResponse) {
        response.setHeader("Access-Control-Allow-Origin", "*")
        response.setHeader("Access-Control-Allow-Methods", "POST,GET,PUT,OPTIONS,DELETE")
        response.setHeader("Access-Control-Allow-Headers", "*")
        response.setHeader("Access-Control-Allow-Credentials", "true")
    }
}
