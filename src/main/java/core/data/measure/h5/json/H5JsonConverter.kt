package core.data.measure.h5.json

import com.google.gson.Gson
import com.google.gson.JsonObject

/** A bean as the JSON object a page gets (its Gson names). */
object H5JsonConverter {
    private val gson = Gson()

    /**
     * A bean that does not serialize to a JSON object, such as a list, throws here.
     */
    fun toJson(bean: Any): JsonObject = gson.toJsonTree(bean).asJsonObject
}
