/*
 * Decides whether a BLE scan result is a recognised device and, if so, builds a FascialGunDevice
 * from its advertisement. checkFascialGun accepts a result only when manufacturer data is present,
 * the first company ID is 0xFFFF and one of two service UUIDs is advertised. It then parses the
 * first manufacturer payload with a layout chosen by which UUID matched. Any failed check, or a
 * payload too short for its layout, returns null.
 */
package com.dravanex.fascialgun.util;

import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dravanex.fascialgun.constant.GunType;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.List;
import java.util.UUID;

public class FascialGunCheckUtil {
    private static final String TAG = "FascialGunCheckUtil";
    //广播数据长度不少于14字节的筋膜枪服务UUID
    private static final UUID TAISHAN_FASCIAL_GUN_COMM_SERVICE_UUID = UUID.fromString("0000f900-0000-1000-8000-00805f9b34fb");
    //名称以Hi-QNCM开头的筋膜枪服务UUID
    private static final UUID HISTAR1020_FASCIAL_GUN_COMM_SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");

    private static int decodeCompanyID(ScanRecord scanRecord) {

        // SparseArray keeps its keys sorted, so keyAt(0) is the smallest company ID present; 0
        // means no manufacturer data.
        int companyID = 0;
        SparseArray<byte[]> manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
        if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {
            companyID = manufacturerSpecificData.keyAt(0);
        }
        QNLogUtils.logAndWrite(TAG, "decodeCompanyID:" + Integer.toHexString(companyID));
        return companyID;
    }

    public static FascialGunDevice checkFascialGun(final ScanResult scanResult) {
        FascialGunDevice gun = null;

        final SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
        if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0) {
            return null;
        }

        // The first company ID must equal 0xFFFF (65535); any other ID rejects the result.
        boolean isOurType = decodeCompanyID(scanResult.getScanRecord()) == Integer.parseInt("FFFF", 16);

        if (!isOurType) {
            return null;
        }

        List<ParcelUuid> serviceUuids = scanResult.getScanRecord().getServiceUuids();
        // Rejects results that advertise neither service UUID, or no UUID list at all.
        if (serviceUuids == null
                || (!serviceUuids.contains(new ParcelUuid(TAISHAN_FASCIAL_GUN_COMM_SERVICE_UUID))
                && !serviceUuids.contains(new ParcelUuid(HISTAR1020_FASCIAL_GUN_COMM_SERVICE_UUID)))) {
            return null;
        }

        // Only the payload of the first company ID is parsed, the same entry decodeCompanyID
        // checked.
        byte[] bytes = manufacturerSpecificData.valueAt(0);
        if (bytes == null) {
            return null;
        }

        // When both UUIDs are advertised, this first layout is used.
        boolean checkUUID = serviceUuids.contains(new ParcelUuid(TAISHAN_FASCIAL_GUN_COMM_SERVICE_UUID));
        if (checkUUID) {
            // Index 13 is read, so at least 14 bytes are required; shorter payloads leave gun
            // null.
            if (bytes.length >= 14) {
                gun = new FascialGunDevice();
                // Bytes 0 and 1 become four hex digits. Each later pair is big-endian, so 0x00,
                // 0x02 at bytes 8–9 gives type 2, which GunType.decodeGunType maps to a gun type.
                gun.setInternalModel(String.format("%02X%02X", bytes[0], bytes[1]));
                gun.setBluetoothName(scanResult.getTruthLocalName());
                gun.setMac(scanResult.getMac());
                gun.setFascialGunType(ConvertUtils.twoByte2Int(bytes[8], bytes[9]));
                gun.setFirmwareVer(ConvertUtils.twoByte2Int(bytes[10], bytes[11]));
                gun.setProtVer(ConvertUtils.twoByte2Int(bytes[12], bytes[13]));
                gun.setGunType(GunType.decodeGunType(gun.getFascialGunType()));
            }
        } else {
            // This branch also requires a non-empty local name starting with the fixed prefix.
            boolean checkHistarName = !TextUtils.isEmpty(scanResult.getLocalName()) && scanResult.getLocalName().startsWith("Hi-QNCM");
            if (checkHistarName && serviceUuids.contains(new ParcelUuid(HISTAR1020_FASCIAL_GUN_COMM_SERVICE_UUID))) {
                // At least 10 bytes are needed. Status and MCU version come from bytes 3 and 4 as
                // unsigned values, and the gun type is fixed rather than decoded.
                if (bytes.length >= 10) {
                    gun = new FascialGunDevice();
                    gun.setInternalModel(String.format("%02X%02X", bytes[0], bytes[1]));
                    gun.setBluetoothName(scanResult.getTruthLocalName());
                    gun.setMac(scanResult.getMac());
                    gun.setStatus(ConvertUtils.byte2Int(bytes[3]));
                    gun.setMcuVer(ConvertUtils.byte2Int(bytes[4]));
                    gun.setGunType(GunType.HI_LINK);
                }
            }
        }

        // Logged even when no device was built, so a null result also appears in the log.
        QNLogUtils.logAndWrite(TAG, "发现筋膜枪 " + gun);
        return gun;
    }
}
