/*
 * Presents a map of JSON values as an AndServer request body. The map is serialized through
 * JsonUtils every time the body is read, whether as text, as a stream of UTF-8 bytes, or for its
 * length.
 */
package com.yolanda.jsbridgelib.jsbridge.interceptor.web

import com.google.gson.JsonElement
import com.dravanex.base.utils.JsonUtils
import com.yanzhenjie.andserver.http.RequestBody
import com.yanzhenjie.andserver.util.MediaType

import java.io.ByteArrayInputStream
import java.io.InputStream

class RequestBodyAdapter(private val params: Map<String, JsonElement>) : RequestBody {

    override fun contentType(): MediaType? {
        return MediaType.APPLICATION_JSON_UTF8
    }

    override fun contentEncoding(): String {
        return Charsets.UTF_8.name()
    }

    /**
     * Serializes the parameters again and counts the characters of the resulting JSON text.
     */
    override fun length(): Long {
        return string().length.toLong()
    }

    override fun stream(): InputStream {
        return ByteArrayInputStream(string().toByteArray(Charsets.UTF_8))
    }

    /**
     * Works from the stored map reference on every call, so nothing is cached between length,
     * stream and string.
     */
    override fun string(): String {
        return JsonUtils.toJson(params)
    }

}
