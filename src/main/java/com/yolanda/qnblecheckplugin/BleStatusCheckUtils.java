/*
 * Checks whether the phone is ready for Bluetooth use: the Bluetooth switch, the location switch
 * and the runtime permissions. Every failed check becomes an error code, and the list is handed to
 * a listener. checkBleStatus is the entry point. It sets QNBleCheckPlugin.checkType to
 * CHECK_BLE_STATUS while checking and resets it to NONE before the callback.
 * isSdk31OrAboveTargeted chooses which checks apply: the Android 12 Bluetooth permissions on that
 * path, and location permissions otherwise. An empty list means every applicable check passed.
 */
package com.yolanda.qnblecheckplugin;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dravanex.qnble.utils.QNBleLogger;
import com.yolanda.qnblecheckplugin.listener.QNBleCheckBleStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙状态检测帮助类
 */
class BleStatusCheckUtils {

    /**
     * 系统Build版本大于等于31（即Android12，则使用Android12的权限），且App的targetSdkVersion 大于等于31
     *
     * @param context 上下文
     * @return 是否是Android12 Build且targetSdkVersion大于等于31
     */
    protected static boolean isSdk31OrAboveTargeted(Context context) {
        // Both conditions are required. On older devices the Android 12 Bluetooth permissions do
        // not exist, and an app targeting below 31 keeps the legacy permission model even on a
        // newer device.
        return Build.VERSION.SDK_INT >= 31 && context.getApplicationInfo().targetSdkVersion >= 31;
    }

    /**
     * 是否需要检测 gps（定位）开关状态
     *
     * @param context 上下文
     * @return 是否需要检测GPS开关
     */
    protected static boolean shouldCheckLocation(Context context) {
        // Cases: not on the 31 path gives true; on the 31 path with HarmonyOS gives true; on the
        // 31 path without HarmonyOS gives false.
        boolean isSdk31OrAboveTargeted = isSdk31OrAboveTargeted(context);
        // 当Android 12+ 且 HarmonyOS 需要检测GPS开关
        return (isSdk31OrAboveTargeted && isHarmonyOS()) ||
                // 或者非Android12 需要检测GPS开关
                (!isSdk31OrAboveTargeted);
    }


    /**
     * 检测蓝牙状态是否正常
     *
     * @param context  上下文
     * @param listener 检测结果回调
     */
    public static void checkBleStatus(Context context, QNBleCheckBleStatusListener listener) {

        QNBleCheckPlugin.checkType = BleCheckType.CHECK_BLE_STATUS;

        // Every state is read up front, even ones later ignored, such as the location permission
        // on the 31 path.
        boolean isOn = BleStatusCheckUtils.isBlueToothSwitchOn(context);
        boolean isLocationOn = BleStatusCheckUtils.isLocationSwitchOn(context);
        boolean shouldCheckLocation = BleStatusCheckUtils.shouldCheckLocation(context);

        ErrorCode blePermissionCode = BleStatusCheckUtils.hasBlueToothPermission(context);
        ErrorCode coarseLocationCode = BleStatusCheckUtils.hasLocationPermission(context);
        boolean isSdk31OrAboveTargeted = BleStatusCheckUtils.isSdk31OrAboveTargeted(context);

        // Switch codes come before permission codes. Example: app targeting 30 with Bluetooth off,
        // location off and no coarse location permission gives [3001, 3002, 3003].
        List<Integer> errorCodeList = new ArrayList<>();
        if (!isOn) {
            errorCodeList.add(ErrorCode.BLE_SWITCH_OFF.getCode());
        }
        if (shouldCheckLocation) {
            if (!isLocationOn) {
                errorCodeList.add(ErrorCode.LOCATION_SWITCH_OFF.getCode());
            }
        }

        if (!blePermissionCode.isSuccess()) {
            errorCodeList.add(blePermissionCode.getCode());
        }
        // Location permission failures count only off the 31 path; on that path the Bluetooth
        // permissions replace them.
        if (!isSdk31OrAboveTargeted) {
            if (!coarseLocationCode.isSuccess()) {
                errorCodeList.add(coarseLocationCode.getCode());
            }
        }

        QNBleCheckPlugin.checkType = BleCheckType.NONE;

        QNBleLogger.d("QNBleCheckPlugin", "checkBleStatus，蓝牙状态检测结果，" +
                " errorCodeList.size = " + errorCodeList.size());
        for (Integer errorCode : errorCodeList) {
            QNBleLogger.d("QNBleCheckPlugin", "checkBleStatus，蓝牙状态检测结果，" +
                    " code = " + errorCode.intValue());
        }

        // Called synchronously on the caller's thread, after checkType is already back to NONE.
        listener.onCheckBleStatusResult(errorCodeList);

    }

    /**
     * 检测App有没有蓝牙权限
     *
     * @param context 上下文
     * @return 有权限返回 SUCCESS，否则返回缺少的权限对应的错误码
     */
    private static ErrorCode hasBlueToothPermission(Context context) {
        // Returns the first missing permission in the order scan, connect, advertise, so at most
        // one code is reported. With scan and connect both missing, only 3005 is returned. Off the
        // 31 path there are no Bluetooth runtime permissions to check, so the result is SUCCESS.
        if (isSdk31OrAboveTargeted(context)) {
            boolean hasBluetoothScanPermission =
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_GRANTED;
            if (!hasBluetoothScanPermission) {
                return ErrorCode.NO_BLUETOOTH_SCAN_PERMISSION;
            }

            boolean hasBluetoothConnectPermission =
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED;
            if (!hasBluetoothConnectPermission) {
                return ErrorCode.NO_BLUETOOTH_CONNECT_PERMISSION;
            }

            boolean hasBluetoothAdvertisePermission =
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH_ADVERTISE
                    ) == PackageManager.PERMISSION_GRANTED;
            if (!hasBluetoothAdvertisePermission) {
                return ErrorCode.NO_BLUETOOTH_ADVERTISE_PERMISSION;
            }
            // 有蓝牙权限
            return ErrorCode.SUCCESS;
        } else {
            return ErrorCode.SUCCESS;
        }
    }

    /**
     * 检测App有没有定位权限
     *
     * @param context 上下文
     * @return 有权限返回 SUCCESS，否则返回缺少的权限对应的错误码
     */
    private static ErrorCode hasLocationPermission(Context context) {

        // Uses the same first-missing rule: coarse is checked before fine, so with both missing
        // only 3003 is returned.
        boolean hasAccessCoarseLocationPermission =
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED;
        if (!hasAccessCoarseLocationPermission) {
            return ErrorCode.NO_COARSE_LOCATION_PERMISSION;
        }

        boolean hasAccessFineLocationPermission =
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED;
        if (!hasAccessFineLocationPermission) {
            return ErrorCode.NO_FINE_LOCATION_PERMISSION;
        }

        // 有定位权限
        return ErrorCode.SUCCESS;
    }

    /**
     * 判断蓝牙是否开启
     */
    private static boolean isBlueToothSwitchOn(Context context) {
        boolean bleSwitchOn;
        // Any exception, such as a null manager on a phone without Bluetooth, is caught and
        // reported as switch off.
        try {
            BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            // A null adapter counts as off. STATE_TURNING_ON counts as on, so a check made right
            // after enabling Bluetooth does not report 3001.
            bleSwitchOn = adapter != null && (adapter.isEnabled()
                    || adapter.getState() == BluetoothAdapter.STATE_TURNING_ON);
        } catch (Exception e) {
            e.printStackTrace();
            bleSwitchOn = false;
        }
        Log.e("QNBleCheckPlugin", "isBlueToothSwitchOn: " + bleSwitchOn);
        return bleSwitchOn;
    }

    /**
     * 检测是不是Harmony OS
     */
    private static boolean isHarmonyOS() {
        try {
            // Looked up by reflection because the class exists only on some builds. Any failure,
            // including a missing class or method, falls through to false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is invoked as a static method, so the receiver argument is ignored.
            Object osBrand = buildExClass.getDeclaredMethod("getOsBrand").invoke(buildExClass);
            // Comparing from the constant side also handles a null brand, which gives false.
            return "harmony".equals(osBrand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断定位是否开启
     */
    private static boolean isLocationSwitchOn(Context context) {
        boolean gpsSwitchOn = false;
        try {
            // Any mode other than LOCATION_MODE_OFF counts as on. If the setting is missing, the
            // value stays false.
            int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
            gpsSwitchOn = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("QNBleCheckPlugin", "isLocationSwitchOn: " + gpsSwitchOn);
        return gpsSwitchOn;
    }


}
