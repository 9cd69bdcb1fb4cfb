package app.shared.ble

import android.content.Context
import com.dravanex.qnble.utils.BleUtils

/**
 * What a Bluetooth scan still lacks before it can find a device, asked of the QN BLE library's
 * checks: the first unmet prerequisite, in the order the fix-it screens take them (Bluetooth
 * hardware, the Bluetooth switch, the location permission, the location switch), or READY.
 */
object PrerequisiteChecker {
    const val READY = 0
    const val BLUETOOTH_UNAVAILABLE = 1
    const val BLUETOOTH_OFF = 2
    const val LOCATION_PERMISSION = 3
    const val GPS_OFF = 4

    /**
     * Only the first unmet prerequisite is returned. For example, Bluetooth off with no location
     * permission gives BLUETOOTH_OFF.
     */
    @JvmStatic
    fun check(context: Context): Int = when {
        !BleUtils.isSupportBLE(context) -> BLUETOOTH_UNAVAILABLE
        !BleUtils.isBlueToothSwitchOn(context) -> BLUETOOTH_OFF
        !BleUtils.hasLocationPermission(context) -> LOCATION_PERMISSION
        !BleUtils.isLocationOpen(context) -> GPS_OFF
        else -> READY
    }
}
