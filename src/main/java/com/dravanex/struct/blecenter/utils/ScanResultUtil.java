/*
 * Null-tolerant accessors for the first manufacturer-specific entry of a scan record, used by
 * DeviceTypeCheckUtil.
 */
package com.dravanex.struct.blecenter.utils;

import android.bluetooth.le.ScanResult;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 尝试添加这些方法，主要用于防止设备上解析出来的scanresult并没有scanrecord
 * 还有其他万一想到的情况
 */
@Deprecated
public class ScanResultUtil {
    @Deprecated
    public static boolean isValid(@Nullable ScanResult scanResult) {
        // Valid only if both the result and its scan record are non-null; the other helpers here
        // gate on this.
        return scanResult != null && scanResult.getScanRecord() != null;
    }

    /**
     * 主要为了兼容，避免拿到scanRecord为空的情况。
     */
    @Deprecated
    public static Integer getFirstManufacturerKey(@Nullable ScanResult scanResult) {
        Integer integer = null;
        try {
            SparseArray<byte[]> mData = !isValid(scanResult)
                    ? null : scanResult.getScanRecord().getManufacturerSpecificData();
            // keyAt(0) is the smallest manufacturer id; empty data or any exception during the
            // lookup yields null.
            integer = ConvertUtils.isEmpty(mData) ? null : mData.keyAt(0);
        } catch (Exception ignored) {
        }
        return integer;
    }

    @Deprecated
    @NonNull
    public static byte[] getFirstManufacturerValue(@Nullable ScanResult scanResult) {
        // Never returns null: the empty array is kept when there is no key, no valid record, no
        // value under the key, or an exception.
        byte[] bytes = new byte[0];
        Integer cpId = ScanResultUtil.getFirstManufacturerKey(scanResult);
        if (cpId != null) {
            try {
                if (!isValid(scanResult)) {
                    return bytes;
                }
                bytes = scanResult.getScanRecord().getManufacturerSpecificData().get(cpId);
                bytes = bytes == null ? new byte[0] : bytes;
            } catch (Exception ignored) {
                //empty
            }
        }
        return bytes;
    }
}
