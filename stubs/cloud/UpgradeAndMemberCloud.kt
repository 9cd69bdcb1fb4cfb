/*
 * Stand-in for the maker's cloud (no part of the project; it can't be had here), its H5 hot update
 * and membership calls, on CloudServer's HTTP server (own contexts: these calls are GETs, their
 * parameters AES-encrypted in the "ciphertext" query parameter, as EncryptDecryptInterceptor sends
 * them). It keeps the H5 bundles it offers and the subscriptions it is sent in memory:
 * - /api/servlets/upgrade, endpoint /api/v1/hot_reloadings/check_version: the bundles released after
 *   the client's last_release_at (none: no update), each with the address of its zip (encrypted as
 *   BuildSetting.decrypt reads it) and its hotfix.json as build_setting;
 * - /hot_reloadings/<module>/<version>-<release_at>.zip: the bundle's zip;
 * - /member/.../save_subscription: keeps the subscription for the session's account (the JWT's sub,
 *   as CloudServer's tables; a month from now; the purchase token is not checked with Google Play
 *   here); /member/.../check_member_record: that account's latest saved subscription as the member
 *   record, or no record (no membership) while it saved none.
 */
package cloud

import com.dravanex.oversea.base.net.encrypt.EncryptUtil
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class UpgradeAndMemberCloud(server: HttpServer, private val sessionUser: (String?) -> String) {

    /** An H5 bundle on offer: [module] at [version], released at [releaseAt] (seconds), for app versions [minAppVersion] to [maxAppVersion] of [appId]. */
    class Bundle(
        val appId: String, val module: String, val version: String, val releaseAt: Int,
        val minAppVersion: String, val maxAppVersion: String, val zip: ByteArray,
    ) {
        val path get() = "/hot_reloadings/$module/$version-$releaseAt.zip"
    }

    val bundles = CopyOnWriteArrayList<Bundle>()

    /** The app releases and the app's version check (TfAppVersionCloud.kt). */
    val appReleases = TfAppVersionCloud()

    /** The latest saved subscription per account (the session's sub), as answered to save_subscription. */
    val subscriptions = ConcurrentHashMap<String, JsonObject>()

    init {
        server.createContext("/api/servlets/upgrade") { answer(it) { params -> upgrade(params, it) } }
        server.createContext("/member/") { answer(it) { params -> member(it.requestURI.path, params, sessionUser(it.requestHeaders.getFirst("Authorization"))) } }
        server.createContext("/hot_reloadings/") { exchange ->
            val zip = bundles.firstOrNull { it.path == exchange.requestURI.path }?.zip
            exchange.sendResponseHeaders(if (zip == null) 404 else 200, zip?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> zip?.let { out.write(it) } }
        }
    }

    /** Decrypts the call's parameters (query or body), answers {code, msg, data} with the data encrypted; null data: no such call. */
    private fun answer(exchange: HttpExchange, call: (JsonObject) -> JsonElement?) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val ciphertext = query["ciphertext"] ?: exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            .takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject["ciphertext"].asString }
        val params = ciphertext?.takeIf { it.isNotEmpty() }?.let {
            JsonParser.parseString(cipher(Cipher.DECRYPT_MODE, Base64.getUrlDecoder().decode(it)).toString(Charsets.UTF_8)).asJsonObject
        } ?: JsonObject()
        val data = call(params)
        val reply = JsonObject()
        reply.addProperty("code", if (data == null) 404 else 200)
        reply.addProperty("msg", if (data == null) "no such call: " + exchange.requestURI.path else "ok")
        data?.let { reply.addProperty("data", Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, it.toString().toByteArray()))) }
        val bytes = reply.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** AES as EncryptUtil does it, with its key. */
    private fun cipher(mode: Int, input: ByteArray): ByteArray = Cipher.getInstance("AES/ECB/PKCS5Padding").run {
        init(mode, SecretKeySpec(EncryptUtil.key.toByteArray(Charsets.UTF_8), 0, 16, "AES"))
        doFinal(input)
    }

    private fun upgrade(params: JsonObject, exchange: HttpExchange): JsonElement? {
        appReleases.checkVersion(params)?.let { return it }
        if (params["endpoint"]?.asString != "/api/v1/hot_reloadings/check_version") return null
        val last = params["last_release_at"]?.asString?.toIntOrNull() ?: 0
        val newer = bundles.filter { it.releaseAt > last }
        val host = "http://" + exchange.requestHeaders.getFirst("Host")
        return JsonObject().apply {
            addProperty("last_release_at", (newer.map { it.releaseAt } + last).max())
            add("hot_reloading_settings", JsonArray().apply { newer.forEach { add(setting(it, host)) } })
        }
    }

    private fun setting(bundle: Bundle, host: String) = JsonObject().apply {
        addProperty("app_id", bundle.appId); addProperty("platform", "all")
        addProperty("min_app_version", bundle.minAppVersion); addProperty("max_app_version", bundle.maxAppVersion)
        addProperty("support_module", bundle.module); addProperty("html_version", bundle.version)
        addProperty("download_url", downloadUrl(host + bundle.path)); addProperty("release_note", "")
        addProperty("silent_update_flag", 0); addProperty("release_at", bundle.releaseAt)
        add("build_setting", hotfixJson(bundle.zip)); addProperty("remind_time", 0); addProperty("force_update_flag", 0)
    }

    /** Hex of the address AES-encrypted with the key BuildSetting.decrypt uses. */
    private fun downloadUrl(url: String): String = Cipher.getInstance("AES/ECB/PKCS5PADDING").run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec("REPLACE_WITH_KEY".toByteArray(), "AES"))
        doFinal(url.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** The bundle's hotfix.json (the pages it replaces), if it has one. */
    private fun hotfixJson(zip: ByteArray): JsonElement = ZipInputStream(ByteArrayInputStream(zip)).use { input ->
        generateSequence { input.nextEntry }.firstOrNull { it.name.substringAfterLast('/') == "hotfix.json" }
            ?.let { JsonParser.parseString(input.readBytes().toString(Charsets.UTF_8)) } ?: JsonNull.INSTANCE
    }

    private fun member(path: String, params: JsonObject, account: String): JsonElement? {
        val now = (System.currentTimeMillis() / 1000).toInt()
        return when (path.substringAfterLast('/')) {
            "check_member_record" -> JsonObject().apply {
                addProperty("system_timestamp", now)
                add("member_record", subscriptions[account]?.let { saved ->
                    JsonObject().apply {
                        addProperty("member_card_category", 1); addProperty("member_platform", "google")
                        add("expire_begin_at", saved["expire_begin_at"]); add("expire_end_at", saved["expire_end_at"])
                    }
                } ?: JsonNull.INSTANCE)
            }
            "save_subscription" -> JsonObject().apply {
                add("subscription_id", params["subscription_id"]); addProperty("subscription_state", 1)
                add("order_id", params["purchase_token"]); addProperty("purchase_env", 0)
                addProperty("expire_begin_at", now); addProperty("expire_end_at", now + 30 * 24 * 3600)
            }.also { subscriptions[account] = it }
            else -> null
        }
    }
}
