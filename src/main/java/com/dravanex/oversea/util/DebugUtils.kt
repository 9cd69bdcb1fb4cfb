/*
 * Stores debug strings by key in memory; get removes the entry and parses it as a Double, giving
 * -1.0 when absent.
 */
package com.dravanex.oversea.util

import android.util.Log

object DebugUtils {
    private val impedanceMap = mutableMapOf<String, String>()

    fun put(key: String, value: String) {
        impedanceMap[key] = value
    }

    fun get(key: String): Double {
        val value = impedanceMap[key]
        impedanceMap.remove(key)
        return (value?.toDouble() ?: -1.0).apply {
            Log.d("DebugUtils", "get: $this")
        }
    }

    fun getImpedanceMap(): Map<String, String> {
        return impedanceMap
    }
}
