package com.yolanda.jsbridgelib.jsbridge.interceptor.web

import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.ResponseBody
import com.yanzhenjie.andserver.http.cookie.Cookie

/**
 * Shared response sink: every write is discarded, and reads return -1, false or empty. Status,
 * headers, cookies, redirects and bodies set on it are lost.
 */
object HttpResponseAdapter : HttpResponse {

    override fun setStatus(p0: Int) {
    }

    override fun getStatus(): Int {
        return -1
    }

    override fun containsHeader(p0: String): Boolean {
        return false
    }

    override fun addCookie(p0: Cookie) {
    }

    override fun setHeader(p0: String, p1: String) {
    }

    override fun getHeaderNames(): MutableList<String> {
       return arrayListOf()
    }

    override fun addHeader(p0: String, p1: String) {
    }

    override fun setIntHeader(p0: String, p1: Int) {
    }

    override fun addIntHeader(p0: String, p1: Int) {
    }

    override fun getHeader(p0: String): String? {
        return null
    }

    override fun getHeaders(p0: String): MutableList<String> {
        return arrayListOf()
    }

    override fun setDateHeader(p0: String, p1: Long) {

    }

    override fun addDateHeader(p0: String, p1: Long) {

    }

    override fun sendRedirect(p0: String) {

    }

    override fun setBody(p0: ResponseBody?) {
    }

}
