/*
 * Stand-in for the maker's device-model service (part of its cloud, not in the project): the models
 * it knows are stubs/cloud/device_models.json, one per device family the app's code handles, with
 * the names, internal models and categories the tree gives. It answers the client's model lookup
 * (DeviceStore.fetchDeviceInfo, POST /api/v4/devices/list_latest_devices) with the known models
 * that match a scale name and internal model asked for, each with what the file gives every model
 * (brand, pictures), and the eight-electrode V2 settings. CloudServer routes the call here.
 */
package cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

object DeviceModels {
    /** The data file, read from the project root (where the build and the start command run). */
    private val known: JsonObject by lazy {
        JsonParser.parseString(File("stubs/cloud/device_models.json").readText()).asJsonObject
    }

    private fun JsonObject.text(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    /** The models asked for under internal_models, each matched on scale_name and internal_model. */
    fun listLatestDevices(request: JsonObject): JsonElement {
        val asked = request.getAsJsonArray("internal_models")?.map { it.asJsonObject } ?: emptyList()
        val models = JsonArray()
        known.getAsJsonArray("device_models").map { it.asJsonObject }
            .filter { model -> asked.any { it.text("scale_name") == model.text("scale_name") && it.text("internal_model") == model.text("internal_model") } }
            .forEach { model ->
                models.add(model.deepCopy().apply { remove("family"); known.getAsJsonObject("every_model").entrySet().forEach { add(it.key, it.value) } })
            }
        return JsonObject().apply {
            add("device_models", models)
            add("eight_v2_settings", known["eight_v2_settings"])
        }
    }
}
