/*
 * Stand-in for the maker's cloud, its drinking types (no part of the project): the kinds of drink the
 * server offers are its own data, kept in drinking_types.json beside this file, with their images
 * (plain placeholders) under drinking_types/. CloudServer answers list_drinking_type with them and
 * serves the images at the addresses it gives.
 */
package cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URL

class DrinkingTypes(private val url: String) {

    /** list_drinking_type: every type of the data file, its image names made addresses on this server. */
    @Suppress("UNUSED_PARAMETER")
    fun list(request: JsonObject): JsonElement = JsonObject().apply {
        add("list", JsonArray().apply {
            JsonParser.parseString(File(DIR, "drinking_types.json").readText()).asJsonArray.forEach { type ->
                IMAGES.forEach { key -> type.asJsonObject.addProperty(key, URL(URL(url), type.asJsonObject[key].asString).toString()) }
                add(type)
            }
        })
    }

    companion object {
        private val DIR = File("stubs/cloud")
        private val IMAGES = listOf("thumbnail_image_url", "detail_image_url", "selected_detail_image_url")

        /** Answers a request for one of the types' images; false for any other request. */
        fun serveImage(exchange: HttpExchange): Boolean {
            val name = exchange.requestURI.path.removePrefix("/drinking_types/")
            val file = File(DIR, "drinking_types/$name")
            if (name == exchange.requestURI.path || name.contains('/') || !file.isFile) return false
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, file.length())
            exchange.responseBody.use { it.write(file.readBytes()) }
            return true
        }
    }
}
