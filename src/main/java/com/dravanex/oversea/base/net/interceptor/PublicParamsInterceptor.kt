package com.dravanex.oversea.base.net.interceptor

import com.dravanex.oversea.base.net.Api
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the query parameters every cloud request carries: the platform, as UpgradeStore sends it.
 * No other common parameter is named in the tree.
 */
class PublicParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // setQueryParameter replaces any platform value already in the url, so a request never
        // carries it twice.
        val url = request.url.newBuilder().setQueryParameter("platform", Api.PLATFORM).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
