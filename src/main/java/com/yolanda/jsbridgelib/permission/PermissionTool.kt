/*
 * Decides whether BLE is usable by combining PermissionCenter checks with SDK-level helpers, and
 * it also defines those helpers. Each SDK helper except the O one requires both the device SDK and
 * the app's target SDK to reach the level. shouldSwitchOnLocationUseBle adds a reflective OS-brand
 * probe, and that probe decides whether the location switch matters on 12 and above.
 */
package com.yolanda.jsbridgelib.permission

import android.content.Context
import android.os.Build

/**
 * All four checks run and log before any branch is taken. Bluetooth permission and switch are
 * required first. Pre-12 with location permission, canUseBle is true, so the location switch must
 * be on. On 12+ with a non-harmony brand, canUseBle is false, so the result is true without
 * location. On 12+ with harmony, only the location switch is needed.
 */
fun isBleEnableWithHarmony(context: Context): Boolean {
    val bluetoothPermission = PermissionCenter.hasBlueToothPermission(context)
    val blueSwitch = PermissionCenter.isBlueToothSwitchOn(context)
    val locationPermission =
        PermissionCenter.hasLocationPermission(context)
    val locationSwitch =
        PermissionCenter.isLocationSwitchOn(context)
    val canUseBle = context.shouldSwitchOnLocationUseBle()
    val isS = context.isRunOnAndroid12AndHigher()
    return if (!bluetoothPermission || !blueSwitch) {
        false
    } else if (isS || locationPermission) {
        !canUseBle || locationSwitch
    } else {
        false
    }
}

/**
 * 是否为鸿蒙Harmony系统
 */
private fun isHarmonyOS(): Boolean {
    // Any failure to load or invoke the reflected method falls through to false.
    try {
        val buildExClz = Class.forName("com.huawei.system.BuildEx")
        val osBrand = buildExClz.getDeclaredMethod("getOsBrand").invoke(buildExClz)
        return "harmony" == osBrand
    } catch (e: Exception) {
    }
    return false
}

/**
 * 判断Android版本是否大于等于S
 */
fun Context.isRunOnAndroid12AndHigher(): Boolean {
    // Device 33 with target 30 gives false, since both levels must be at least S.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S
}

/**
 * 判断Android版本是否大于等于T
 */
fun Context.isRunOnAndroid13AndHigher(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
}

/**
 * 判断Android版本是否大于等于O
 */
fun Context.isRunOnAndroid8AndHigher(): Boolean {
    return applicationInfo.targetSdkVersion >= Build.VERSION_CODES.O
}

/**
 * 是否应该使用定位Ble
 */
fun Context.shouldSwitchOnLocationUseBle(): Boolean {
    val isS = isRunOnAndroid12AndHigher()
    // Parsed as (isS && harmony) || !isS, so it is true below 12; on 12 and above it is true only
    // when the harmony probe succeeds.
    return isS && isHarmonyOS() || !isS
}
