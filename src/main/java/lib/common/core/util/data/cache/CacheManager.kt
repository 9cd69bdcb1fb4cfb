package lib.common.core.util.data.cache

import com.dravanex.oversea.base.BaseApplication

/** The app's cache files (pages and pictures kept for the current language): cleared when the language changes. */
object CacheManager {
    @JvmStatic
    fun clear() {
        // Deletes everything inside cacheDir but keeps the directory itself; if listFiles gives
        // null, nothing happens.
        BaseApplication.instance.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
