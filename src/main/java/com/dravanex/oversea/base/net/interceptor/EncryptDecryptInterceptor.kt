/*
 * Encrypts outgoing requests to a fixed set of hosts and decrypts their JSON responses inside an
 * OkHttp chain. Requests to other hosts pass through untouched. GET query parameters are gathered
 * into a JSON map, encrypted and sent as one ciphertext parameter, while POST bodies are read,
 * encrypted and replaced by a JSON object holding ciphertext. The response must parse as a JSON
 * object; EncryptUtil.decrypt is applied to it, and a new response is built from the serialized
 * object. If encryption throws, the failure is logged and the request goes out as it was.
 */
package com.dravanex.oversea.base.net.interceptor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.base.net.Api
import com.dravanex.oversea.base.net.encrypt.EncryptUtil
import com.dravanex.oversea.base.net.encrypt.ToastUtils
import com.dravanex.oversea.util.HttpLogUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset

/**
 * 接口加解密interceptor
 */
public class EncryptDecryptInterceptor : Interceptor {

    private val mParser: JsonParser by lazy { JsonParser() }
    /**
     * Nulls are serialized so that JSON null members are written out, not dropped, when the
     * response object is turned back into text.
     */
    private val mGson: Gson by lazy { GsonBuilder().serializeNulls().create() }
    /**
     * Only the hosts are compared, so scheme, port and path of these URLs play no part; the set is
     * built once, on first access.
     */
    private val interceptedHosts: Set<String> by lazy {
        setOf(
            URL(Api.SERVER_URL).host,
            URL("http://sit-con.api.example/").host,
            URL("https://sit-heart-rate.api.example/").host,
        )
    }

    /**
     * Exact host match, so subdomains of a listed host are not intercepted.
     */
    private fun shouldIntercept(request: Request): Boolean {
        val host = request.url.host
        return host in interceptedHosts
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()
        val method = request.method
        val path = request.url.encodedPath
        // 判断是否需要加密的 URL
        if (!shouldIntercept(request)) {
            return chain.proceed(request) // 不需要加密的接口直接放行
        }

        if ("get".equals(method, ignoreCase = true)) {
            try {
                val builder: HttpUrl.Builder
                var src: String? = ""
                val url = request.url
                // LinkedHashMap keeps query order in the JSON. With a repeated key, queryParameter
                // yields only the first value, so duplicates collapse to one entry; a key without
                // a value maps to an empty string.
                val map: MutableMap<String, String> = LinkedHashMap()
                val set = url.queryParameterNames
                for (key in set) {
                    val value = url.queryParameter(key) ?: ""
                    map[key] = value
                }
                // Example: ?a=1&b=2 becomes {"a":"1","b":"2"} before encryption. With no
                // parameters, src stays empty and the URL still carries ciphertext with an empty
                // value.
                if (map.isNotEmpty()) {
                    src = mGson.toJson(map)
                    src = EncryptUtil.encrypt(src!!)
                }
                // The URL is rebuilt from scratch, so the original query is dropped and only
                // ciphertext remains; credentials, fragment, scheme, host, port and path segments
                // are copied over.
                builder = HttpUrl.Builder()
                    .addQueryParameter("ciphertext", src)
                    .username(url.username)
                    .password(url.password)
                    .fragment(url.fragment)
                    .scheme(url.scheme)
                    .host(url.host)
                    .port(url.port)

                for (pathSegment in url.pathSegments) {
                    builder.addPathSegment(pathSegment)
                }
                request = request.newBuilder().url(builder.build()).build()
            } catch (e: Exception) {
                e.printStackTrace()
                logAndWrite("接口加密异常\n路径:$path\n错误信息:\n${e.message}")
            }
        }
        if ("post".equals(method, ignoreCase = true)) {
            try {
                var body = request.body
                var jsonMediaType: MediaType? = "application/json;charset=UTF-8".toMediaTypeOrNull()
                val buffer = Buffer()
                // A POST without a body throws here; the catch logs and toasts, and the request is
                // sent unencrypted.
                body!!.writeTo(buffer)
                val charset = body.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
                var plainText = buffer.readString(charset).trim()
                var ciphertext = EncryptUtil.encrypt(plainText)
                val jsonObj = JsonObject()
                jsonObj.addProperty("ciphertext", ciphertext)
                body =
                    RequestBody.create(jsonMediaType, jsonObj.toString().replace("\\n", ""))
                request = request.newBuilder().method(request.method, body).url(request.url).build()
            } catch (e: Exception) {
                e.printStackTrace()
                val msg = "接口加密异常\n路径:$path\n错误信息:\n${e.message}"
                logAndWrite(msg)
                ToastUtils.show("接口异常\n路径:$path\n错误信息:\n${e.message}")
            }
        }
        val response = chain.proceed(request)
        val body = response.body
        return if (body != null) {
            // bytes() consumes the original body, which is why a fresh body is attached to the
            // rebuilt response.
            val bytes = body.bytes()
            // Every intercepted response must be a JSON object. Anything else fails the call
            // with an IOException before decryption.
            val posBodyJson = try {
                mParser.parse(bytes.toString(Charsets.UTF_8)).asJsonObject
            } catch (e: Exception) {
                throw IOException("接口解析异常\n路径:$path\n错误信息:\n${e.message}", e)
            }
            //密文json解析
            // 解密逻辑
            try {
                // The return value is not used; the same posBodyJson instance is what gets
                // serialized into the new body.
                EncryptUtil.decrypt(posBodyJson)
                posBodyJson.let {
                    // A code other than 200, a missing msg or a non-numeric code only triggers a
                    // toast through the catch; the response is still returned normally.
                    if (it.has("code") && it["code"].asInt != 200) {
                        throw Exception("接口返回错误\n路径:$path\n错误信息:\n${it["msg"].asString}")
                    }
                }
            } catch (ex: Exception) {
                ToastUtils.show("接口异常\n路径:$path\n错误信息:\n${ex.message}")
            }
            // Status, headers, message and protocol come from the server response, while request
            // is the possibly rewritten one.
            Response.Builder()
                .protocol(response.protocol)
                .headers(response.headers)
                .message(response.message)
                .code(response.code)
                .request(request)
                .body(
                    ResponseBody.create(
                        body.contentType(),
                        mGson.toJson(posBodyJson)
                    )
                ).build()
        } else response
    }

    /**
     * Joins the parts through HttpLogUtils and records them under the encrypt log tag.
     */
    fun logAndWrite(vararg message: Any) {
        QNLoggerUtils.recordLog("encrypt", HttpLogUtils.getString(*message))
    }

}
