/*
 * Handles batched calls on the graphql path by reading the JSON body's "params" array and running
 * one RequestCombine.execute call per element concurrently inside runBlocking. The returned
 * strings are parsed and placed, in params order, under "data" in a BaseRespondResult, which is
 * serialized to JSON. A null body yields a failure result, and a body without "params" is logged
 * and yields an argument error.
 */
package com.dravanex.oversea.server.controller

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.server.combine.RequestCombine
import com.dravanex.base.utils.JsonUtils
import com.yanzhenjie.andserver.annotation.RequestMapping
import com.yanzhenjie.andserver.annotation.RequestMethod
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking

@RequestMapping(path = ["/api/v1/graphql"])
class CombineController {

    private val TAG = "CombineController"

    @RequestMapping(
        path = ["/"],
        method = [RequestMethod.OPTIONS, RequestMethod.POST, RequestMethod.GET, RequestMethod.PUT, RequestMethod.DELETE],
        consumes = ["application/json"],
        produces = ["application/json"]
    )
    /**
     * Blocks the calling thread until every sub-call in the batch has finished.
     */
    fun fetch(request: HttpRequest?, response: HttpResponse?, requestBody: RequestBody?): String {
        val baseRespondResult = BaseRespondResult<Any>()
        if (requestBody != null) {
            val str = requestBody.string()
            val jsonObject = JsonUtils.strToJsonObj(str)
            if (jsonObject.has("params")) {
                val jsonArray = jsonObject.get("params").asJsonArray
                val contents = mutableListOf<String>()
                // 开携程处理，将结果汇总到list
                runBlocking {
                    val result = arrayListOf<Deferred<String>>()
                    jsonArray.forEach {
                        // Each element must be an object with a string "url" and an object
                        // "variables"; otherwise the cast or accessor throws, the exception
                        // propagates out of runBlocking, and it escapes fetch.
                        val asyncObject = async {
                            val asJsonObject = it as JsonObject
                            val url = asJsonObject.get("url").asString
                            val variables = asJsonObject.get("variables").asJsonObject
                            // The same response is shared by every sub-call, and a null response
                            // throws here.
                            return@async RequestCombine.execute(response!!, url, variables)
                        }
                        result.add(asyncObject)
                    }
                    // awaitAll keeps list order rather than completion order: params [A, B] gives
                    // [resultA, resultB] even if B finishes first.
                    val temp = result.awaitAll()

                    contents.addAll(temp)
                }


                val dataJsonObject = JsonObject()
                val dataArray = JsonArray()
                contents.forEach {
                    // Each result must be valid JSON, or parseString throws.
                    dataArray.add(JsonParser.parseString(it))
                }

                dataJsonObject.add("data", dataArray)

                baseRespondResult.data = dataJsonObject
                baseRespondResult.setSuccess()
            } else {
                LogInterceptor.logAndWriteBle(TAG, "graphql 参数中没有params")
                baseRespondResult.setArgumentError()
            }
        } else {
            baseRespondResult.setFailure()
        }
        return JsonUtils.toJson(baseRespondResult)
    }
}
