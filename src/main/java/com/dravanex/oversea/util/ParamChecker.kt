/*
 * checkParams returns the first key missing from the JsonObject, or null if none is missing.
 * checkUrls reports whether any fragment occurs in the string.
 */
package com.dravanex.oversea.util

import com.google.gson.JsonObject

fun JsonObject.checkParams(params: Array<String>): String? {
    params.forEach {
        if (!this.has(it)) return it
    }
    return null
}

fun String.checkUrls(urls: List<String>): Boolean {
    urls.forEach {
        if (this.contains(it)) return true
    }
    return false
}
