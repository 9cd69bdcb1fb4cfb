/*
 * Adds signing headers for the upgrade resource to every request: token, timestamp in whole
 * seconds, resource, method and version, plus an Authorization value that Api computes from that
 * timestamp and resource.
 */
package com.dravanex.oversea.base.net.interceptor

import com.dravanex.oversea.base.net.Api
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Date

/**
 * 固件升级接口合并
 */
public class UpgradeHeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Milliseconds times 0.001, truncated to seconds; the same value feeds both x-timestamp
        // and the Authorization computation.
        val timestamp = (Date().time * 0.001).toLong().toString()
        val xResource = Api.getXResource("upgrade")
        // header replaces any existing Authorization, while addHeader appends beside existing
        // values.
        val newRequest = request.newBuilder()
            .addHeader("x-token", Api.getXToken())
            .addHeader("x-timestamp", timestamp)
            .addHeader("x-resource", xResource)
            .addHeader("x-method", request.method)
            .addHeader("x-version", Api.getXVersion())
            .header("Authorization", Api.getAuthorization(timestamp, xResource))
            .build()
        return chain.proceed(newRequest)
    }
}
