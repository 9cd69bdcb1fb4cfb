package com.dravanex.oversea.base.net

import com.dravanex.jsbridge.util.HttpUtils
import com.google.gson.JsonObject
import java.security.MessageDigest

/**
 * The cloud API's address and the values its request headers carry.
 * SERVER_URL comes from the system property "ov.server.url" (default: this machine), so no run
 * calls the maker's host. The header values and the signature scheme are not named anywhere in
 * the tree; the ones below are this project's own.
 */
object Api {
    @JvmField
    val SERVER_URL: String = System.getProperty("ov.server.url", "http://localhost:8080/")!!
        .let { if (it.endsWith("/")) it else "$it/" }

    const val PLATFORM = "android"

    /** Same values UpgradeStore sends as app_id and app_revision. */
    private const val APP_ID = "YOUR_APP_ID"
    /**
     * Sent as x-version on every request by PublicHeadersInterceptor.
     */
    private const val APP_REVISION = "2.47.0"

    fun constructHttpParams(json: JsonObject): Map<String, String> = HttpUtils.constructHttpParams(json)

    /**
     * The token sent is the app id, which also starts the signed string in getAuthorization.
     */
    fun getXToken(): String = APP_ID

    fun getXVersion(): String = APP_REVISION

    fun getXResource(resource: String): String = resource

    /** Hex SHA-256 of token, timestamp and resource (scheme not in the tree; this project's own). */
    fun getAuthorization(timestamp: String, xResource: String): String =
        MessageDigest.getInstance("SHA-256").digest("${getXToken()}$timestamp$xResource".toByteArray())
            .joinToString("") { "%02x".format(it) }
}
