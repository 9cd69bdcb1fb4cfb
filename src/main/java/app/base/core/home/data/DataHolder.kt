package app.base.core.home.data

/** What the main screen's tabs share while it is open: the values put under a key. */
class DataHolder {

    /**
     * A repeated key replaces its value; an unknown key reads as null.
     */
    private val values = HashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        values[key] = value
    }

    fun get(key: String): Any? = values[key]
}
