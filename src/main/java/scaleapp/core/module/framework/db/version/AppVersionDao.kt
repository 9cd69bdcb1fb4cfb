package scaleapp.core.module.framework.db.version

import com.dravanex.oversea.repository.StorageRepositoryImpl

/** The app version that last ran on this device, kept in the app's settings table. */
class AppVersionDao {
    fun saveVersion(versionName: String) = StorageRepositoryImpl.saveValue(KEY, versionName)

    /**
     * Before any saveVersion this returns the default.
     */
    fun getVersion(): String = StorageRepositoryImpl.getStringValue(KEY, "")

    private companion object {
        const val KEY = "app_version_name"
    }
}
