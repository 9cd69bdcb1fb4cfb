/*
 * Picks the Bluetooth-related runtime permissions by platform mode. When BleUtils reports Android
 * 12 mode, these are scan, connect and advertise. Otherwise they are fine and coarse location. The
 * check, request and list methods each repeat the same two sets, so a change to one branch must be
 * mirrored in the other two methods to keep them in agreement.
 */
package com.dravanex.oversea.permission

import android.Manifest
import android.app.Activity
import com.dravanex.qnble.utils.BleUtils
import io.reactivex.Observable

object BlePermissionCenter {

    /**
     * True only when every permission of the chosen set is granted; the && chain stops at the
     * first one that is not.
     */
    fun hasBlePermission(activity: Activity): Boolean {
        return if (BleUtils.isRunOnAndroid12Mode(activity)) {
            PermissionTools.isGranted(
                activity,
                Manifest.permission.BLUETOOTH_SCAN
            ) && PermissionTools.isGranted(
                activity, Manifest.permission.BLUETOOTH_CONNECT
            )
                    && PermissionTools.isGranted(
                activity,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
        } else {
            PermissionTools.isGranted(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && PermissionTools.isGranted(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }

    /**
     * Returns the RxPermissions request stream for the same set the check above uses.
     */
    fun requestBlePermission(activity: Activity): Observable<Boolean> {
        return if (BleUtils.isRunOnAndroid12Mode(activity)) {
            PermissionTools.requestPermissions(
                activity,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
        } else {
            PermissionTools.requestPermissions(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    /**
     * Gives the same set as a plain array for callers that check or request it themselves.
     */
    fun blePermission(activity: Activity): Array<out String> {
        return if (BleUtils.isRunOnAndroid12Mode(activity)) {
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }
}
