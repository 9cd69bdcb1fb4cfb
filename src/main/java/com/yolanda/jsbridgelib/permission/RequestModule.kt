/*
 * Wraps runtime permission requests and settings-screen launches for a FragmentActivity as default
 * methods that callers mix in. Each request method picks a permission set, sometimes based on a
 * platform check on the activity, and passes it to the private requestPermissions. That method
 * turns the PermissionX callback into an Observable<Boolean>. The go*Setting methods only start
 * intents and return nothing, so callers cannot tell what the user did there.
 */
package com.yolanda.jsbridgelib.permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import io.reactivex.Observable

interface RequestModule {

    fun requestStoragePermission(activity: FragmentActivity): Observable<Boolean> {
        // When the activity's Android 13 check passes, no storage permission is requested and true
        // is emitted at once.
        return if (activity.isRunOnAndroid13AndHigher()) {
            Observable.just(true)
        } else {
            requestPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    fun requestSpeechModulePermission(activity: FragmentActivity): Observable<Boolean> {
        return requestPermissions(activity, Manifest.permission.RECORD_AUDIO)
    }

    fun requestScanAndConnectPermission(activity: FragmentActivity): Observable<Boolean> {
        // When the Android 12 check passes, the three Bluetooth permissions are requested;
        // otherwise it requests the same coarse and fine location pair as
        // requestLocationPermission.
        return if (activity.isRunOnAndroid12AndHigher()) {
            requestPermissions(activity, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        } else {
            requestPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    fun requestPhoneInfoPermission(activity: FragmentActivity): Observable<Boolean> {
        return requestPermissions(activity, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE)
    }

    fun requestReadSmsPermission(activity: FragmentActivity): Observable<Boolean> {
        return requestPermissions(activity, Manifest.permission.READ_SMS)
    }

    fun requestCameraPermission(activity: FragmentActivity): Observable<Boolean> {
        return requestPermissions(activity, Manifest.permission.CAMERA)
    }

    fun requestLocationPermission(activity: FragmentActivity): Observable<Boolean> {
        return requestPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun goDetailSetting(activity: FragmentActivity) {
        // The package: URI points the settings screen at this app's own details page.
        val uri = Uri.parse("package:" + activity.packageName)
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    fun goScheduleExactAlarmSetting(activity: FragmentActivity) {
        // When the Android 12 check fails, this method does nothing.
        if (activity.isRunOnAndroid12AndHigher()) {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            activity.startActivity(intent)
        }
    }

    fun goNotificationSetting(activity: FragmentActivity) {
        val intent = Intent()
        if (activity.isRunOnAndroid8AndHigher()) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }
        // If starting the notification settings intent throws, the same intent is reused with the
        // app details action and a package URI; an exception from that second start reaches the
        // caller.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        }
    }

    fun goBlueToothSetting(activity: FragmentActivity) {
        activity.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    fun goLocationSetting(activity: FragmentActivity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * Emits true only when PermissionX reports all granted and the granted list is non-empty, so
     * an empty granted list gives false.
     */
    private fun requestPermissions(activity: FragmentActivity, vararg permissions: String): Observable<Boolean> {
        // The request starts on each subscription, not when this method is called, and the
        // callback's result is emitted through onNext.
        return Observable.create { ob ->
            PermissionX.init(activity).permissions(*permissions).request { allGranted, grantedList, _ ->
                ob.onNext(allGranted && grantedList.isNotEmpty())
            }
        }
    }

}
