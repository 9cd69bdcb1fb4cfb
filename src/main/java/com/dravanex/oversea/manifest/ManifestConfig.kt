package com.dravanex.oversea.manifest

import android.content.pm.PackageManager
import com.dravanex.oversea.base.BaseApplication

/**
 * What the manifest turns on for this build: the function modules, from the application's
 * "FUNCTION_MODULES" meta-data (names separated by commas).
 */
object ManifestConfig {

    /**
     * Read once, on first use, so the application instance must exist by then. Without the
     * meta-data, or with an empty value, the list is empty.
     */
    val functionModules: List<String> by lazy {
        val app = BaseApplication.instance
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        // Example: " a, ,b " gives [a, b].
        info.metaData?.getString("FUNCTION_MODULES")
            ?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?: emptyList()
    }
}
