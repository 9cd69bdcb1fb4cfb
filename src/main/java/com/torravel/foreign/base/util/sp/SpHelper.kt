package com.torravel.foreign.base.util.sp

import android.content.SharedPreferences
import com.dravanex.oversea.repository.StorageRepositoryImpl

/**
 * TF's key-value settings, kept in the app's one settings table (StorageRepositoryImpl): a value
 * is stored under its key and a user id, where 0 (or an empty id) means "not tied to a user", and
 * the flag marks a value that logging out clears. The SharedPreferences view (getInstance(),
 * edit(), sharedPreferences) reads and writes the same rows, user-independent.
 */
object SpHelper {

    /**
     * Returns the object itself, for Java callers of SpHelper.getInstance().getX(...).
     */
    @JvmStatic
    fun getInstance(): SpHelper = this

    /**
     * Long 0, Int 0 and null all map to the empty id, so they share the user-independent row. Any
     * other type becomes its own id, so a String "0" is a different row.
     */
    private fun uid(userId: Any?): String = when (userId) {
        null -> ""
        is Long -> if (userId == 0L) "" else userId.toString()
        is Int -> if (userId == 0) "" else userId.toString()
        else -> userId.toString()
    }

    /**
     * A missing row gives null, so each getter falls back to its default.
     */
    private fun raw(key: String, userId: Any?): String? = StorageRepositoryImpl.fetchConfig(key, uid(userId))?.value

    @JvmOverloads
    fun getString(key: String, defaultValue: String?, userId: Any? = 0L): String? = raw(key, userId) ?: defaultValue

    /** The older form whose third argument asked for the user-independent row, the only one it reads. */
    fun getString(key: String, defaultValue: String?, @Suppress("UNUSED_PARAMETER") shared: Boolean): String? =
        getString(key, defaultValue, 0L)

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int, userId: Any? = 0L): Int = raw(key, userId)?.toIntOrNull() ?: defaultValue

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long, userId: Any? = 0L): Long = raw(key, userId)?.toLongOrNull() ?: defaultValue

    @JvmOverloads
    fun getFloat(key: String, defaultValue: Float, userId: Any? = 0L): Float = raw(key, userId)?.toFloatOrNull() ?: defaultValue

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean, userId: Any? = 0L): Boolean =
        raw(key, userId)?.let { java.lang.Boolean.parseBoolean(it) } ?: defaultValue

    /** Reads the value in the type of the default (String, Int, Long, Float or Boolean). */
    @JvmOverloads
    fun getValue(key: String, defaultValue: Any, userId: Any? = 0L): Any = when (defaultValue) {
        is Boolean -> getBoolean(key, defaultValue, userId)
        is Int -> getInt(key, defaultValue, userId)
        is Long -> getLong(key, defaultValue, userId)
        is Float -> getFloat(key, defaultValue, userId)
        else -> getString(key, defaultValue.toString(), userId) ?: defaultValue
    }

    /** Stores the value; cleanLogout 1 marks it to be cleared when the user logs out. */
    @JvmOverloads
    fun putValue(key: String, value: Any?, userId: Any? = 0L, cleanLogout: Int = 0) {
        // Putting null deletes the row, so a later read returns the default.
        if (value == null) StorageRepositoryImpl.deleteValueByKey(key, uid(userId))
        else StorageRepositoryImpl.saveValue(key, value, uid(userId), cleanLogout)
    }

    @JvmOverloads
    fun put(key: String, value: Any?, userId: Any? = 0L, cleanLogout: Int = 0) = putValue(key, value, userId, cleanLogout)

    @JvmOverloads
    fun save(key: String, value: Any?, userId: Any? = 0L, cleanLogout: Int = 0) = putValue(key, value, userId, cleanLogout)

    @JvmOverloads
    fun putString(key: String, value: String?, userId: Any? = 0L, cleanLogout: Int = 0) = putValue(key, value, userId, cleanLogout)

    @JvmOverloads
    fun putInt(key: String, value: Int, userId: Any? = 0L, cleanLogout: Int = 0) = putValue(key, value, userId, cleanLogout)

    @JvmOverloads
    fun putLong(key: String, value: Long, userId: Any? = 0L, cleanLogout: Int = 0) = putValue(key, value, userId, cleanLogout)

    @JvmOverloads
    fun putBoolean(key: String, value: Boolean, userId: Any? = 0L, cleanLogout: Int = 0) = putValue(key, value, userId, cleanLogout)

    /** Stores a flag under the key (the screens' "shown once" marks). */
    fun start(key: String, value: Boolean, userId: Any?) = putValue(key, value, userId)

    /** Reads a flag stored with start. */
    fun isWithChecked(key: String, defaultValue: Boolean, userId: Any?): Boolean = getBoolean(key, defaultValue, userId)

    @JvmOverloads
    fun remove(key: String, userId: Any? = 0L) = StorageRepositoryImpl.deleteValueByKey(key, uid(userId))

    /** Values are written as they are put; kept for callers that end a batch of puts with it. */
    fun apply() {}

    /**
     * One instance for the process, so its listeners stay registered until unregistered.
     */
    val sharedPreferences: SharedPreferences = StoragePreferences()

    fun edit(): SharedPreferences.Editor = sharedPreferences.edit()

    fun getEditor(): SharedPreferences.Editor = edit()

    /** The editor of the user-independent values (the same rows as edit()). */
    fun getGlobalEditor(): SharedPreferences.Editor = edit()

    /** The editor of the wristband's settings (the same rows as edit()). */
    fun getWristEditor(): SharedPreferences.Editor = edit()

    /** The older form that read the global (user-independent) value, the only one kept. */
    fun getGlobalString(key: String, defaultValue: String?, @Suppress("UNUSED_PARAMETER") global: Boolean): String? =
        getString(key, defaultValue, 0L)

    /** A SharedPreferences over the user-independent rows of the settings table. */
    private class StoragePreferences : SharedPreferences {
        private val listeners = mutableSetOf<SharedPreferences.OnSharedPreferenceChangeListener>()

        // Always an empty map, never the stored rows.
        override fun getAll(): MutableMap<String, *> = mutableMapOf<String, Any>()
        override fun getString(key: String, defValue: String?): String? = SpHelper.getString(key, defValue)
        override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
            SpHelper.getString(key, null)?.split('\u0000')?.toMutableSet() ?: defValues
        override fun getInt(key: String, defValue: Int): Int = SpHelper.getInt(key, defValue)
        override fun getLong(key: String, defValue: Long): Long = SpHelper.getLong(key, defValue)
        override fun getFloat(key: String, defValue: Float): Float = SpHelper.getFloat(key, defValue)
        override fun getBoolean(key: String, defValue: Boolean): Boolean = SpHelper.getBoolean(key, defValue)
        override fun contains(key: String): Boolean = StorageRepositoryImpl.fetchConfig(key) != null
        override fun edit(): SharedPreferences.Editor = Editor()
        override fun registerOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener) { listeners.add(l) }
        override fun unregisterOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener) { listeners.remove(l) }

        inner class Editor : SharedPreferences.Editor {
            /**
             * LinkedHashMap keeps the order in which keys were first put, so commit writes and
             * notifies in that order. A later put to a key replaces its value but keeps its place.
             */
            private val changes = LinkedHashMap<String, Any?>()
            override fun putString(key: String, value: String?) = apply { changes[key] = value }
            override fun putStringSet(key: String, values: MutableSet<String>?) = apply { changes[key] = values?.joinToString("\u0000") }
            override fun putInt(key: String, value: Int) = apply { changes[key] = value }
            override fun putLong(key: String, value: Long) = apply { changes[key] = value }
            override fun putFloat(key: String, value: Float) = apply { changes[key] = value }
            override fun putBoolean(key: String, value: Boolean) = apply { changes[key] = value }
            /**
             * null marks the key for deletion; commit's putValue deletes the row.
             */
            override fun remove(key: String) = apply { changes[key] = null }
            /** Drops the changes not yet committed; stored rows stay. */
            override fun clear() = apply { changes.clear() }
            override fun commit(): Boolean {
                for ((k, v) in changes) {
                    // Each change is written on its own. If one throws, the earlier ones stay
                    // stored and the pending changes are kept.
                    SpHelper.putValue(k, v)
                    // Listeners hear each key right after it is written, on the calling thread.
                    listeners.forEach { it.onSharedPreferenceChanged(this@StoragePreferences, k) }
                }
                changes.clear()
                return true
            }
            /**
             * Writes at once on the calling thread, unlike the platform's asynchronous apply.
             */
            override fun apply() { commit() }
        }
    }
}
