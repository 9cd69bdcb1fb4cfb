/*
 * For the tourist account, answers requests locally with an empty 200 response, except URLs ending
 * in one of the listed paths, which go to the network. Other users always proceed normally.
 */
package com.dravanex.oversea.base.net.interceptor

import com.dravanex.oversea.repository.StorageRepositoryImpl
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import java.io.IOException

/**
 * 游客登录拦截器
 */
public class TouristInterceptor : Interceptor {
    companion object {
        // 不需要拦截的path
        val urlArray = arrayOf(
            "/api/v4/commons/check_version",
            "/api/v4/version_upgrades/migrate_tour_data",
            "/api/v4/devices/list_latest_devices",
            "/api/v4/feedbacks/create_feedback"
        )
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read from storage on every request, so a change of user applies at once.
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        if (userId == "Tourist001") {
            // is tourist user
            val fullUrl = chain.request().url.toString()
            // The query is cut so that, for example, .../check_version?x=1 still matches by
            // suffix; a fragment would remain in the string.
            val pathUrl = if (fullUrl.contains("?")) {
                // 有query参数切除
                fullUrl.substring(0, fullUrl.indexOf("?"))
            } else {
                fullUrl
            }
            if (checkNeedIntercept(pathUrl)) {
                return Response.Builder()
                    .code(200)
                    .protocol(Protocol.HTTP_2)
                    .message("Tourist Response")
                    .request(chain.request())
                    .build()
            }
        }
        return chain.proceed(chain.request())
    }

    /**
     * Returns false when the URL ends with an allowed path, meaning the request is sent on.
     */
    private fun checkNeedIntercept(url: String): Boolean {
        urlArray.forEach {
            if (url.endsWith(it)) {
                return false
            }
        }
        return true
    }


}
