package com.dravanex.oversea.base.net.interceptor

import com.dravanex.oversea.util.HttpLogUtils
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/** Logs each request and its response through HttpLogUtils, with bodies when level is BODY. */
class HttpLoggingInterceptor : Interceptor {
    enum class Level { NONE, BASIC, BODY }

    var level: Level = Level.NONE

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // At NONE the request passes straight through, with no logging and no body reads.
        if (level == Level.NONE) return chain.proceed(request)
        var line = "--> ${request.method} ${request.url}"
        // The body is read as UTF-8 text, whatever its content type.
        if (level == Level.BODY) request.body?.let { body -> line += " " + Buffer().also { body.writeTo(it) }.readUtf8() }
        HttpLogUtils.logAndWrite(line)
        val response = chain.proceed(request)
        var back = "<-- ${response.code} ${request.url}"
        // peekBody leaves the body unread for the next reader.
        if (level == Level.BODY) back += " " + response.peekBody(Long.MAX_VALUE).string()
        HttpLogUtils.logAndWrite(back)
        return response
    }
}
