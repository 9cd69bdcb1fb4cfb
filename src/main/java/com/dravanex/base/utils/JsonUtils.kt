/*
 * Converts between JSON text, Gson trees and Kotlin objects, mostly through one lazily built
 * shared Gson, and reports the first key a JsonObject lacks. parseWithGson alone uses a fresh
 * default Gson and turns failures into null.
 */
package com.dravanex.base.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

object JsonUtils {
    /**
     * Created on first use; serializes NaN and Infinity instead of rejecting them, and leaves
     * characters such as < and & unescaped.
     */
    val mGson: Gson by lazy {
        GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .disableHtmlEscaping()
            .create()
    }

    /**
     * Scans params in order and returns the first absent key, or null when all exist or params is
     * empty; keys [id, name] against {id:1} give name.
     */
    fun JsonObject.checkParams(params: Array<String>): String? {
        for (s in params) {
            if (!this.has(s)) {
                return s
            }
        }
        return null
    }

    /** checkParams in the call form the controllers use: JsonUtils.checkParams(json, keys). */
    @JvmName("checkParamsOf")
    fun checkParams(json: JsonObject, params: Array<String>): String? = json.checkParams(params)

    fun <T> jsonToBean(json: String, clz: Class<T>): T {
        return mGson.fromJson(json, clz)
    }

    inline fun <reified T> jsonToList(json: String, clz: Class<T>): List<T> {
        return mGson.fromJson<List<T>>(json, object : TypeToken<List<T>>() {}.type)
    }

    /**
     * Yields the first map of a JSON array of string maps; an empty array or any exception gives
     * null.
     */
    fun parseWithGson(jsonString: String): Map<String, String>? {
        return try {
            val type = object : TypeToken<List<Map<String, String>>>() {}.type
            val list: List<Map<String, String>> = Gson().fromJson(jsonString, type)
            list.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    fun strToJsonArray(obj: String): JsonArray {
        // Throws when the parsed text is not a JSON array.
        return JsonParser.parseString(obj).asJsonArray
    }

    fun strToJsonObj(obj: String): JsonObject {
        return JsonParser.parseString(obj).asJsonObject
    }

    fun toJson(obj: Any): String {
        return mGson.toJson(obj)
    }

    inline fun <reified T> toJsonArray(list: List<T>): JsonArray {
        return mGson.toJsonTree(list, object : TypeToken<List<T>>() {}.type).asJsonArray
    }

    fun toJsonObj(obj: Any): JsonObject {
        return mGson.toJsonTree(obj).asJsonObject
    }

    inline fun <reified T> jsonToList(jsonArray: JsonArray, clz: Class<T>): List<T> {
        return mGson.fromJson<List<T>>(jsonArray, object : TypeToken<List<T>>() {}.type)
    }

    fun <T> toJsonArray(list: List<*>, clz: Class<T>): JsonArray {
        return mGson.toJsonTree(list, object : TypeToken<List<T>>() {}.type).asJsonArray
    }
}
