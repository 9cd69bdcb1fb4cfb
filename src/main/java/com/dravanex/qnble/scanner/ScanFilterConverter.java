package com.dravanex.qnble.scanner;

import android.annotation.TargetApi;

/**
 * 转换为系统扫描器的过滤条件
 */
@TargetApi(21)
final class ScanFilterConverter {

    /**
     * Only non-null conditions are set, so a filter with every field null builds one that accepts
     * any result.
     */
    static android.bluetooth.le.ScanFilter toAndroidFilter(ScanFilter filter) {
        android.bluetooth.le.ScanFilter.Builder builder = new android.bluetooth.le.ScanFilter.Builder();
        if (filter.deviceName != null) builder.setDeviceName(filter.deviceName);
        if (filter.mac != null) builder.setDeviceAddress(filter.mac);
        if (filter.serviceUuid != null) builder.setServiceUuid(filter.serviceUuid);
        return builder.build();
    }
}
