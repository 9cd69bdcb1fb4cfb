/*
 * Supplies one shared AndServer HttpResponse that records nothing. Status, header, cookie,
 * redirect and body setters do nothing, and reads return -1, false, null or empty lists, so
 * nothing a handler writes here can be read back.
 */
package com.yolanda.jsbridgelib.jsbridge.interceptor.web

import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.ResponseBody
import com.yanzhenjie.andserver.http.cookie.Cookie

object HttpResponseAdapter : HttpResponse {

    override fun setStatus(sc: Int) {
    }

    /**
     * -1 because setStatus stores nothing; this is not a real HTTP status code.
     */
    override fun getStatus(): Int {
        return -1
    }

    override fun containsHeader(name: String): Boolean {
        return false
    }

    override fun addCookie(cookie: Cookie) {
    }

    override fun setHeader(name: String, value: String) {
    }

    override fun getHeaderNames(): MutableList<String> {
       return arrayListOf()
    }

    override fun addHeader(name: String, value: String) {
    }

    override fun setIntHeader(name: String, value: Int) {
    }

    override fun addIntHeader(name: String, value: Int) {
    }

    override fun getHeader(name: String): String? {
        return null
    }

    override fun getHeaders(name: String): MutableList<String> {
        return arrayListOf()
    }

    override fun setDateHeader(name: String, date: Long) {

    }

    override fun addDateHeader(name: String, date: Long) {

    }

    override fun sendRedirect(location: String) {

    }

    /**
     * The body is discarded, so content set here goes nowhere.
     */
    override fun setBody(body: ResponseBody?) {
    }

}
