package com.dravanex.oversea.base.net.interceptor

import com.dravanex.oversea.base.net.Api
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every cloud request carries. Which headers the cloud wants is not named in the
 * tree beyond the upgrade ones; this sends the platform and the app version.
 */
class PublicHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("x-platform", Api.PLATFORM)
            .header("x-version", Api.getXVersion())
            .build()
        return chain.proceed(request)
    }
}
