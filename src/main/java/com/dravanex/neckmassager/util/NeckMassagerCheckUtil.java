/*
 * Decides whether a BLE scan result comes from a neck massager and, if so, builds a
 * NeckMassagerDevice from it. It accepts a result only when the manufacturer data is present, its
 * first company identifier equals 0xFFFF, the service UUID list contains 0000f700, and the first
 * manufacturer payload has at least 14 bytes. Bytes 0–1 give the model hex string, and bytes 8–9,
 * 10–11 and 12–13 give type, firmware and protocol version as big-endian pairs. Any failed check
 * returns null.
 */
package com.dravanex.neckmassager.util;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.neckmassager.model.NeckMassagerDevice;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;

import java.util.List;
import java.util.UUID;

public class NeckMassagerCheckUtil {

    public static NeckMassagerDevice checkNeckMassager(ScanResult scanResult) {
        if (scanResult.getScanRecord().getManufacturerSpecificData() == null || scanResult.getScanRecord().getManufacturerSpecificData().size() <= 0) {
            return null;
        }
        // Only the first manufacturer entry is examined. Its key must be 65535, so the fallback of
        // 0 from decodeCompanyID is always rejected.
        boolean isCheckNeckMassagerBroadcast = (decodeCompanyID(scanResult.getScanRecord()) == Integer.parseInt("FFFF", 16));
        if (!isCheckNeckMassagerBroadcast) {
            return null;
        }

        List<ParcelUuid> uuids = scanResult.getScanRecord().getServiceUuids();
        if (uuids == null || !uuids.contains(new ParcelUuid(UUID.fromString("0000f700-0000-1000-8000-00805f9b34fb")))) {
            return null;
        }

        // The 14-byte minimum covers the highest index read below, which is 13.
        byte[] broadcastData = scanResult.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (broadcastData == null || !uuids.contains(new ParcelUuid(UUID.fromString("0000f700-0000-1000-8000-00805f9b34fb"))) || broadcastData.length < 14) {
            return null;
        }

        NeckMassagerDevice device = new NeckMassagerDevice();
        // Each byte prints as two uppercase hex digits, so 0x01 and 0xA2 give "01A2".
        device.setInternalModel(String.format("%02X%02X", broadcastData[0], broadcastData[1]));
        String bluetoothName = scanResult.getTruthLocalName();
        // Names beginning with this prefix lose their last four characters. Other names are kept
        // whole.
        if (bluetoothName.startsWith("Hi-QNNM")) {
            bluetoothName = bluetoothName.substring(0, bluetoothName.length() - 4);
        }
        device.setBluetoothName(bluetoothName);
        device.setMac(scanResult.getMac());
        int b8 = broadcastData[8];
        int b9 = broadcastData[9];
        // Widening to int and casting back to byte is lossless, and twoByte2Int then reads the
        // pair unsigned: for example, 0x00 0x05 gives 5.
        int neckMassagerType = ConvertUtils.twoByte2Int((byte) b8, (byte) b9);
        device.setNeckMassagerType(neckMassagerType);
        int b10 = broadcastData[10];
        int b11 = broadcastData[11];
        int firmwareVer = ConvertUtils.twoByte2Int((byte) b10, (byte) b11);
        device.setFirmwareVer(firmwareVer);
        int b12 = broadcastData[12];
        int b13 = broadcastData[13];
        int protVer = ConvertUtils.twoByte2Int((byte) b12, (byte) b13);
        device.setProtVer(protVer);
        QNNeckMassagerLogger.innerD("发现肩颈按摩仪 " + device);
        return device;

    }

    /**
     * Returns the key of the first manufacturer entry, or 0 when there is none.
     */
    private static int decodeCompanyID(ScanRecord scanRecord) {
        int companyIdent = 0; // 默认返回0
        SparseArray<byte[]> sparseArray = scanRecord.getManufacturerSpecificData();
        if (sparseArray != null && sparseArray.size() > 0) {
            companyIdent = sparseArray.keyAt(0);      //公司标识符
        }
        return companyIdent;
    }
}
