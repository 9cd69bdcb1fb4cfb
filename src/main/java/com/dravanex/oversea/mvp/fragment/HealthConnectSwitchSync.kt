/*
 * Applies a requested on or off state for Health Connect syncing. Turning it off revokes all
 * permissions, stores 0 under the switch key and reports the disabled status to the listener.
 * Turning it on stores 1 and reports enabled only when a permission check passes; otherwise it
 * asks for the permissions instead.
 */
package com.dravanex.oversea.mvp.fragment

import com.dravanex.healthconnect.HealthConnect
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.ThirdUploadManager
import com.dravanex.oversea.util.healthconnect.HealthConnectSync

internal suspend fun syncHealthConnectSwitch(status: Int) {
    if (status == ThirdUploadManager.STATUS_DISABLE) {
        HealthConnect.revokeAllPermissions()
        StorageRepositoryImpl.saveValue(
            "HEALTH_CONNECT_SWITCH", 0, "", 1
        )
        ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
    } else {
        // The loop stops at the first permission that is granted, so one grant is enough to set
        // this flag despite its name. An empty permission list leaves it false.
        var checkAllPermissionsGranted = false
        val permissions = HealthConnectSync.getPermissions()
        if (permissions.isNotEmpty()) {
            for (permission in permissions) {
                if (HealthConnect.checkPermission(
                        permission
                    )
                ) {
                    checkAllPermissionsGranted = true
                    break
                }
            }
        }
        if (checkAllPermissionsGranted) {
            StorageRepositoryImpl.saveValue(
                "HEALTH_CONNECT_SWITCH", 1, "", 1
            )
            ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_ENABLE)
        } else {
            // Neither the switch value nor the listener is touched on this path.
            HealthConnect.requestPermissions(HealthConnectSync.getPermissions())
        }
    }
}
