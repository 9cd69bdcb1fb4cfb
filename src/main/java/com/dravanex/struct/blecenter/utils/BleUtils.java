/*
 * Static helpers that query the Android Bluetooth stack and device settings: whether BLE is
 * present and switched on, whether location is enabled, which runtime permission rules apply, and
 * whether a permission is granted. Several checks share getBluetoothAdapter, which gets the
 * adapter from the system BluetoothManager. refreshBleDeviceCache acts on an existing
 * BluetoothGatt.
 */
package com.dravanex.struct.blecenter.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public final class BleUtils {

    /**
     * Aliases of the platform permission names so callers can pass them to hasPermission; the
     * scan, connect and advertise ones are the runtime Bluetooth permissions added with API 31,
     * the level isRunOnAndroid12Mode checks.
     */
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_BLUETOOTH = Manifest.permission.BLUETOOTH;
    public static final String PERMISSION_BLUETOOTH_ADMIN = Manifest.permission.BLUETOOTH_ADMIN;
    public static final String PERMISSION_BLUETOOTH_SCAN = Manifest.permission.BLUETOOTH_SCAN;
    public static final String PERMISSION_BLUETOOTH_CONNECT = Manifest.permission.BLUETOOTH_CONNECT;
    public static final String PERMISSION_BLUETOOTH_ADVERTISE = Manifest.permission.BLUETOOTH_ADVERTISE;

    /**
     * Throwing null raises a NullPointerException, so every call to this public constructor fails.
     */
    public BleUtils() {
        //工具类，不允许实例化
        throw null;
    }

    /**
     * 是否支持BLE
     */
    public static boolean isSupportBle(@NonNull Context context) {
        // Both the declared BLE system feature and a non-null adapter are required; a device that
        // declares the feature but yields no adapter still reports false.
        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothAdapter bluetoothAdapter = BleUtils.getBluetoothAdapter(context);
        return bluetoothAdapter != null;
    }

    /**
     * 蓝牙是否打开
     */
    public static boolean isBlueToothSwitchOn(@NonNull Context context) {
        BluetoothAdapter b = getBluetoothAdapter(context);
        // A missing adapter, for example when no BluetoothManager service exists, is treated as
        // switched off.
        if (b == null) {
            return false;
        }
        //正在开启中也视为已打开
        return b.isEnabled() || b.getState() == BluetoothAdapter.STATE_TURNING_ON;
    }

    /**
     * 检查定位模式是否开启
     */
    public static boolean isLocationOpen(@NonNull Context context) {
        // Starts at 0, which equals LOCATION_MODE_OFF, so when the setting cannot be read the
        // method reports location as closed.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
        }
        //Return value Value is Settings.Secure.LOCATION_MODE_OFF
        // if the user does not have location provider, both GPS_PROVIDER and NETWORK_PROVIDER.
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * 判断是否需要在Android12的环境下运行
     */
    public static boolean isRunOnAndroid12Mode(@NonNull Context context) {
        // True only when the device runs API 31 or later and the app targets above 30; an app
        // targeting 30 on a newer device gets false and stays on the older permission rules.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R && context.getApplicationInfo().targetSdkVersion > 30;
    }

    /**
     * Same pattern for API 33: both the running platform and the app's target must be at least
     * TIRAMISU.
     */
    public static boolean isRunOnAndroid13Mode(@NonNull Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * 判断权限
     *
     * @param context    上下文
     * @param permission 权限
     */
    public static boolean hasPermission(@NonNull Context context, String permission) {
        // Only PERMISSION_GRANTED gives true; any denied state gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取蓝牙适配器
     */
    public static BluetoothAdapter getBluetoothAdapter(@NonNull Context context) {
        // Null when the service is unavailable, and the adapter itself can also be null;
        // isSupportBle and isBlueToothSwitchOn rely on that null check.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    /**
     * 刷新缓存
     * 重要！！！
     * 重要！！！
     * 重要！！！
     */
    @SuppressLint("MissingPermission")
    public static void refreshBleDeviceCache(@NonNull BluetoothGatt gatt) {
        try {
            // Looks up a public no-argument method named refresh on the runtime class by
            // reflection and invokes it on this gatt; if lookup or invocation throws, the stack
            // trace is printed and the call returns normally, so callers get no signal of success.
            Method refresh = gatt.getClass().getMethod("refresh");
            refresh.invoke(gatt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
