package scaleapp.core.module.framework.app.info

import android.content.Context
import android.content.pm.PackageInfo
import com.torravel.foreign.base.config.AppConfig

/** The running app's version: the one read from the package manager once (versionName) and the build's own. */
object AppInfo {
    /** The build's version (the one the screens store as key_version_code). */
    const val CURRENT_VERSION_CODE: String = AppConfig.VERSION_NAME

    /**
     * Same value as CURRENT_VERSION_CODE: both hold the build's VERSION_NAME, which is a name and
     * not a number.
     */
    const val VERSION_CODE: String = AppConfig.VERSION_NAME

    @JvmField
    var versionName: String? = null

    /**
     * Null if the package manager throws; versionName is not set here.
     */
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
}
