package com.dravanex.oversea.base.net.interceptor

import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.constant.SystemConst
import com.dravanex.oversea.repository.StorageRepositoryImpl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every cloud request carries. Which headers the cloud wants is not named in the
 * tree beyond the upgrade ones; this sends the platform, the app version and, once signed in, the
 * session's login token (the JWT the user route stores) as a bearer token.
 */
class PublicHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under these names rather than adding a second
        // one.
        val request = chain.request().newBuilder()
            .header("x-platform", Api.PLATFORM)
            .header("x-version", Api.getXVersion())
        // An empty token means signed out, and then no Authorization header is sent.
        StorageRepositoryImpl.getStringValue(SystemConst.LOGIN_TOKEN, "").takeIf { it.isNotEmpty() }
            ?.let { request.header("Authorization", "Bearer $it") }
        return chain.proceed(request.build())
    }
}
