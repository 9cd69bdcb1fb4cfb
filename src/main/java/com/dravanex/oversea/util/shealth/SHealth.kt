/*
 * Wraps one health data store. Callers set the wanted permission keys and then connect, which
 * records which of those keys are already granted. checkPermission answers from that record, and
 * disConnectToSHealth releases the store's service connection.
 */
package com.dravanex.oversea.util.shealth

import android.app.Activity
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionKey

/** Connection to Samsung Health for one activity: its store, the wanted permissions and the weight reporter. */
class SHealth(activity: Activity) {
    val mStore: HealthDataStore? = HealthDataStore(activity)
    private var reporter: WeightUtil? = null
    private var permissions: Set<PermissionKey> = emptySet()
    /**
     * Snapshot of granted keys, refreshed only by a successful connect; changing the key set or a
     * failed connect leaves it as it was.
     */
    private val granted = mutableSetOf<PermissionKey>()

    fun setReporter(weightUtil: WeightUtil) { reporter = weightUtil }

    fun setHealthPermissions(keys: Set<PermissionKey>) { permissions = keys }

    fun connectToSHealth(callback: (Boolean, String) -> Unit) {
        if (mStore?.connectService() == true) {
            val acquired = HealthPermissionManager(mStore).isPermissionAcquired(permissions)
            granted.clear()
            // Only keys the manager reports as true are kept; keys missing from its result count
            // as not granted.
            granted.addAll(permissions.filter { acquired[it] == true })
            callback(true, "")
        } else {
            callback(false, "Samsung Health is not available")
        }
    }

    fun checkPermission(key: PermissionKey): Boolean = key in granted

    fun disConnectToSHealth() { mStore?.disconnectService() }
}
