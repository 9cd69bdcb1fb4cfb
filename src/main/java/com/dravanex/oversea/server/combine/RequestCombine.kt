/*
 * Runs an AndServer handler in-process: it finds the handler by URL path and calls it with a
 * synthetic request built from a JsonObject. The handler's output comes back as a string. The path
 * table is built lazily, once, from every adapter that ServerRequest reports.
 */
package com.dravanex.oversea.server.combine

import com.google.gson.JsonObject
import com.yanzhenjie.andserver.framework.handler.MappingAdapter
import com.yanzhenjie.andserver.framework.handler.RequestHandler
import com.yanzhenjie.andserver.framework.mapping.Mapping
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.framework.mapping.Path
import com.yanzhenjie.andserver.http.HttpMethod
import com.yolanda.jsbridgelib.jsbridge.interceptor.web.ServerRequest

object RequestCombine {

    /**
     * An unknown url, a null view or a null output each give "{}". A non-null output that is not a
     * String throws ClassCastException.
     */
    fun execute(response: HttpResponse, url: String, variables: JsonObject): String {

        val handle = map[url]?.let {
            // The stored flag picks POST or GET. The variables become the request's parameters and
            // body, and the real response is passed straight through.
            val v = it.second.handle(MyHttpRequest(it.first, variables), response)
            v
        }



        val v = handle?.output() as String?

        return v ?: "{}"
    }


    // Path -> (accepts POST, handler), gathered from all server mapping adapters.
    val map: Map<String, Pair<Boolean, RequestHandler>> by lazy {
        // A LinkedHashMap keeps adapter order, and a path seen again later overwrites the earlier
        // handler.
        val lm:MutableMap<String,Pair<Boolean, RequestHandler>> =LinkedHashMap()
        // getMappingMap is protected in AndServer's MappingAdapter: read it as ServerRequest reads getHost
        val mm = MappingAdapter::class.java.getDeclaredMethod("getMappingMap").apply { isAccessible = true }
        ServerRequest.getAdapters().map { @Suppress("UNCHECKED_CAST") (mm.invoke(it) as Map<Mapping, RequestHandler>) }.forEach {
            // Only the lm += pre step records anything. The map produced by mapKeys is not kept.
            it.mapKeys { en ->

                val isPost = en.key.method.ruleList.contains(HttpMethod.POST)

                // Each path rule gets its own key, so a mapping with two paths adds two entries
                // that share one handler.
                val pre = en.key.path.ruleList.map { es ->
                    Pair(Path.listToPath(es.segments), Pair(isPost, it[en.key]!!))
                }.toMap()
                lm += pre
                pre
            }
        }
        lm
    }



}
