/*
 * Defines numeric check-failure codes in ranges, 1200-1203 for permissions, 1210-1213 for
 * broadcast scanning, 1220-1223 for connection, 1230-1233 for measurement data and 1240-1243 for
 * Wi-Fi, and sendCheckException logs a code and broadcasts it in-process under a single action.
 */
package com.dravanex.qnble.blemanage.profile;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNBleLogger;

public class CheckException {

    /**
     * Receivers register for this action and read the int code from the extra below; unlike the
     * other broadcast actions in this package, both strings are bare names without a package
     * prefix.
     */
    public static final String ACTION_BLE_CHECK_EXCEPTION = "ACTION_BLE_CHECK_EXCEPTION";
    public static final String EXTRA_BLE_CHECK_CODE = "EXTRA_BLE_CHECK_CODE";

    // 权限
    public static final int BLE_EXCEPTION_STATUS_CLOSE = 1200;
    public static final int BLE_EXCEPTION_PERMISSION_LOCATION_NOT_OPEN = 1201;
    public static final int BLE_EXCEPTION_PERMISSION_LOCATION_NOT_AUTHOR = 1202;
    public static final int BLE_EXCEPTION_PERMISSION_PHONE_NOT_SUPPORT = 1203;

    //蓝牙连接
    public static final int BLE_EXCEPTION_CONNECT_TIMEOUT = 1220;
    public static final int BLE_EXCEPTION_CONNECT_ERROR = 1221;
    public static final int BLE_EXCEPTION_CONNECT_SERVICE_ERROR = 1222;
    public static final int BLE_EXCEPTION_CONNECT_CHARACTERISTICS_ERROR = 1223;

    // 数据解析
    public static final int BLE_EXCEPTION_MEASURE_NO_DATA_RECIEVE = 1230;
    public static final int BLE_EXCEPTION_MEASURE_HARDWARE_DATA_EXCEPTION = 1231;
    public static final int BLE_EXCEPTION_MEASURE_NOT_MEASURED_IMPEDANCE = 1232;
    public static final int BLE_EXCEPTION_MEASURE_MEASURED_NOT_IMPEDANCE = 1233;

    // 广播扫描
    public static final int BLE_EXCEPTION_SCAN_BROADCAST_NO_COMPANY_DEVICE = 1211;
    public static final int BLE_EXCEPTION_SCAN_BROADCAST_DATA = 1212;
    public static final int BLE_EXCEPTION_SCAN_BROADCAST_DATA_UNBIND = 1213;
    public static final int BLE_EXCEPTION_SCAN_NO_DEVICE = 1210;

    // WIFI
    public static final int WIFI_EXCEPTION_SCALE_REPLAY_FAIL = 1240;
    public static final int WIFI_EXCEPTION_START_FAIL = 1242;
    public static final int WIFI_EXCEPTION_PROTOCOL_FAIL = 1243;

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with the same manager in
     * this process get the code; nothing checks that the code is one of the constants above.
     */
    public static void sendCheckException(Context context, int code) {
        QNBleLogger.e("CheckException","CheckException code:"+code);
        Intent intent = new Intent(ACTION_BLE_CHECK_EXCEPTION);
        intent.putExtra(EXTRA_BLE_CHECK_CODE, code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
