/*
 * Device precision level; NewBleLibManager sets High when lbPrecision is 1.
 */
package com.yolanda.qnblecheckplugin;

//设备精度类型
public enum QNBleCheckDeviceAccuracy {
    QNBleCheckDeviceAccuracyDefault,    // default
    QNBleCheckDeviceAccuracyHigh        // 高精度
}
