package com.dravanex.qnble.scanner;

import android.os.ParcelUuid;

/**
 * 扫描过滤条件: 蓝牙名、mac、服务uuid, 为空的条件不参与过滤
 */
public class ScanFilter {
    public String deviceName;
    public String mac;
    public ParcelUuid serviceUuid;

    /**
     * 所有非空条件都满足时才算匹配
     */
    boolean matches(ScanResult result) {
        // The name compares case-sensitively with the advertised local name, while the mac below
        // ignores case.
        if (deviceName != null && !deviceName.equals(result.getLocalName())) return false;
        if (mac != null && !mac.equalsIgnoreCase(result.getMac())) return false;
        if (serviceUuid == null) return true;
        // A result without a scan record or service list fails a uuid condition.
        return result.getScanRecord() != null && result.getScanRecord().getServiceUuids() != null
                && result.getScanRecord().getServiceUuids().contains(serviceUuid);
    }
}
