package com.dravanex.oversea.util.loader

/** The H5 bundle's file types, known here so a page loads even where the platform table lacks them. */
private val H5_MIME_TYPES = mapOf(
    "html" to "text/html", "htm" to "text/html", "js" to "application/javascript", "mjs" to "application/javascript",
    "css" to "text/css", "json" to "application/json", "map" to "application/json", "svg" to "image/svg+xml",
    "png" to "image/png", "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "gif" to "image/gif", "webp" to "image/webp",
    "ico" to "image/x-icon", "woff" to "font/woff", "woff2" to "font/woff2", "ttf" to "font/ttf", "otf" to "font/otf",
    "mp3" to "audio/mpeg", "mp4" to "video/mp4", "wasm" to "application/wasm", "txt" to "text/plain"
)

/** The MIME type of a file extension (case ignored), or null when it is not one of the bundle's types. */
fun String?.toMimeTypeOrNull(): String? = this?.let { H5_MIME_TYPES[it.lowercase()] }
