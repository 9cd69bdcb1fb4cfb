/*
 * Wraps RxPermissions for checking and requesting runtime permissions, both as plain functions and
 * as Activity extensions. Every helper casts the Activity to FragmentActivity, so any other
 * Activity type fails with ClassCastException. applyAllPermission runs once per process and asks
 * for storage and location, or only location from SDK 33. It then tries to enable the Bluetooth
 * adapter. The PermissionState variant writes isGranted and needRationale onto the object it gets
 * and emits that same object.
 */
package com.dravanex.oversea.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yolanda.kitchen.util.permission.PermissionState
import io.reactivex.Observable
import com.dravanex.qnble.utils.BleUtils

object PermissionTools {

    fun isGranted(activity: Activity, permission: String): Boolean {
        val rxPermissions = RxPermissions(activity as FragmentActivity)
        return rxPermissions.isGranted(permission)
    }

    fun isForbiddenApply(activity: Activity, permission: String): Boolean {
        return !activity.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * Empty input returns true; otherwise returns false at the first permission not granted.
     */
    fun isAllGranted(activity: Activity, vararg permissions: String): Boolean {
        permissions.forEach {
            val rxPermissions = RxPermissions(activity as FragmentActivity)
            if (!rxPermissions.isGranted(it)) {
                return false
            }
        }
        return true
    }

    fun requestPermissions(
        activity: Activity,
        vararg permissions: String
    ): Observable<Boolean> {
        val rxPermissions = RxPermissions(activity as FragmentActivity)
        return rxPermissions.request(*permissions)
    }

    /**
     * Lives in an object, so the flag holds for the whole process; it is set before the request so
     * repeated calls return at once.
     */
    private var hasApply = false
    @SuppressLint("MissingPermission", "CheckResult")
    fun applyAllPermission(activity: Activity) {
        if (hasApply) {
            return
        }
        hasApply = true
        var permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // From SDK 33 the storage entries are dropped and only location is requested.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        // The granted value is ignored: the adapter enable is attempted on emission whatever the
        // result, and skipped when no adapter is returned.
        requestPermissions(activity, *permissions).subscribe {
            BleUtils.getBluetoothAdapter(activity)?.enable()
        }
    }

    fun Activity.rxGranted(permission: String): Boolean {
        val rxPermission = RxPermissions(this as FragmentActivity)
        return rxPermission.isGranted(permission)
    }

    fun Activity.rxPermission(permission: String): Observable<PermissionState> {
        return rxPermission(PermissionState(permission))
    }

    fun Activity.rxPermissions(vararg permissions: String): Observable<Boolean> {
        val rxPermission = RxPermissions(this as FragmentActivity)
        return rxPermission.request(*permissions)
    }

    fun Activity.rxPermission(permission: PermissionState): Observable<PermissionState> {
        val rxPermission = RxPermissions(this as FragmentActivity)
        // isGranted is written in the first flatMap, before the rationale lookup, so the emitted
        // object carries both fields.
        return rxPermission.request(permission.name).flatMap { granted ->
            permission.isGranted = granted
            // On denial, asks whether a rationale should be shown; on grant, emits false so
            // needRationale ends up false.
            if (!granted) {
                rxPermission.shouldShowRequestPermissionRationale(
                    this,
                    permission.name
                )
            } else {
                Observable.create<Boolean> {
                    it.onNext(false)
                    it.onComplete()
                }
            }
        }.flatMap { alwaysDenied ->
            permission.needRationale = alwaysDenied
            // Emits the same mutated PermissionState once and completes.
            Observable.create<PermissionState> {
                it.onNext(permission)
                it.onComplete()
            }
        }
    }

}
