/*
 * Supplies one shared AndServer HttpRequest that holds no request data. Every lookup returns an
 * empty string or list, null, or -1, and every setter drops its input. The only fixed non-empty
 * answers are POST as the method, English as the language, and JSON in UTF-8 as the content and
 * accepted type. The object keeps no state, so no call changes what a later call sees, and nothing
 * depends on call order.
 */
package com.yolanda.jsbridgelib.jsbridge.interceptor.web

import com.yanzhenjie.andserver.http.HttpContext
import com.yanzhenjie.andserver.http.HttpMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.RequestBody
import com.yanzhenjie.andserver.http.cookie.Cookie
import com.yanzhenjie.andserver.http.session.Session
import com.yanzhenjie.andserver.util.LinkedMultiValueMap
import com.yanzhenjie.andserver.util.MediaType
import com.yanzhenjie.andserver.util.MultiValueMap

import java.util.Enumeration
import java.util.Locale

object HttpRequestAdapter : HttpRequest {

    override fun getPath(): String {
        return ""
    }

    override fun getURI(): String {
        return ""
    }

    /**
     * Reports POST no matter how it is used, in line with the fixed JSON content type below.
     */
    override fun getMethod(): HttpMethod {
        return HttpMethod.POST
    }

    /**
     * Parameter, query and header lookups all act as if the request carried none. Name lists come
     * back as new empty lists, and single-value lookups come back as null.
     */
    override fun getParameterNames(): ArrayList<String> {
        return arrayListOf()
    }

    override fun getParameter(name: String): String? {
        return null
    }

    override fun getParameters(name: String): ArrayList<String> {
        return arrayListOf()
    }

    override fun getQueryNames(): ArrayList<String> {
        return arrayListOf()
    }

    override fun getQuery(name: String): String? {
        return null
    }

    override fun getQueries(name: String): ArrayList<String> {
        return arrayListOf()
    }

    override fun getHeaderNames(): ArrayList<String> {
        return arrayListOf()
    }

    override fun getHeaders(name: String): ArrayList<String> {
        return arrayListOf()
    }

    override fun getHeader(name: String): String? {
        return null
    }

    /**
     * -1 stands for an absent header, since no header is ever present; getDateHeader below returns
     * the same value.
     */
    override fun getIntHeader(name: String): Int {
        return -1
    }

    override fun getDateHeader(name: String): Long {
        return -1
    }

    /**
     * Remote and local endpoint details are empty strings with -1 ports, because no connection
     * stands behind this request.
     */
    override fun getRemoteHost(): String {
        return ""
    }

    override fun getRemoteAddr(): String {
        return ""
    }

    override fun getRemotePort(): Int {
        return -1
    }

    override fun getLocalName(): String {
        return ""
    }

    override fun getLocalAddr(): String {
        return ""
    }

    override fun getLocalPort(): Int {
        return -1
    }

    /**
     * Language always resolves to English; the plural form below builds a new one-element list on
     * each call.
     */
    override fun getAcceptLanguage(): Locale {
        return Locale.ENGLISH
    }

    override fun getAcceptLanguages(): MutableList<Locale> {
        return arrayListOf(Locale.ENGLISH)
    }

    /**
     * Fixed at JSON in UTF-8, the same type RequestBodyAdapter reports for its serialized
     * parameters.
     */
    override fun getContentType(): MediaType {
        return MediaType.APPLICATION_JSON_UTF8
    }

    /**
     * Gives no single preferred type even though getAccepts lists JSON, so callers that read only
     * this method see null.
     */
    override fun getAccept(): MediaType? {
        return null
    }

    override fun getAccepts(): MutableList<MediaType> {
        return arrayListOf(MediaType.APPLICATION_JSON_UTF8)
    }

    /**
     * A new empty map is built on each call, so entries a caller adds are gone by the next call.
     */
    override fun getParameter(): MultiValueMap<String, String> {
        return LinkedMultiValueMap()
    }

    override fun getQuery(): MultiValueMap<String, String> {
        return LinkedMultiValueMap()
    }

    override fun getCookies(): MutableList<Cookie> {
        return arrayListOf()
    }

    /**
     * Each call builds a new context whose setAttribute discards the value, so attributes never
     * survive between calls.
     */
    override fun getContext(): HttpContext {
        return object : HttpContext {
            override fun setAttribute(key: String, value: Any?) {}

            override fun getAttribute(key: String): Void? {
                return null
            }

            override fun removeAttribute(key: String): Void? {
                return null
            }
        }
    }

    /**
     * Request attributes are dropped the same way, and getAttribute returns null.
     */
    override fun setAttribute(name: String, o: Any?) {
    }

    override fun getAttribute(name: String): Void? {
        return null
    }

    override fun removeAttribute(name: String): Void? {
        return null
    }

    override fun getRequestDispatcher(path: String): com.yanzhenjie.andserver.http.RequestDispatcher? {
        return null
    }

    /**
     * No session is reported here, while getValidSession below still returns a non-null object to
     * satisfy its non-null return type.
     */
    override fun getSession(): Session? {
        return null
    }

    /**
     * Each call returns a new session whose id is empty, whose times and interval are -1, and
     * which is neither new nor valid.
     */
    override fun getValidSession(): Session {
        return object : Session {
            override fun isNew(): Boolean {
              return false
            }

            override fun invalidate() {

            }

            override fun getId(): String {
                return ""
            }

            override fun setMaxInactiveInterval(interval: Int) {

            }

            override fun removeAttribute(name: String?) {

            }

            override fun getAttributeNames(): Enumeration<String> {
                return object : Enumeration<String> {
                    /**
                     * Because hasMoreElements is false, a caller that follows the Enumeration
                     * contract never reaches nextElement.
                     */
                    override fun hasMoreElements(): Boolean {
                        return false
                    }

                    override fun nextElement(): String {
                        return ""
                    }

                }
            }

            override fun setAttribute(name: String, value: Any?) {

            }

            override fun getLastAccessedTime(): Long {
                return -1
            }

            override fun getCreatedTime(): Long {
                return -1
            }

            override fun getMaxInactiveInterval(): Int {
                return -1
            }

            override fun isValid(): Boolean {
                return false
            }

            override fun getAttribute(name: String?): Void? {
                return null
            }

        }
    }

    override fun isSessionValid(): Boolean {
        return false
    }

    override fun changeSessionId(): String? {
        return null
    }

    override fun getCookieValue(name: String?): String? {
        return null
    }

    override fun getCookie(name: String): Cookie? {
        return null
    }

    /**
     * -1 marks an unknown length, which matches the null body from getBody.
     */
    override fun getContentLength(): Long {
        return -1
    }

    override fun getBody(): RequestBody? {
        return null
    }


}
