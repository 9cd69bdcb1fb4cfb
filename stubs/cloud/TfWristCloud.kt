/*
 * Stand-in for the maker's wristband firmware service (part of its cloud, not in the project): it
 * keeps the firmware releases it is given in memory (a band's internal model, a revision, the zip)
 * and answers TF's firmware check (WristApi, GET /api/v4/wristbands/show_wristband_upgrade: brand,
 * internal model, the band's revision) with the newest release for that model above the band's
 * revision, its zip's address on a small file server of its own on this machine; with none newer it
 * answers latest_flag true and no release. It also keeps the band's day records it is given per user
 * (steps, sleep, heart rate: "active_data", "sleep_data", "heart_data", each with its "date") and
 * answers a user's wristband history (GET /api/v4/wristbands/list_health_data: user_id, end_date)
 * with that user's records up to end_date, newest first. CloudServer routes the calls here.
 */
package cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

object TfWristCloud {

    class Firmware(val brandName: String, val internalModel: String, val revision: Int, val zip: ByteArray) {
        val path get() = "/wrist_firmwares/$internalModel/$revision.zip"
    }

    val firmwares = CopyOnWriteArrayList<Firmware>()

    /** A day record of the band for user [userId]; [kind] is "active_data", "sleep_data" or "heart_data". */
    class Day(val userId: Long, val kind: String, val record: JsonObject)

    val days = CopyOnWriteArrayList<Day>()

    val routes: Array<Pair<String, (JsonObject) -> JsonElement>>
        get() = arrayOf(
            "/api/v4/wristbands/show_wristband_upgrade" to ::showUpgrade,
            "/api/v4/wristbands/list_health_data" to ::listHealthData,
        )

    fun listHealthData(request: JsonObject): JsonElement {
        val userId = request.get("user_id")?.asLong
        val end = request.get("end_date")?.takeIf { !it.isJsonNull }?.asString
        return JsonObject().apply {
            listOf("active_data", "sleep_data", "heart_data").forEach { kind ->
                add(kind, JsonArray().apply {
                    days.filter { it.userId == userId && it.kind == kind }.map { it.record }
                        .filter { end == null || it.get("date").asString <= end }
                        .sortedByDescending { it.get("date").asString }.forEach { add(it) }
                })
            }
        }
    }

    private val files: HttpServer by lazy {
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/wrist_firmwares/") { exchange ->
                val zip = firmwares.firstOrNull { it.path == exchange.requestURI.path }?.zip
                exchange.sendResponseHeaders(if (zip == null) 404 else 200, zip?.size?.toLong() ?: -1)
                exchange.responseBody.use { out -> zip?.let { out.write(it) } }
            }
            start()
        }
    }

    fun showUpgrade(request: JsonObject): JsonElement {
        val model = request.get("internal_model")?.asString
        val revision = request.get("revision")?.asInt ?: 0
        val newest = firmwares.filter { it.internalModel == model && it.revision > revision }.maxByOrNull { it.revision }
        return JsonObject().apply {
            addProperty("latest_flag", newest == null)
            if (newest != null) add("wristband_upgrade", JsonObject().apply {
                addProperty("brand_name", newest.brandName)
                addProperty("internal_model", newest.internalModel)
                addProperty("revision", newest.revision)
                addProperty("pre_revision", revision)
                addProperty("download_url", "http://127.0.0.1:${files.address.port}${newest.path}")
            })
        }
    }
}
