/*
 * Deprecated helpers that read manufacturer-specific advertising data from a BLE ScanResult to
 * tell devices apart, mostly through ScanResultUtil's null-tolerant first-entry accessors.
 */
package com.dravanex.struct.blecenter.utils;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.util.List;

@Deprecated
public final class DeviceTypeCheckUtil {

    /**
     * 这里支持本公司蓝牙广播，通用编码规则
     *
     * @return 返回 厂商数据前两个字节 的Hex字符串
     */
    @Deprecated
    public static String commonDecodeInternalModel(@Nullable ScanResult scanResult) {
        String result = "";
        if (ScanResultUtil.isValid(scanResult)) {
            byte[] manufacturerSpecificDataValue = ScanResultUtil.getFirstManufacturerValue(scanResult);
            // Yields an empty string unless the result has a scan record and its first
            // manufacturer payload holds at least two bytes; only those two bytes are rendered.
            if (manufacturerSpecificDataValue.length >= 2) {
                result = ConvertUtils.byteArrayToHexStr("", manufacturerSpecificDataValue[0]
                        , manufacturerSpecificDataValue[1]);
            }
        }
        return result;
    }

    /**
     * @hide 用于根据scanresult获得厂商数据values，没有则返回null
     */
    @Deprecated
    public static byte[] getManufacturerSpecificDataValues(ScanResult scanResult) {
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (scanRecord != null) {
            SparseArray<byte[]> scanData = scanRecord.getManufacturerSpecificData();

            if (scanData != null && scanData.size() > 0) {
                // SparseArray keeps entries ordered by key, so index 0 is the smallest
                // manufacturer id; null comes back when there is no record or no data.
                return scanData.valueAt(0);
            }
        }
        return null;
    }


    /**
     * @hide
     */
    @Deprecated
    public static List<ParcelUuid> getParcelUuidList(ScanResult scanResult, String mAcModel) {
        // isCompany being true implies a non-null first manufacturer key, which implies a scan
        // record exists, so the following getScanRecord calls are not null-checked again.
        if (isCompany(scanResult)) {
            SparseArray<byte[]> scanData = scanResult.getScanRecord().getManufacturerSpecificData();
            if (scanData != null && scanData.size() > 0) {
                return scanResult.getScanRecord().getServiceUuids();
            }
        }
        return null;
    }

    /**
     * @hide ，判断厂家
     */
    @Deprecated
    public static boolean isCompany(ScanResult scanResult) {
        // Parsing with radix 16 gives 65535, compared with the smallest manufacturer id in the
        // record; a missing id gives false.
        int cpId = Integer.parseInt("FFFF", 16);
        Integer cp = ScanResultUtil.getFirstManufacturerKey(scanResult);
        return cp != null && cpId == cp;
    }
}
