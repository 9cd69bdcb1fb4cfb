/*
 * Recognizes a rope device in a Bluetooth LE scan result and builds a RopeDevice from its
 * advertisement. checkRopeDevice returns null unless the record has manufacturer data, its first
 * company key is hex FFFF, its service UUIDs include the 0000fe00 UUID, and the first payload is
 * longer than nine bytes. It then reads the model, protocol version, storage count and an optional
 * function byte from fixed offsets, with decodeCompanyID supplying the first manufacturer key, or
 * 0 when there is none.
 */
package com.dravanex.rope.util;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.rope.model.RopeDevice;

import java.util.List;
import java.util.UUID;

public class RopeCheckUtil {

    private static final String TAG = "RopeCheckUtil";

    public static RopeDevice checkRopeDevice(ScanResult scanResult) {
        SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
        if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0) {
            return null;
        }

        int companyId  = decodeCompanyID(scanResult.getScanRecord());
        // Only the first manufacturer entry is examined; SparseArray orders keys ascending, so
        // this passes only when no smaller key is present.
        if (companyId != Integer.parseInt("FFFF", 16)) {
            return null;
        }
        List<ParcelUuid> parcelUuids = scanResult.getScanRecord().getServiceUuids();
        if (parcelUuids == null || !parcelUuids.contains(new ParcelUuid(UUID.fromString("0000fe00-0000-1000-8000-00805f9b34fb")))) {
            return null;
        }

        byte[] bytes = manufacturerSpecificData.valueAt(0);
        // At least ten bytes are needed because offsets 8 and 9 are read unconditionally.
        if (bytes == null || bytes.length <= 9) {
            return null;
        }

        RopeDevice ropeDevice = new RopeDevice();
        // Offsets 0 and 1 become a four-digit uppercase hex model, e.g. 0x12 and 0xAB give "12AB".
        ropeDevice.setInternalModel(String.format("%02X%02X", bytes[0], bytes[1]));
        ropeDevice.setBluetoothName(scanResult.getTruthLocalName());
        ropeDevice.setMac(scanResult.getMac());
        ropeDevice.setProtocolVer(ConvertUtils.byte2Int(bytes[8]));
        ropeDevice.setBroadcastStorageCount(ConvertUtils.byte2Int(bytes[9]));
        // 兼容 老版本数据包
        if (bytes.length > 10) {
            ropeDevice.setFun1(ConvertUtils.byte2Int(bytes[10]));
        } else {
            // Payloads without byte 10 get function value 3.
            ropeDevice.setFun1(3);
        }
        QNLogUtils.logAndWrite(TAG, "发现跳绳设备 " + ropeDevice);

        return ropeDevice;
    }

    private static int decodeCompanyID(ScanRecord scanRecord) {
        SparseArray<byte[]> manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
        int compayID = 0;
        if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
            compayID = manufacturerSpecificData.keyAt(0);
        }

        QNLogUtils.logAndWrite(TAG, "decodeCompanyID:" + Integer.toHexString(compayID));
        return compayID;
    }

    /**
     * Builds the same two-byte hex model string as checkRopeDevice, or an empty string when there
     * is no payload or it has fewer than two bytes.
     */
    private static String decodeInternalModel(ScanResult scanRecord) {
        String model = "";
        SparseArray<byte[]> manufacturerSpecificData = scanRecord.getScanRecord().getManufacturerSpecificData();
        if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
            byte[] bytes = manufacturerSpecificData.valueAt(0);
            if (bytes != null && bytes.length > 1) {
                model = String.format("%02X%02X", bytes[0], bytes[1]);
            }
        }
        QNLogUtils.logAndWrite(TAG, "decodeInternalModel:" + model);
        return model;
    }

}
