package com.torravel.foreign.base.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.torravel.foreign.base.rx.Pipeline
import com.torravel.foreign.base.util.ToastUtils

/**
 * TF's runtime permissions (every PermissionHelper / PermissionManager / PermissionUtils name TF
 * imports points here): a check, and a request that answers once with a PermissionResult (granted
 * when every permission asked for is). Callers reach it statically, through Companion or INSTANCE.
 */
class PermissionRequester {

    companion object {
        @JvmField
        val INSTANCE = PermissionRequester()

        @JvmStatic
        fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

        @JvmStatic
        fun request(activity: FragmentActivity, vararg permissions: String): Pipeline<PermissionResult> {
            // Copies the varargs, so the result keeps the permissions asked for even if the caller
            // reuses its array.
            val asked = arrayOf(*permissions)
            // RxPermissions emits one Boolean per request, true only when every permission is
            // granted, and that becomes the result.
            return Pipeline(RxPermissions(activity).request(*permissions).map { PermissionResult(asked, it) })
        }

        @JvmStatic
        fun requestPermission(activity: FragmentActivity, vararg permissions: String): Pipeline<PermissionResult> =
            request(activity, *permissions)

        @JvmStatic
        fun rxPermission(activity: FragmentActivity, vararg permissions: String): Pipeline<PermissionResult> =
            request(activity, *permissions)

        /** Asks for what the phone reminders (calls, messages) read, when it is not held yet. */
        @JvmStatic
        fun checkPermissions(activity: FragmentActivity) {
            // Only the permissions not held yet are asked for; when both are held, nothing is
            // requested.
            val needed = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS)
                .filter { !isGranted(activity, it) }
            // Empty handlers drop the result, and an error here is swallowed instead of going to
            // RxJava's global error handler.
            if (needed.isNotEmpty()) request(activity, *needed.toTypedArray()).subscribe({}, {})
        }

        /** Tells the user why the denied permission is needed. */
        @JvmStatic
        fun showPermissionTip(activity: Activity, tip: String) {
            ToastUtils.show(activity, tip)
        }
    }
}
