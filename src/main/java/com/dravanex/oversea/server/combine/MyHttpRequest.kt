/*
 * An in-memory HttpRequest that has no real connection behind it. Its HTTP method comes from a
 * boolean flag, and its parameters and body both come from one Gson JsonObject. RequestCombine
 * builds one of these for each call and hands it to an AndServer RequestHandler, so the handler
 * runs without any network traffic. Most other getters return empty strings, zeros, empty lists or
 * null.
 */
package com.dravanex.oversea.server.combine

import com.google.gson.JsonObject
import com.dravanex.oversea.base.BaseApplication
import com.yanzhenjie.andserver.http.HttpContext
import com.yanzhenjie.andserver.http.HttpMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.RequestBody
import com.yanzhenjie.andserver.http.RequestDispatcher
import com.yanzhenjie.andserver.http.cookie.Cookie
import com.yanzhenjie.andserver.http.session.Session
import com.yanzhenjie.andserver.util.LinkedMultiValueMap
import com.yanzhenjie.andserver.util.MediaType
import com.yanzhenjie.andserver.util.MultiValueMap
import java.util.Locale

/**
 * getMethod reads isPost. getParameter and getBody both read the same variable object, so they
 * always see the same data.
 */
class MyHttpRequest(
    private val isPost: Boolean,
    private val variable: JsonObject
) : HttpRequest {
    override fun getAccept(): MediaType? {
        return null
    }

    override fun getAccepts(): MutableList<MediaType> {
        return mutableListOf()
    }

    /**
     * Returns the device's default locale instead of null, even though getAcceptLanguages returns
     * an empty list.
     */
    override fun getAcceptLanguage(): Locale {
        return Locale.getDefault()
    }

    override fun getAcceptLanguages(): MutableList<Locale> {
        return mutableListOf()
    }

    override fun getContentLength(): Long {
        return 0
    }

    override fun getContentType(): MediaType? {
        return null
    }

    override fun getCookie(name: String): Cookie? {
        return null
    }

    override fun getCookieValue(name: String?): String? {
        return null
    }

    override fun getCookies(): MutableList<Cookie> {
        return mutableListOf()
    }

    override fun getDateHeader(name: String): Long {
        return 0
    }

    /**
     * A missing header comes back as an empty string, not null.
     */
    override fun getHeader(name: String): String {
        return ""
    }

    override fun getHeaderNames(): MutableList<String> {
        return mutableListOf()
    }

    override fun getHeaders(name: String): MutableList<String> {
        return mutableListOf()
    }

    override fun getIntHeader(name: String): Int {
        return 0
    }

    /**
     * For example, isPost = true gives POST, and false gives GET.
     */
    override fun getMethod(): HttpMethod = if (isPost) HttpMethod.POST else HttpMethod.GET

    override fun getPath(): String {
        return ""
    }

    override fun getQueries(name: String): MutableList<String> {
        return mutableListOf()
    }

    override fun getQuery(name: String): String {
        return ""
    }

    override fun getQueryNames(): MutableList<String> {
        return mutableListOf()
    }

    override fun getQuery(): MultiValueMap<String, String> {
        return LinkedMultiValueMap()
    }

    override fun getParameter(name: String): String? {
        // A present key is converted with asString, so {"id":5} gives "5", and a missing key gives
        // null. A nested object or JSON null under the key makes asString throw instead of
        // returning null.
        return if (variable.has(name)) variable.get(name).asString else null

    }

    /**
     * Returns an empty list even when variable has keys, so a value can only be reached by asking
     * for its name.
     */
    override fun getParameterNames(): MutableList<String> {
        return mutableListOf()
    }

    override fun getParameters(name: String): MutableList<String> {
        return mutableListOf()
    }

    override fun getParameter(): MultiValueMap<String, String> {
        return LinkedMultiValueMap()
    }

    /**
     * Each call wraps the same JsonObject in a new MyRequestBody.
     */
    override fun getBody(): RequestBody? {
        return MyRequestBody(variable)
    }

    override fun getLocalAddr(): String {
        return ""
    }

    override fun getLocalName(): String {
        return ""
    }

    override fun getLocalPort(): Int {
        return 0
    }

    override fun getRemoteAddr(): String {
        return ""
    }

    override fun getRemoteHost(): String {
        return ""
    }

    override fun getRemotePort(): Int {
        return 0
    }

    override fun getURI(): String {
        return ""
    }

    override fun getSession(): Session? {
        return null
    }

    override fun changeSessionId(): String? {
        return null
    }

    override fun getContext(): HttpContext {
        TODO("Not yet implemented")
    }

    override fun getValidSession(): Session {
        TODO("Not yet implemented")
    }

    // Every attribute lookup yields the application's base context.
    override fun getAttribute(name: String): Any? {
        // The name argument is ignored. The result is null while BaseApplication.instance is null.
        return BaseApplication.instance?.baseContext
    }

    /**
     * The value is discarded, so a later getAttribute never returns it.
     */
    override fun setAttribute(name: String, value: Any?) {
    }

    /**
     * Returns Unit for any name.
     */
    override fun removeAttribute(name: String): Any {
        clearAttribute(name)
        return Unit
    }

    fun clearAttribute(name: String) {

    }

    override fun getRequestDispatcher(name: String): RequestDispatcher? {
        return null
    }

    override fun isSessionValid(): Boolean {
        return false
    }
}
