/*
 * Stand-in for the maker's cloud (no part of the project; it can't be had here): a small HTTP
 * server on this machine that speaks the OV client's wire format (AES bodies under "ciphertext",
 * GET parameters as one encrypted "ciphertext" query parameter, answers as {code, msg, data} with
 * the data encrypted, as EncryptDecryptInterceptor reads them) and keeps what it is sent in memory,
 * per account (the user its session token names). It answers the old tourist data's migration
 * (MigrateStore) and the sync's calls (SyncUtils): each push, create, save, update, setup, remark
 * or delete call keeps what it sends in its table; each list and show call answers what the table
 * keeps, the paged ones from the client's cursor; the bind calls add the bound devices' known models
 * (DeviceModels) as device_infos. Start it at the address the client's
 * `ov.server.url` setting names (Api.SERVER_URL).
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
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class CloudServer(url: String) {
    private val server = URL(url).let { HttpServer.create(InetSocketAddress(it.host, it.port), 0) }

    /** The H5 bundles and subscriptions it holds, on contexts of their own (UpgradeAndMemberCloud.kt). */
    val upgradeAndMember = UpgradeAndMemberCloud(server, ::sessionUser)

    /** One kept record: its account, when it last changed (the time the pull cursor counts) and whether it was deleted. */
    class Row(val account: String, val record: JsonObject, var updatedAt: Long, var deleted: Boolean = false)

    /** The records the server holds, per table, in the form the client gets them back. */
    val tables = ConcurrentHashMap<String, MutableList<Row>>()

    /** The user the current request's session token names (the JWT's "sub" claim); "" without one. */
    private var account = ""

    private var clock = 0L
    private var lastId = 0L

    /** A change time later than every one before it. */
    private fun stamp() = maxOf(System.currentTimeMillis(), clock + 1).also { clock = it }

    /**
     * A kind of record: the field holding the server's id (given to a record sent without one), the
     * fields that make a record sent without an id the same as a kept one, the key its lists are
     * answered under, the list inside each record whose entries get ids too ([items] to [itemId]), and
     * what a show call answers while nothing is kept ([none]).
     */
    inner class Table(
        private val name: String, private val id: String?, private vararg val same: String,
        val key: String = "list", private val items: String? = null, private val itemId: String? = null,
        private val none: String = "{}",
    ) {
        private fun rows() = tables.getOrPut(name) { CopyOnWriteArrayList() }

        private fun mine(request: JsonObject) = rows().filter { it.account == account && it.record.matches(request) }

        private fun Row.isSame(sent: JsonObject) =
            id?.let { sent.text(it) }?.let { it == record.text(id) } ?: (same.isNotEmpty() && same.all { record[it] == sent[it] })

        /** Keeps one record: merged into the kept one it names, else added; answers it as kept. */
        fun keep(sent: JsonObject): JsonObject {
            val row = rows().firstOrNull { it.account == account && it.isSame(sent) }
            val record = row?.record?.also { merge(it, sent) } ?: sent.deepCopy()
            id?.let { if (record.text(it) == null) record.addProperty(it, (++lastId).toString()) }
            items?.let { record.getAsJsonArray(it) }?.map { it.asJsonObject }
                ?.filter { it.text(itemId!!) == null }?.forEach { it.addProperty(itemId, (++lastId).toString()) }
            if (row == null) rows() += Row(account, record, stamp()) else row.apply { updatedAt = stamp(); deleted = false }
            return record
        }

        /** push, create, save, update, setup: keeps each record sent (a record naming no user is the one the call names, else the caller's); answers them as kept. */
        fun save(request: JsonObject): JsonElement = JsonObject().apply {
            val owner = request.text("user_id") ?: account
            add(key, JsonArray().apply {
                request.records().onEach { if (it.text("user_id") == null) it.addProperty("user_id", owner) }.forEach { add(keep(it)) }
            })
        }

        /** remark, scenarios: changes the kept records the call names; names of no kept record are let be. */
        fun amend(request: JsonObject): JsonElement = JsonObject().apply {
            add(key, JsonArray().apply {
                request.records().filter { sent -> rows().any { it.account == account && it.isSame(sent) } }.forEach { add(keep(it)) }
            })
        }

        /** delete: the records the call names (ids as a list or comma-separated) are deleted. */
        fun delete(request: JsonObject): JsonElement {
            val ids = request.entrySet().flatMap { (_, v) ->
                if (v.isJsonArray) v.asJsonArray.map { it.asString } else if (v.isJsonPrimitive) v.asString.split(",") else emptyList()
            }.toSet()
            rows().filter { it.account == account && id != null && it.record.text(id) in ids }
                .forEach { it.deleted = true; it.updatedAt = stamp() }
            return JsonObject()
        }

        /** list: every kept record the call's parameters match. */
        fun list(request: JsonObject): JsonElement = JsonObject().apply {
            add(key, JsonArray().apply { mine(request).filter { !it.deleted }.forEach { add(it.record) } })
        }

        /** show: the one kept record the call's parameters match. */
        fun show(request: JsonObject): JsonElement = mine(request).firstOrNull { !it.deleted }?.record ?: JsonParser.parseString(none)

        /**
         * A pull page: the records changed after the client's cursor (last_updated_at), oldest change
         * first, at most [PAGE]; deleted ones as ids in deleted_list; finish_flag 1 on the last page;
         * the cursor of the page's last record as last_updated_at and last_id.
         */
        fun page(request: JsonObject): JsonElement {
            val since = request.number("last_updated_at").toLong()
            val changed = mine(request).filter { it.updatedAt > since }.sortedBy { it.updatedAt }
            val page = changed.take(PAGE)
            return JsonObject().apply {
                add(key, JsonArray().apply { page.filter { !it.deleted }.forEach { add(it.record) } })
                add("deleted_list", JsonArray().apply { page.filter { it.deleted && id != null }.forEach { add(it.record[id]) } })
                addProperty("finish_flag", if (changed.size > PAGE) 0 else 1)
                addProperty("last_updated_at", page.lastOrNull()?.updatedAt ?: since)
                id?.let { page.lastOrNull()?.record?.text(it) }?.let { addProperty("last_id", it) }
            }
        }

        /** The records a call sends: the objects of its lists, or the call's own fields when it sends no list. */
        private fun JsonObject.records(): List<JsonObject> {
            val lists = entrySet().filter { it.value.isJsonArray }
            return if (lists.isEmpty()) listOf(this)
            else lists.flatMap { (_, list) -> list.asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject } }
        }
    }

    private val measurements = Table("measurements", "measurement_id", "user_id", "time_stamp", key = "measurements")
    private val users = Table("users", "user_id")
    private val appSettings = Table("app_settings", null, "app_id")
    private val subModuleSettings = Table("sub_module_settings", null, "user_id", "sub_module_types", none = "{\"foodiet_module_settings\":{}}")
    private val cards = Table("user_cards", null, "user_id", "card_type")
    private val goals = Table("goals", null, "user_id", "goal_type", key = "goals")
    private val customGirths = Table("custom_girths", null, "user_id", "girth_name")
    private val girths = Table("girths", null, "user_id", "time_stamp", items = "girth_values", itemId = "girth_id")
    private val growthRecords = Table("growth_records", "growth_record_id", "user_id", "time_stamp")
    private val bodyfats = Table("bodyfat_calculations", "bodyfat_calculation_id", "user_id", "time_stamp")
    private val heartRates = Table("heart_rate_records", "heart_rate_record_id", "user_id", "time_stamp")
    private val bloods = Table("blood_pressures", "blood_pressure_id", "user_id", "time_stamp")
    private val bloodUsers = Table("bp_users", null, "mac", "user_index")
    private val deviceBinds = Table("device_binds", "mac", key = "bind_devices")
    private val reminds = Table("reminds", "remind_id", "time_stamp", key = "reminds")
    private val ropes = Table("rope_records", "rope_record_id", "user_id", "record_timestamp")
    private val gunPatterns = Table("fg_custom_patterns", "fg_custom_pattern_id", "user_id", "local_created_at")
    private val drinkGoals = Table("drink_water_goals", null, "user_id", "record_date")
    private val drinks = Table("drink_waters", "drink_water_id", "user_id", "time_stamp")
    private val foodRecords = Table("food_records", "food_record_id", "user_id", "local_id")
    private val sportSettings = Table("sport_settings", null, "user_id")
    private val sportRecords = Table("sport_records", "sport_record_id", "user_id", "time_stamp")
    private val stepRecords = Table("step_records", null, "user_id", "record_date", key = "step_records")
    private val customSports = Table("custom_sports", "sport_id", "user_id", "name")
    private val historicalSports = Table("historical_sports", "sport_id", "user_id", "time_stamp")

    private val routes: Map<String, (JsonObject) -> JsonElement> = mapOf(
        "/api/v4/version_upgrades/migrate_tour_basic_data" to ::migrateBasicData,
        "/api/v4/version_upgrades/migrate_tour_measurement" to ::migrateMeasurements,
        "/api/v4/version_upgrades/migrate_tour_girth" to ::migrateGirths,
        "/api/v4/drink_water_settings/list_drinking_type" to DrinkingTypes(url)::list,
        "/api/v4/devices/list_latest_devices" to DeviceModels::listLatestDevices,
        *TfWristCloud.routes,
        "/api/v4/measurements/synchronize_measurement" to measurements::save,
        "/api/v4/measurements/remark_measurement" to measurements::amend,
        "/api/v4/measurements/list_measurement" to measurements::page,
        "/measurement/api/v4/measurements/batch_update_scenarios" to measurements::amend,
        "/api/v4/user_settings/update_user_setting" to users::save,
        "/api/v4/users/update_user_info" to users::save,
        "/api/v4/users/update_sub_user_info" to users::save,
        "/api/v4/users/show_primary_user" to ::showPrimaryUser,
        "/api/v4/users/list_sub_user" to ::listSubUsers,
        "/api/v4/app_settings/show_app_setting" to appSettings::show,
        "/api/v4/sub_module_settings/update_sub_module_setting" to subModuleSettings::save,
        "/api/v4/sub_module_settings/show_sub_module_setting" to subModuleSettings::show,
        "/api/v4/user_cards/save_user_card" to cards::save,
        "/api/v4/user_cards/show_user_card" to cards::list,
        "/api/v4/goals/setup_goal" to goals::save,
        "/api/v4/goals/reach_goal" to goals::save,
        "/api/v4/goals/list_goal" to goals::list,
        "/api/v4/girths/update_custom_girth" to customGirths::save,
        "/api/v4/girths/list_custom_girth" to customGirths::list,
        "/api/v4/girths/create_girth" to girths::save,
        "/api/v4/girths/remark_girth" to girths::amend,
        "/api/v4/girths/list_girth" to girths::page,
        "/api/v4/growth_records/create_growth_record" to growthRecords::save,
        "/api/v4/growth_records/list_growth_record" to growthRecords::page,
        "/api/v4/bodyfat_calculations/record_bodyfat_calculation" to bodyfats::save,
        "/api/v4/bodyfat_calculations/remark_bodyfat_calculation" to bodyfats::amend,
        "/api/v4/bodyfat_calculations/delete_bodyfat_calculation" to bodyfats::delete,
        "/api/v4/bodyfat_calculations/list_bodyfat_calculation" to bodyfats::page,
        "/api/v4/heart_rate_records/create_heart_rate_record" to heartRates::save,
        "/api/v4/heart_rate_records/list_heart_rate_record" to heartRates::page,
        "/api/v4/blood_pressures/sync_blood_pressure" to bloods::save,
        "/api/v4/blood_pressures/list_blood_pressure" to bloods::page,
        "/api/v4/bp_users/list_bp_user" to bloodUsers::list,
        "/api/v4/device_binds/create_device_bind" to { withModels(deviceBinds.save(it)) },
        "/api/v4/device_binds/list_device_bind" to { withModels(deviceBinds.list(it)) },
        "/api/v4/reminds/save_remind" to reminds::save,
        "/api/v4/reminds/list_remind" to reminds::list,
        "/api/v4/rope_records/create_rope_record" to ropes::save,
        "/api/v4/rope_records/remark_rope_record" to ropes::amend,
        "/api/v4/rope_records/list_rope_record" to ropes::page,
        "/api/v4/fg_custom_patterns/save_custom_pattern" to gunPatterns::save,
        "/api/v4/fg_custom_patterns/list_custom_pattern" to gunPatterns::list,
        "/api/v4/drink_water_goals/show_goal" to drinkGoals::list,
        "/api/v4/drink_waters/list_drink_water" to drinks::page,
        "/foodiet/api/v4/food_records/save_food_record" to foodRecords::save,
        "/foodiet/api/v4/food_records/list_food_record" to foodRecords::page,
        "/foodiet/api/v4/sport_settings/update_sport_setting" to sportSettings::save,
        "/foodiet/api/v4/sport_settings/show_sport_setting" to sportSettings::show,
        "/foodiet/api/v4/sport_records/save_sport_record" to sportRecords::save,
        "/foodiet/api/v4/sport_records/delete_sport_record" to sportRecords::delete,
        "/foodiet/api/v4/sport_records/list_sport_record" to sportRecords::page,
        "/foodiet/api/v4/step_records/sync_step_record" to stepRecords::save,
        "/foodiet/api/v4/step_records/list_step_record" to ::listStepRecords,
        "/foodiet/api/v4/custom_sports/list_custom_sport" to customSports::list,
        "/foodiet/api/v4/historical_sports/list_historical_sport" to historicalSports::list,
        *TfAccountCloud.of(this).routes,
        *TfSettingsCloud(this).routes,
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
            account = sessionUser(exchange.requestHeaders.getFirst("Authorization"))
            runCatching { route(JsonParser.parseString(request(exchange)).asJsonObject) }.onSuccess { data ->
                reply.addProperty("code", 200)
                reply.addProperty("msg", "ok")
                reply.addProperty("data", Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, data.toString().toByteArray())))
            }.onFailure {
                reply.addProperty("code", 500)
                reply.addProperty("msg", "bad call: $it")
            }
        }
        val bytes = reply.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The call's parameters as JSON: the POST body's or the GET query's "ciphertext", decrypted ("{}" when empty). */
    private fun request(exchange: HttpExchange): String {
        val text = if (exchange.requestMethod == "GET") {
            exchange.requestURI.rawQuery?.split("&")?.firstOrNull { it.startsWith("ciphertext=") }
                ?.let { URLDecoder.decode(it.substringAfter("="), "UTF-8") } ?: ""
        } else {
            JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject["ciphertext"].asString
        }
        return if (text.isEmpty()) "{}" else cipher(Cipher.DECRYPT_MODE, Base64.getUrlDecoder().decode(text)).toString(Charsets.UTF_8)
    }

    /** The "sub" claim of a bearer JWT (its signature is not checked here). */
    private fun sessionUser(authorization: String?): String = runCatching {
        val payload = authorization!!.removePrefix("Bearer ").split(".")[1]
        JsonParser.parseString(String(Base64.getUrlDecoder().decode(payload))).asJsonObject["sub"].asString
    }.getOrDefault("")

    /** AES as EncryptUtil does it, with its key. */
    private fun cipher(mode: Int, input: ByteArray): ByteArray = Cipher.getInstance("AES/ECB/PKCS5Padding").run {
        init(mode, SecretKeySpec(EncryptUtil.key.toByteArray(Charsets.UTF_8), 0, 16, "AES"))
        doFinal(input)
    }

    /** The signed-in user as kept (the account's primary user), with the multi-device flags it was sent. */
    private fun showPrimaryUser(request: JsonObject): JsonElement {
        val user = users.show(JsonObject().apply { addProperty("user_id", account) }).asJsonObject
        return JsonObject().apply {
            add("user_info", user.deepCopy().apply { addProperty("user_id", account); addProperty("primary_user_id", account) })
            add("multi_device_modes", JsonObject().apply {
                addProperty("multi_device_mode_flag", user.number("multi_device_mode_flag").toInt())
                addProperty("multi_device_register_flag", user.number("multi_device_register_flag").toInt())
            })
        }
    }

    /** The account's other users. */
    private fun listSubUsers(request: JsonObject): JsonElement = JsonObject().apply {
        add("sub_users", JsonArray().apply {
            users.list(request).asJsonObject[users.key].asJsonArray.filter { it.asJsonObject.text("user_id") != account }.forEach { add(it) }
        })
    }

    /** A bind call's answer with the known models of the devices it lists, as device_infos. */
    private fun withModels(answer: JsonElement) = answer.asJsonObject.apply {
        val asked = JsonObject().also { it.add("internal_models", getAsJsonArray(deviceBinds.key)) }
        add("device_infos", DeviceModels.listLatestDevices(asked).asJsonObject["device_models"])
    }

    /** Step records answer under their own keys, up to the latest record date. */
    private fun listStepRecords(request: JsonObject): JsonElement = stepRecords.list(request).asJsonObject.apply {
        addProperty("finish_flag", 1)
        addProperty("last_record_date", getAsJsonArray(stepRecords.key).mapNotNull { it.asJsonObject.text("record_date") }.maxOrNull() ?: "")
    }

    /** Whether the record fits a list call's parameters: each one the record has (user_ids: any of them); cursors aside. */
    private fun JsonObject.matches(request: JsonObject) = request.entrySet().all { (k, v) ->
        when {
            k == "user_ids" -> text("user_id") in v.asString.split(",")
            k.startsWith("last_") || !has(k) || !v.isJsonPrimitive -> true
            else -> get(k).let { it.isJsonPrimitive && it.asString == v.asString }
        }
    }

    /** Copies the sent fields into the kept record (objects field by field); a field sent empty keeps its value. */
    private fun merge(kept: JsonObject, sent: JsonObject) {
        sent.entrySet().filter { !it.value.isJsonNull }.forEach { (k, v) ->
            val old = kept[k]
            if (v.isJsonObject && old != null && old.isJsonObject) merge(old.asJsonObject, v.asJsonObject) else kept.add(k, v.deepCopy())
        }
    }

    private fun JsonObject.text(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() && it != "0" }

    private fun store(table: Table, records: List<JsonObject>): JsonArray =
        JsonArray().apply { records.forEach { add(table.keep(it)) } }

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
        val tourUsers = request.list("tour_info")
        val tourGoals = tourUsers.flatMap { user ->
            listOfNotNull(
                goal(user, "weight", "weight_goal", "weight_goal_unit", "initial_weight")
                    .takeIf { user.number("weight_goal") > 0 },
                goal(user, "bodyfat", "bodyfat_goal", null, "initial_bodyfat")
                    .takeIf { user.number("bodyfat_goal") > 0 },
            )
        } + request.list("girth_goals").map {
            it.copy("girth_type" to "goal_type", "initial_value" to "init_goal_value", "initial_unit" to "init_goal_unit")
        }
        val main = tourUsers.firstOrNull { it["user_type"]?.asInt == 0 } ?: tourUsers.firstOrNull()
        return JsonObject().apply {
            add("users", store(users, tourUsers.map { user ->
                user.copy("avatar_url" to "avatar").apply { if (get("avatar")?.isJsonNull != false) addProperty("avatar", "") }
            }))
            add("goals", store(goals, tourGoals))
            add("custom_girths", JsonArray())
            add("device_binds", store(deviceBinds, request.list("device_binds").map { it.copy("b_user_id" to "user_id") }))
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
        add("measurements", store(measurements, request.list("measurements").map { it.copy("b_user_id" to "user_id") }))
    }

    /** Girths: each part measured (its "<part>_value" above 0) becomes one girth value; growth records as they are. */
    private fun migrateGirths(request: JsonObject): JsonElement {
        val oldGirths = request.list("girths").map { old ->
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
            add("girths", store(girths, oldGirths))
            add("growth_records", store(growthRecords, request.list("growth_records").map { it.copy("timestamp" to "time_stamp") }))
        }
    }

    private companion object {
        /** Records per pull page. */
        const val PAGE = 50
    }
}
