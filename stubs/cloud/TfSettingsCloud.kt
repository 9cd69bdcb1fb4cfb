/*
 * Stand-in for the maker's cloud (no part of the project; it can't be had here): the calls of TF's
 * settings screens, on CloudServer (its routes, wire format and per-account keeping). Feedback:
 * create_feedback keeps what it is sent (text, picture addresses, type, sender, when it came);
 * list_feedback answers the account's kept feedback in the form TF's list reads it (FeedBackModel:
 * userId, replyId, content, contact, time in seconds, imagePrefix, images); list_previous answers it
 * in the fields TF's message list parses; read_feedback marks the feedback of the user it names as read.
 */
package cloud

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class TfSettingsCloud(cloud: CloudServer) {
    private val feedbacks = cloud.Table("feedbacks", "feedback_id", key = "feedbacks")

    val routes: Array<Pair<String, (JsonObject) -> JsonElement>> = arrayOf(
        "/api/v4/feedbacks/create_feedback" to ::create,
        "/api/v4/feedbacks/list_feedback" to ::list,
        "/api/v4/feedbacks/read_feedback" to ::read,
        "/api/v4/feedbacks/list_previous" to ::previous,
    )

    private fun create(request: JsonObject): JsonElement {
        request.addProperty("time", (System.currentTimeMillis() / 1000).toString())
        return feedbacks.save(request)
    }

    private fun list(request: JsonObject): JsonElement = JsonObject().apply {
        add("feedbacks", JsonArray().apply {
            kept(request).forEach { record ->
                add(JsonObject().apply {
                    addProperty("userId", record.get("user_id")?.asString?.toLongOrNull() ?: 0L)
                    addProperty("replyId", 0)
                    add("content", record.get("content"))
                    add("contact", record.get("contact") ?: record.get("email"))
                    add("time", record.get("time"))
                    addProperty("imagePrefix", "")
                    add("images", JsonArray().apply {
                        record.get("images")?.asString?.split(",")?.filter { it.isNotEmpty() }?.forEach { add(it) }
                    })
                })
            }
        })
    }

    /** The account's kept feedback as SystemMessageActivity parses it: created_timestamp in seconds, file_host and file_paths. */
    private fun previous(request: JsonObject): JsonElement = JsonObject().apply {
        add("previous_ary", JsonArray().apply {
            kept(request).forEach { record ->
                add(JsonObject().apply {
                    addProperty("feedback_id", record.get("feedback_id").asString.toLong())
                    add("created_timestamp", record.get("time"))
                    addProperty("file_host", "")
                    add("content", record.get("content"))
                    add("file_paths", JsonArray().apply {
                        record.get("images")?.asString?.split(",")?.filter { it.isNotEmpty() }?.forEach { add(it) }
                    })
                    listOf("contact", "email").mapNotNull { record.get(it)?.asString }.firstOrNull { it.isNotEmpty() }?.let { addProperty("email", it) }
                    record.get("user_id")?.asString?.toLongOrNull()?.let { addProperty("id", it) }
                })
            }
        })
    }

    private fun read(request: JsonObject): JsonElement {
        val user = request.get("user_id")?.asString
        kept(JsonObject()).filter { it.get("user_id")?.asString == user }.forEach {
            feedbacks.keep(it.deepCopy().apply { addProperty("read_flag", 1) })
        }
        return JsonObject()
    }

    private fun kept(request: JsonObject): List<JsonObject> =
        feedbacks.list(request).asJsonObject.getAsJsonArray("feedbacks").map { it.asJsonObject }
}
