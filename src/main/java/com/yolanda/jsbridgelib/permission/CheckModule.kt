/*
 * Checks runtime permissions and system switches, and each check logs its Boolean result under
 * PermissionCenter.TAG. Runtime grants are read through PermissionX, while the switches are read
 * from system services and secure settings. Several checks group related permissions and require
 * every one of them. The Bluetooth, exact-alarm and storage checks first branch on the SDK level.
 * Each method takes a Context, keeps no state and can be called in any order, and PermissionCenter
 * exposes all of them through one object.
 */
package com.yolanda.jsbridgelib.permission

import android.Manifest
import android.app.AlarmManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

import com.permissionx.guolindev.PermissionX
import com.dravanex.base.qnlogutils.QNLoggerUtils

interface CheckModule {

    /**
     * Below Android 12 (per isRunOnAndroid12AndHigher, which needs both device and target SDK at S
     * or above) the result stays true and no permission is queried. On 12 and above, scan, connect
     * and advertise must all be granted.
     */
    fun hasBlueToothPermission(context: Context): Boolean {
        var hasBlueToothPermission = true
        if (context.isRunOnAndroid12AndHigher()) {
            val hasBlueToothScanPermission =
                hasPermission(context, BLUETOOTH_SCAN).toString()
            QNLoggerUtils.recordLog(
                PermissionCenter.TAG,
                "hasBlueToothScanPermission: $hasBlueToothScanPermission"
            )
            val hasBlueToothConnectPermission =
                hasPermission(context, BLUETOOTH_CONNECT).toString()
            QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasBlueToothPermission: $hasBlueToothConnectPermission")
            val hasBlueToothAdvertisePermission =
                hasPermission(context, BLUETOOTH_ADVERTISE).toString()
            QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasBlueToothPermission: $hasBlueToothAdvertisePermission")

            hasBlueToothPermission = hasBlueToothScanPermission.toBoolean()
                    && hasBlueToothConnectPermission.toBoolean()
                    && hasBlueToothAdvertisePermission.toBoolean()
        }
        QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasBlueToothPermission: $hasBlueToothPermission")

        return hasBlueToothPermission
    }

    fun hasCameraPermission(context: Context): Boolean {
        val hasCameraPermission = hasPermission(context, CAMERA).toString()
        QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasCameraPermission: $hasCameraPermission")
        return hasCameraPermission.toBoolean()
    }

    /**
     * Coarse and fine location must both be granted. Because && short-circuits, fine is not
     * queried when coarse is missing.
     */
    fun hasLocationPermission(context: Context): Boolean {
        val hasLocationPermission = hasPermission(
            context,
            ACCESS_COARSE_LOCATION
        ) && hasPermission(context, ACCESS_FINE_LOCATION)
        QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasLocationPermission: $hasLocationPermission")
        return hasLocationPermission
    }

    /**
     * Every permission query in this interface funnels through here, so PermissionX.isGranted is
     * the single source of runtime grant state.
     */
    private fun hasPermission(context: Context, permission: String): Boolean {
        return PermissionX.isGranted(context, permission)
    }

    /**
     * All three phone permissions are required; the first one missing ends the chain.
     */
    fun hasPhoneInfoPermission(context: Context): Boolean {
        val hasPhoneInfoPermission = hasPermission(
            context,
            READ_PHONE_STATE
        ) && hasPermission(
            context,
            READ_CALL_LOG
        ) && hasPermission(context, CALL_PHONE)
        QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasPhoneInfoPermission: $hasPhoneInfoPermission")
        return hasPhoneInfoPermission
    }

    fun hasReadSmsPermission(context: Context): Boolean {
        val hasReadSmsPermission = hasPermission(context, READ_SMS).toString()
        QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasReadSmsPermission: $hasReadSmsPermission")
        return hasReadSmsPermission.toBoolean()
    }

    fun hasRecordAudioPermission(context: Context): Boolean {
        val hasRecordAudioPermission = hasPermission(context, Manifest.permission.RECORD_AUDIO).toString()
        QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasRecordAudioPermission: $hasRecordAudioPermission")
        return hasRecordAudioPermission.toBoolean()
    }

    /**
     * On 12 and above the answer comes from AlarmManager.canScheduleExactAlarms, and a missing
     * AlarmManager counts as false. Below 12 it is always true.
     */
    fun hasScheduleExactAlarmPermission(context: Context): Boolean {
        val hasScheduleExactAlarmPermission =
            if (context.isRunOnAndroid12AndHigher()) {
                ((context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.canScheduleExactAlarms() ?: false)
                    .toString().toBoolean()
            } else {
                true.toString().toBoolean()
            }
        QNLoggerUtils.recordLog(
            PermissionCenter.TAG,
            "hasScheduleExactAlarmPermission: $hasScheduleExactAlarmPermission"
        )
        return hasScheduleExactAlarmPermission
    }

    /**
     * On 13 and above it returns true without any query. Below 13, write and read external storage
     * are both queried and logged, then must both be granted.
     */
    fun hasStoragePermission(context: Context): Boolean {
        return if (context.isRunOnAndroid13AndHigher()) {
            val hasReadPermission = true.toString()
            QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasReadPermission: $hasReadPermission")
            hasReadPermission.toBoolean()
        } else {
            val hasWriteExternalStoragePermission =
                hasPermission(context, WRITE_EXTERNAL_STORAGE).toString()
            QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasWritePermission: $hasWriteExternalStoragePermission")
            val hasReadExternalStoragePermission =
                hasPermission(context, READ_EXTERNAL_STORAGE).toString()
            QNLoggerUtils.recordLog(PermissionCenter.TAG, "hasReadPermission: $hasReadExternalStoragePermission")
            (hasWriteExternalStoragePermission.toBoolean()
                    && hasReadExternalStoragePermission.toBoolean())
        }
    }

    /**
     * STATE_TURNING_ON also counts as on. With no BluetoothManager or adapter, both comparisons
     * see null and the result is false.
     */
    fun isBlueToothSwitchOn(context: Context): Boolean {
        val adapter = (context
            .getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        val isBlueToothSwitchOn = adapter?.isEnabled == true ||
                adapter?.state == BluetoothAdapter.STATE_TURNING_ON
        QNLoggerUtils.recordLog(PermissionCenter.TAG, "isBlueToothSwitchOn: $isBlueToothSwitchOn")
        return isBlueToothSwitchOn
    }

    /**
     * Any mode other than LOCATION_MODE_OFF counts as on. If the setting is missing, the exception
     * is printed and the result stays false.
     */
    fun isLocationSwitchOn(context: Context): Boolean {
        var isLocationSwitchOn = false
        try {
            val locationMode =
                Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.LOCATION_MODE
                )
            isLocationSwitchOn = locationMode != Settings.Secure.LOCATION_MODE_OFF
        } catch (exception: Settings.SettingNotFoundException) {
            exception.printStackTrace()
        }
        QNLoggerUtils.recordLog(PermissionCenter.TAG, "isLocationSwitchOn: $isLocationSwitchOn")
        return isLocationSwitchOn
    }

    /**
     * The setting holds colon-separated flattened component names. For example,
     * "a.b/.Svc:com.app/.L" with packageName com.app returns true at the second entry. Entries
     * that cannot be parsed are skipped, and an empty or null setting gives false. This check
     * writes no log.
     */
    fun isNotificationServiceSwitchOn(context: Context): Boolean {
        val packageName = context.packageName
        val flat = Settings.Secure.getString(
            context.contentResolver,
            "enabled_notification_listeners"
        )
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (name in names) {
                val componentName =
                    ComponentName.unflattenFromString(name)
                if (componentName != null) {
                    if (TextUtils.equals(
                            packageName,
                            componentName.packageName
                        )
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * This FragmentActivity extension is declared inside the interface, so it is callable only
     * within a CheckModule receiver scope. It is true only when the permission is not granted and
     * a rationale should be shown. It is false when the permission is granted, and also when it
     * was never requested or was denied permanently.
     */
    fun FragmentActivity.isOnlyRefusePermissionRequest(permission: String): Boolean {
        val hasPermission = hasPermission(this, permission).toString().toBoolean()
        val showRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(this, permission).toString()
                .toBoolean()
        return !hasPermission && showRationale
    }

    /**
     * Reflects whether the app's notifications are enabled as a whole, as reported by
     * NotificationManagerCompat.
     */
    fun isSendNotificationSwitchOn(context: Context): Boolean {
        val isNotificationSwitchOn =
            NotificationManagerCompat.from(context).areNotificationsEnabled().toString()
                .toBoolean()
        QNLoggerUtils.recordLog(PermissionCenter.TAG, "isNotificationSwitchOn: $isNotificationSwitchOn")
        return isNotificationSwitchOn
    }

}
