/*
 * Maps a string key naming a permission or a device switch to an authorization status string for
 * an activity. Each key's check is delegated to PermissionCenter. Callers pass one of the key
 * constants and read back one of the status constants, or null.
 */
package com.yolanda.jsbridgelib.util

import android.app.Activity
import com.yolanda.jsbridgelib.permission.PermissionCenter

object PermissionUtils {

    const val STORAGE = "storage"
    const val ALBUM = "album"
    const val CAMERA = "camera"
    const val MICRO_PHONE = "microphone"
    const val BLUETOOTH_SERVICE = "bluetooth_service"
    const val BLUETOOTH_PERMISSION = "bluetooth_permission"
    const val LOCATION_PERMISSION = "location_permission"
    const val LOCATION_SERVICE = "location_service"

    const val STATUS_AUTHORIZED = "authorized"
    const val STATUS_UNAUTHORIZED = "unauthorized"
    const val STATUS_DENIED = "denied"

    //获取权限的授权状态
    fun getAuthorizeStatus(activity: Activity, authorize: String): String? {
        // Each known key yields STATUS_AUTHORIZED when its check passes and STATUS_UNAUTHORIZED
        // otherwise. STORAGE and ALBUM share the storage check. Any other key, including a typo,
        // falls to null, so callers must handle null.
        return when (authorize) {
            BLUETOOTH_PERMISSION -> if (PermissionCenter.hasBlueToothPermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            STORAGE, ALBUM -> if (PermissionCenter.hasStoragePermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            CAMERA -> if (PermissionCenter.hasCameraPermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            LOCATION_PERMISSION -> if (PermissionCenter.hasLocationPermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            // The two service keys test whether location or Bluetooth is switched on, not whether
            // a permission is granted.
            LOCATION_SERVICE -> if (PermissionCenter.isLocationSwitchOn(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            BLUETOOTH_SERVICE -> if (PermissionCenter.isBlueToothSwitchOn(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            MICRO_PHONE -> if (PermissionCenter.hasRecordAudioPermission(activity)) STATUS_AUTHORIZED else STATUS_UNAUTHORIZED
            else -> null
        }
    }

}
