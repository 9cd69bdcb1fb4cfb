/*
 * Blocks paths under /member/ when the manifest's function modules lack MemberModule, answering
 * locally with a synthetic response of code 1304 and no body instead of contacting the server; all
 * other requests proceed unchanged.
 */
package com.dravanex.oversea.base.net.interceptor

import com.dravanex.oversea.manifest.ManifestConfig
import com.dravanex.oversea.util.HttpLogUtils
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import java.io.IOException

public class MemberInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath
        // Matches on the encoded path prefix, so /member without a trailing slash passes.
        if (path.startsWith("/member/") && !supportMember()) {
            HttpLogUtils.logAndWrite("不支持会员功能但是请求了会员接口 拦截会员接口 path:$path ")
            return Response.Builder()
                .code(1304)
                .protocol(Protocol.HTTP_2)
                .message("不支持会员功能但是请求了会员接口")
                .request(chain.request())
                .build()
        }
        return chain.proceed(request)
    }

    private fun supportMember(): Boolean {
        return ManifestConfig.functionModules.find { "MemberModule" == it } != null
    }
}
