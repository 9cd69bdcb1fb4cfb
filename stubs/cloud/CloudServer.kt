/*
 * Stand-in for the maker's cloud (no part of the project; it can't be had here): a small HTTP
 * server on this machine that speaks the OV client's wire format (AES bodies under "ciphertext",
 * answers as {code, msg, data} with the data encrypted, as EncryptDecryptInterceptor reads them)
 * and keeps what it is sent in memory. It answers the calls whose jobs run here: the old tourist
 * data's migration (MigrateStore). Start it at the address the client's `ov.server.url` setting
 * names (Api.SERVER_URL).
 */
package cloud

import com.dravanex.oversea.base.net.encrypt.EncryptUtil
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class CloudServer(url: String) {
    private val server = URL(url).let { HttpServer.create(InetSocketAddress(it.host, it.port), 0) }

    /** The H5 bundles and subscriptions it holds, on contexts of their own (UpgradeAndMemberCloud.kt). */
    val upgradeAndMember = UpgradeAndMemberCloud(server)

    /** The records the server holds, per table, in the form the client gets them back. */
    val tables = ConcurrentHashMap<String, MutableList<JsonObject>>()

    private val routes: Map<String, (JsonObject) -> JsonElement> = mapOf(
        "/api/v4/version_upgrades/migrate_tour_basic_data" to ::migrateBasicData,
        "/api/v4/version_upgrades/migrate_tour_measurement" to ::migrateMeasurements,
        "/api/v4/version_upgrades/migrate_tour_girth" to ::migrateGirths,
        "/api/v4/drink_water_settings/list_drinking_type" to DrinkingTypes(url)::list,
        "/api/v4/devices/list_latest_devices" to DeviceModels::listLatestDevices,
    )

    fun start(): CloudServer = apply {
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        if (DrinkingTypes.serveImage(exchange)) return
        val reply = JsonObject()
        val route = routes[exchange.requestURI.path]
        if (route == null) {
            reply.addProperty("code", 404)
            reply.addProperty("msg", "no such call: " + exchange.requestURI.path)
        } else {
            // A GET sends its parameters as the "ciphertext" query parameter (empty when it has none), a POST in its body.
            val ciphertext = if (exchange.requestMethod == "GET") exchange.requestURI.query.orEmpty().split("&")
                .firstOrNull { it.startsWith("ciphertext=") }.orEmpty().substringAfter("=")
            else JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject["ciphertext"].asString
            val request = if (ciphertext.isEmpty()) "{}" else cipher(Cipher.DECRYPT_MODE, Base64.getUrlDecoder().decode(ciphertext)).toString(Charsets.UTF_8)
            val data = route(JsonParser.parseString(request).asJsonObject)
            reply.addProperty("code", 200)
            reply.addProperty("msg", "ok")
            reply.addProperty("data", Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, data.toString().toByteArray())))
        }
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

    private fun store(table: String, records: List<JsonObject>): JsonArray {
        tables.getOrPut(table) { mutableListOf() }.addAll(records)
        return JsonArray().apply { records.forEach { add(it) } }
    }

    private fun JsonObject.list(key: String): List<JsonObject> =
        getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

    private fun JsonObject.number(key: String): Double =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull() ?: 0.0

    private fun JsonObject.copy(vararg renames: Pair<String, String>): JsonObject = deepCopy().also { copy ->
        renames.forEach { (from, to) -> copy.remove(from)?.let { copy.add(to, it) } }
    }

    private fun goal(user: JsonObject, type: String, value: String, unit: String?, initial: String) =
        JsonObject().apply {
            add("user_id", user["user_id"]); addProperty("goal_type", type); add("goal_value", user[value])
            unit?.let { add("goal_unit", user[it]) }; add("init_goal_value", user[initial]); add("setup_goal_at", user["set_goal_at"])
        }

    /** The tourist's users (sent as tour_info), their weight and body-fat goals, girth goals, device binds and the unit settings. */
    private fun migrateBasicData(request: JsonObject): JsonElement {
        val users = request.list("tour_info")
        val goals = users.flatMap { user ->
            listOfNotNull(
                goal(user, "weight", "weight_goal", "weight_goal_unit", "initial_weight")
                    .takeIf { user.number("weight_goal") > 0 },
                goal(user, "bodyfat", "bodyfat_goal", null, "initial_bodyfat")
                    .takeIf { user.number("bodyfat_goal") > 0 },
            )
        } + request.list("girth_goals").map {
            it.copy("girth_type" to "goal_type", "initial_value" to "init_goal_value", "initial_unit" to "init_goal_unit")
        }
        val main = users.firstOrNull { it["user_type"]?.asInt == 0 } ?: users.firstOrNull()
        return JsonObject().apply {
            add("users", store("users", users.map { user ->
                user.copy("avatar_url" to "avatar").apply { if (get("avatar")?.isJsonNull != false) addProperty("avatar", "") }
            }))
            add("goals", store("goals", goals))
            add("custom_girths", JsonArray())
            add("device_binds", store("device_binds", request.list("device_binds").map { it.copy("b_user_id" to "user_id") }))
            add("device_models", JsonArray())
            main?.let {
                add("user_setting", JsonObject().apply {
                    add("height_unit", it["height_unit"]); add("weight_unit", it["weight_unit"]); add("locale", it["locale"])
                    addProperty("guide_parameter", "") // no guide seen yet on this account
                })
            }
        }
    }

    private fun migrateMeasurements(request: JsonObject): JsonElement = JsonObject().apply {
        add("measurements", store("measurements", request.list("measurements").map { it.copy("b_user_id" to "user_id") }))
    }

    /** Girths: each part measured (its "<part>_value" above 0) becomes one girth value; growth records as they are. */
    private fun migrateGirths(request: JsonObject): JsonElement {
        val girths = request.list("girths").map { old ->
            val values = JsonArray()
            old.keySet().filter { it.endsWith("_value") && old.number(it) > 0 }.forEach { key ->
                val part = key.removeSuffix("_value")
                values.add(JsonObject().apply {
                    addProperty("girth_id", old["girth_id"].asString + "_" + part)
                    addProperty("girth_name", part)
                    add("girth_unit", old[part + "_unit"])
                    add("girth_value", old[key])
                })
            }
            JsonObject().apply {
                listOf("user_id", "time_stamp", "mac", "scale_name", "internal_model").forEach { add(it, old[it]) }
                add("girth_values", values)
            }
        }
        return JsonObject().apply {
            add("girths", store("girths", girths))
            add("growth_records", store("growth_records", request.list("growth_records").map { it.copy("timestamp" to "time_stamp") }))
        }
    }
}
