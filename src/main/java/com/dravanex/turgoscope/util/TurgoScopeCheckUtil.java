package com.dravanex.turgoscope.util;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.turgoscope.constant.TurgoScopeConst;
import com.dravanex.turgoscope.model.TurgoScopeDevice;

import java.util.List;
import java.util.UUID;

/**
 * Recognises blood pressure meters from BLE scan results: company ID 0xFFFF, service 0xFFC0 and
 * at least 14 bytes of manufacturer data, laid out like the other devices of this family
 * (model in bytes 0-1, hardware, BLE firmware and protocol versions as big-endian pairs at 8-13).
 */
public class TurgoScopeCheckUtil {
    private static final String TAG = "TurgoScopeCheckUtil";

    public static TurgoScopeDevice checkTurgoScopeDevice(ScanResult scanResult) {
        SparseArray<byte[]> manufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData();
        // Only the first manufacturer entry is checked: a record whose first company ID isn't
        // 0xFFFF is rejected even if a later entry has it.
        if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0
                || manufacturerSpecificData.keyAt(0) != 0xFFFF) {
            return null;
        }
        List<ParcelUuid> uuids = scanResult.getScanRecord().getServiceUuids();
        // The advertised service must match too, so other devices using company ID 0xFFFF don't
        // pass.
        if (uuids == null || !uuids.contains(new ParcelUuid(UUID.fromString(TurgoScopeConst.UUID_TURGO_SCOPE_SERVICE)))) {
            return null;
        }
        byte[] bytes = manufacturerSpecificData.valueAt(0);
        // Below 14 bytes, the version pairs read from bytes 8 to 13 would be out of range.
        if (bytes == null || bytes.length < 14) {
            return null;
        }
        TurgoScopeDevice device = new TurgoScopeDevice();
        // Four upper-case hex digits, e.g. bytes 0x12 and 0x0A give "120A".
        device.setInternalModel(String.format("%02X%02X", bytes[0], bytes[1]));
        device.setBluetoothName(scanResult.getTruthLocalName());
        device.setMac(scanResult.getMac());
        device.setHemVer(ConvertUtils.twoByte2Int(bytes[8], bytes[9]));
        device.setBleVer(ConvertUtils.twoByte2Int(bytes[10], bytes[11]));
        device.setProtVer(ConvertUtils.twoByte2Int(bytes[12], bytes[13]));
        QNLogUtils.logAndWrite(TAG, "发现血压计 " + device);
        return device;
    }
}
