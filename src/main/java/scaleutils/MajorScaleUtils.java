/*
 * Checks a BLE scan record before reading its name: the record must carry the company-id mark and
 * advertise the right service, as decided by isTargetService with allowF210. The flag byte at
 * index 2 of the first manufacturer block then selects a six- or fifteen-character US-ASCII name
 * starting at index 9. Every rejection and any exception end in the same empty string.
 */
package scaleutils;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.majorscale.constant.MajorScaleLogger;
import com.dravanex.struct.majorscale.constant.MajorScaleUUID;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a device type name from the first manufacturer data block of a scan record.
 */
public abstract class MajorScaleUtils {
    /**
     * Returns an empty string when the record does not match or is too short, and also when
     * parsing throws.
     */
    public static String getDeviceType(ScanRecord scanRecord, boolean allowF210) {
        // Returned unchanged from every failure path, so callers cannot tell a mismatch from a
        // short or broken record.
        String str = "";
        try {
            if (scanRecord.isCompanyID() && isTargetService(scanRecord, allowF210)) {
                int[] firstManufacturerValue = scanRecord.getFirstManufacturerValue();
                // Anything shorter than fifteen entries cannot hold even the short name at indexes
                // 9 to 14.
                if (firstManufacturerValue.length < 15) {
                    return str;
                }
                // Examples: flags 0 with 24 entries read a 15-character name, while flags 1, 2 or
                // 3 read six characters from 15 entries.
                int flags = firstManufacturerValue[2];
                // Flag bit 0 or bit 1 selects the six-byte name. Only when both are clear is the
                // 15-byte name at indexes 9 to 23 used, and that needs at least 24 entries.
                if ((flags & 1) != 1) {
                    if ((flags & 2) != 2) {
                        if (firstManufacturerValue.length < 24) {
                            return str;
                        }
                        byte[] longName = Arrays.copyOfRange(ConvertUtils.intArrayToByteArray(firstManufacturerValue), 9, 24);
                        return new String(longName, StandardCharsets.US_ASCII);
                    }
                }
                byte[] shortName = Arrays.copyOfRange(ConvertUtils.intArrayToByteArray(firstManufacturerValue), 9, 15);
                return new String(shortName, StandardCharsets.US_ASCII);
            }
            return str;
        } catch (Exception e) {
            // Logs the exception with a fixed prefix through the scale logger, then falls through
            // to the empty result.
            QNLogger instance = MajorScaleLogger.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append("checkDeviceType ");
            sb.append("\u51fa\u9519 ");
            sb.append(e);
            instance.logE(new String[]{sb.toString()});
        }
        return str;
    }

    /**
     * Without allowF210 a record advertising F210 is rejected even if it also lists F200. With
     * allowF210 either service matches.
     */
    public static boolean isTargetService(ScanRecord scanRecord, boolean allowF210) {
        // Without allowF210: F200 alone gives true, F200 with F210 gives false, and F210 alone or
        // neither gives false. With allowF210, only neither gives false.
        if (!allowF210) {
            return scanRecord.includeUUID(MajorScaleUUID.MAJOR_SCALE_SERVICE_F200.getUUID()) && !scanRecord.includeUUID(MajorScaleUUID.MAJOR_SCALE_SERVICE_F210.getUUID());
        }
        if (scanRecord.includeUUID(MajorScaleUUID.MAJOR_SCALE_SERVICE_F210.getUUID()) || scanRecord.includeUUID(MajorScaleUUID.MAJOR_SCALE_SERVICE_F200.getUUID())) {
            return true;
        }
        return false;
    }
}
