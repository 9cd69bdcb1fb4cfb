package com.dravanex.oversea.constant

/**
 * Wi-Fi set-up results sent as com.dravanex.ble.EXTRA_CONNECTION_STATE; they sit in the code sets
 * that GlobalLocalBroadcastReceiver reports to H5 (22 and 34 success, 21, 25, ... failure).
 */
object BleConstant {
    const val SUCCESS = 22
    const val FAIL = 21
    /**
     * Also reported as a failure, but kept apart from FAIL.
     */
    const val NOT_SUPPORT = 25
}
