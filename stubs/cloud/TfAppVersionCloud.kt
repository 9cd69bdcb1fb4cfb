/*
 * Stand-in for the maker's cloud (no part of the project; it can't be had here): the app's version
 * check (the upgrade servlet's endpoint /api/main/check_version, which TF's main screen asks through
 * OV's UpgradeStore). It keeps the app releases it is given (none: no update) and answers the newest
 * one above the app_revision the client sends, as OV's VersionData reads it
 * (exit_latest_html_version 1 and latest_html_version with its version_number and download_url),
 * or exit_latest_html_version 0 when the client has the newest.
 */
package cloud

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList

class TfAppVersionCloud {

    /** An app release: its version name ("2.48.0") and where its package is downloaded. */
    class Release(val version: String, val downloadUrl: String)

    val releases = CopyOnWriteArrayList<Release>()

    /** The version check's answer, or null for another endpoint of the servlet. */
    fun checkVersion(params: JsonObject): JsonElement? {
        if (params["endpoint"]?.asString != "/api/main/check_version") return null
        val current = params["app_revision"]?.asString ?: "0"
        val newest = releases.filter { compare(it.version, current) > 0 }.maxWithOrNull { a, b -> compare(a.version, b.version) }
        return JsonObject().apply {
            addProperty("exit_latest_html_version", if (newest == null) 0 else 1)
            newest?.let {
                add("latest_html_version", JsonObject().apply {
                    addProperty("version_number", it.version)
                    addProperty("download_url", it.downloadUrl)
                    addProperty("silent_update", 0)
                })
            }
        }
    }

    /** Version names compared part by part as numbers ("2.10.0" is above "2.9.1"). */
    private fun compare(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d
        }
        return 0
    }
}
