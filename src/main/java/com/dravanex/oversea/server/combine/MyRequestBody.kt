/*
 * Exposes the JsonObject as a request body, so a handler that reads the body as text receives its
 * JSON serialization.
 */
package com.dravanex.oversea.server.combine

import com.google.gson.JsonObject
import com.yanzhenjie.andserver.http.RequestBody
import com.yanzhenjie.andserver.util.MediaType
import java.io.InputStream

class MyRequestBody(
    private val variable: JsonObject
) : RequestBody {
    override fun contentEncoding(): String {
        TODO("Not yet implemented")
    }

    override fun contentType(): MediaType? {
        TODO("Not yet implemented")
    }

    override fun length(): Long {
        TODO("Not yet implemented")
    }

    override fun stream(): InputStream {
        TODO("Not yet implemented")
    }

    /**
     * For example, {"a":1} is returned as the compact text {"a":1}.
     */
    override fun string(): String = variable.toString()

}
