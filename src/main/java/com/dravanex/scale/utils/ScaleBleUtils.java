/*
 * Classifies a BLE scan result into an integer scale type and reads feature flags from its
 * advertisement. checkScaleType is the hub. It branches on the advertised local name, then on
 * company id, service UUIDs and marker bytes in the first manufacturer-specific data entry, and
 * returns -1 when nothing matches. At the end, a few fixed local names override whatever type was
 * found. Most public queries call checkScaleType again, gate on a group of type codes, and then
 * test one bit or byte of that same first manufacturer payload, so nothing is cached between
 * calls. The company id is read from ScaleConfigManager on every isCompany call.
 */
package com.dravanex.scale.utils;

import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dravanex.heightscale.constant.HeightScaleConstant;
import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.other.medisans.constant.MedisansConst;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 解析广播帧工具类
 */
@SuppressWarnings("unchecked")
public class ScaleBleUtils {
    public static boolean isCalcEightDataByApp;
    /**
     * 秤端公司id
     */
    private static final String ALI_SCALE_COMPANY_BLE_ID = "01a8";
    /**
     * Fallback company id. isCompany parses it as hex (65535) when the configured id is empty.
     */
    private static final String QN_SCALE_COMPANY_BLE_ID = "ffff";
    /**
     * Local names accepted by isOkOkHealth. Arrays.asList makes this a fixed-size list.
     */
    private static final List<String> OKOK_HEALTH_DEVICES
            = Arrays.asList("Yoda0", "eBalance");

    /**
     * 检查秤类型
     *
     * @param result 扫描结果.
     * @return 秤类型，无法识别时为-1
     */
    public static int checkScaleType(ScanResult result) {
        // Starts at -1, and at most one name branch below sets it. The four name overrides after
        // the branches run whichever branch was taken and replace the result when they match.
        int type = -1;
        String localName = result.getLocalName();
        // Branches are picked by exact local name first. An empty name, or any name other than
        // QN-HS or QN-HS2, reaches the big else-if. Those two names go straight to the
        // height-scale check in the final else.
        if (!TextUtils.isEmpty(localName) && localName.equals("QN-S3")) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            // A raw byte is examined only after there is at least one manufacturer entry and its
            // key matches an accepted company id.
            if (data != null && data.size() > 0 && isCompany(result)) {
                byte[] scanResult = result.getScanRecord().getBytes();
                // Index 20 and the five prefix bytes must be in range, so the raw record has to be
                // longer than 30 bytes. A null or shorter record logs an error and leaves -1.
                if (scanResult != null && scanResult.length > 30) {
                    // Upper-case hex of raw bytes 0 to 4, two digits each. Bytes 0x02 0x01 0x06
                    // 0x06 0x09 format as "0201060609".
                    String prefix = String.format("%02X%02X%02X%02X%02X",
                            scanResult[0], scanResult[1], scanResult[2], scanResult[3], scanResult[4]);
                    // The prefix is logged only when BleScanManager's app-id check at this call
                    // returns false.
                    if (!BleScanManager.isRenphoAppId()) {
                        QNBleLogger.d("普通广播秤前缀=" + prefix);
                    }
                    if (prefix.equals("0201060609")) {
                        // Bit 7 of raw byte 20 chooses 121 over 120. The byte is sign-extended
                        // before the shift, so the & 1 is what isolates the bit: 0x85 gives 1 and
                        // type 121, while 0x05 gives 0 and type 120.
                        type = ((scanResult[20] >> 7) & 1) == 1 ? 121 : 120;
                    }
                } else {
                    QNBleLogger.e("普通广播秤广播数据为空或者长度不对");
                }
            }
        } else if (!TextUtils.isEmpty(localName) && "QS1".equals(localName)) {
            // Same gate as the QN-S3 branch: a non-empty manufacturer map and a matching company
            // id.
            if (result.getScanRecord().getManufacturerSpecificData() != null
                    && result.getScanRecord().getManufacturerSpecificData().size() > 0
                    && isCompany(result)
            ) {
                String prefix = String.format("%02X%02X%02X%02X%02X",
                        result.getScanRecord().getBytes()[0], result.getScanRecord().getBytes()[1],
                        result.getScanRecord().getBytes()[2], result.getScanRecord().getBytes()[3],
                        result.getScanRecord().getBytes()[4]);
                // Only a record whose first five raw bytes read 0201061BFF goes further. Raw bytes
                // 7 and 8 must then read AABB or AACC to give 124. Any other pair leaves -1.
                if (prefix.equals("0201061BFF")) {
                    prefix = String.format("%02X%02X", result.getScanRecord().getBytes()[7],
                            result.getScanRecord().getBytes()[8]);
                    if (prefix.equals("AABB") || prefix.equals("AACC")) {
                        type = 124;
                    }
                }
            }

        } else if (!TextUtils.isEmpty(localName) && "OKOK".equals(localName)) {
            // This branch and the KitchenScale one need no manufacturer data and no company id.
            // They look only at the raw record, which must be longer than 16 bytes.
            byte[] scanResult = result.getScanRecord().getBytes();
            if (scanResult != null && scanResult.length > 16) {
                String prefix = String.format("%02X%02X", scanResult[2], scanResult[3]);
                if (!BleScanManager.isRenphoAppId()) {
                    QNBleLogger.d("okok广播秤前缀=" + prefix);
                }
                // The comparison ignores case, although %02X already produces upper-case digits.
                if ("AA75".equalsIgnoreCase(prefix)) {
                    type = 122;
                }
            } else {
                QNBleLogger.e("okok广播秤广播数据为空或者长度不对");
            }
        } else if (!TextUtils.isEmpty(localName) && "KitchenScale".equals(localName)) {
            byte[] scanResult = result.getScanRecord().getBytes();
            if (scanResult != null && scanResult.length > 16) {
                String prefix = String.format("%02X%02X", scanResult[2], scanResult[3]);
                // The second pair is formatted every time but only decides the type when raw bytes
                // 2 and 3 are not 7A5F. A record matching both therefore becomes 123.
                String twoWayPrefix = String.format("%02X%02X", scanResult[7], scanResult[8]);
                if (!BleScanManager.isRenphoAppId()) {
                    QNBleLogger.d("厨房广播秤前缀=" + prefix + ",双向前缀：" + twoWayPrefix);
                }
                if ("7A5F".equalsIgnoreCase(prefix)) {
                    type = 123;
                } else if ("7A60".equalsIgnoreCase(twoWayPrefix)) {
                    type = 125;
                }
            } else {
                QNBleLogger.e("厨房广播秤广播数据为空或者长度不对");
            }
        } else if (TextUtils.isEmpty(localName)
                || (!localName.equals("QN-HS") && !localName.equals("QN-HS2"))) {
            // The checks here run in priority order: 145, then any height-scale match (returned by
            // the else below), then 146, then 136, and only then the service-UUID path. An earlier
            // match hides every later one.
            if (isOkOkHealth(result)) {
                type = 145;
            } else if (getHeightScaleType(result) == -1) {
                if (isISense(result)) {
                    type = 146;
                } else if (isMedisans(result)) {
                    type = 136;
                } else if (TextUtils.isEmpty(localName) || !localName.startsWith("Hi-QNCM")) {
                    List<ParcelUuid> ids = result.getScanRecord().getServiceUuids();

                    // The record must list at least one of these six service UUIDs. A null list,
                    // or a list with none of them, leaves -1.
                    if (ids != null
                            && (ids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES_1))
                            || ids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES))
                            || ids.contains(new ParcelUuid(BleConst.UUID_CALMOTION_SERVICES))
                            || ids.contains(new ParcelUuid(BleConst.UUID_ALI_SERVICES))
                            || ids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb")))
                            || ids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb")))
                            )) {
                        SparseArray<byte[]> bytes = result.getScanRecord().getManufacturerSpecificData();
                        // The same first payload, bytes.valueAt(0), is used by every check below.
                        // Its map key is what isCompany compares.
                        if (bytes != null && bytes.size() > 0) {
                            decodeCompanyID(result.getScanRecord());
                            if (isCompany(result)) {//QN公司id
                                // 181d is tested before ffa0, so a record listing both UUIDs with
                                // a payload over 14 bytes becomes 131. A payload of 14 bytes or
                                // fewer skips both and falls to the marker-byte path.
                                if (ids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb")))
                                        && bytes.valueAt(0).length > 14) {
                                    type = 131;
                                } else if (ids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb")))
                                        && bytes.valueAt(0).length > 14) {
                                    byte[] result1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
                                    // Bit 6 of payload byte 18 splits 133 from 132. A payload of
                                    // 15 to 18 bytes cannot reach index 18 and always becomes 132.
                                    // Example: byte 18 = 0x40 gives 133.
                                    if (result1.length > 18 && ((result1[18] >> 6) & 1) == 1) {
                                        type = 133;
                                    } else {
                                        type = 132;
                                    }
                                } else {
                                    // libraryId and qnScale are used only by the lastCheckType
                                    // fallback further down.
                                    boolean libraryId = ids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES_1)) ||
                                            ids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES)) ||
                                            ids.contains(new ParcelUuid(BleConst.UUID_ALI_SERVICES));
                                    String truthLocalName = result.getTruthLocalName();
                                    boolean qnScale = "QN-Scale".equals(truthLocalName)
                                            || "QN-Scale1".equals(truthLocalName);
                                    byte[] result1 = bytes.valueAt(0);
                                    // The QN-FAC name is decided by payload byte 8 alone. Q or R
                                    // gives 147. Any other byte, or a payload shorter than 9
                                    // bytes, leaves -1 and never reaches lastCheckType.
                                    if ("QN-FAC".equals(truthLocalName)) {
                                        if (result1 != null && result1.length >= 9) {
                                            byte dataId = result1[8];
                                            if (dataId == 'Q' || dataId == 'R') {
                                                type = 147;
                                            }
                                        }
                                    } else if (result1 != null && result1.length > 11) {
                                        // Payload byte 11 is a marker compared with ASCII
                                        // characters. For example, 0x70 is 'p' and gives 135. The
                                        // signed literal -128 matches a raw byte of 0x80.
                                        byte dataId = result1[11];
                                        if (dataId == '0' || dataId == '1') {
                                            type = 130;
                                        } else if (dataId == 'p') {
                                            type = 135;
                                        } else if (dataId == 'q') {
                                            type = 142;
                                        } else if (dataId == '!') {
                                            type = 101;
                                        } else if (dataId == 'P') {
                                            type = 127;
                                        } else if (dataId == 'Q'
                                                || dataId == 'R') {
                                            type = 134;
                                        } else if (dataId == '`'
                                                || dataId == 'e'
                                                || dataId == 'f'
                                                || dataId == 'h') {
                                            type = 128;
                                        } else if (dataId == 'g') {
                                            type = 152;
                                        } else if (dataId == 'a' || dataId == 'b') {
                                            type = 129;
                                        } else if (dataId == -128) {
                                            type = 143;
                                        } else {
                                            // An unknown marker byte falls back to lastCheckType,
                                            // which returns 100 or -1.
                                            type = lastCheckType(truthLocalName, libraryId, qnScale, -1, ids);
                                        }
                                    } else {
                                        // A payload of 11 bytes or fewer has no marker byte and
                                        // also goes to the fallback.
                                        type = lastCheckType(truthLocalName, libraryId, qnScale, -1, ids);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Returns the height-scale type found by the test above, computing it a second
                // time.
                type = getHeightScaleType(result);
            }
        } else {
            // QN-HS and QN-HS2 records are decided only by getHeightScaleType. A record that fails
            // its company or UUID checks stays -1.
            type = getHeightScaleType(result);
        }
        // The four overrides run in this order, so a later match wins. A name in both
        // OLD_METAL_DEVICES and OLD_COMMON_DEVICES ends as 141.
        if (isOldYolandaIotDevice(result)) {
            type = 1;
        }
        if (isOldYolandaMetalDevice(result)) {
            type = 2;
        }
        if (isOldYolandaWeightDevice(result)) {
            type = 140;
        }
        if (isOldYolandaCommonDevice(result)) {
            type = 141;
        }
        return type;
    }

    /**
     * 检测兼容身高秤的具体类型
     */
    public static int checkCompatHeightScaleType(ScanResult result) {
        // Refines 144 into 148–151 using payload byte 23. Any other value there keeps 144. A
        // payload of 23 bytes or fewer also keeps 144.
        int type = checkScaleType(result);
        if (type == 144) {
            byte[] result1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (result1 != null && result1.length > 23) {
                byte dataId = result1[23];
                if (dataId == 0x50) {
                    return 148;
                }
                if (dataId == 0x51) {
                    return 149;
                }
                if (dataId == 0x55) {
                    return 150;
                }
                if (dataId == 0x54) {
                    return 151;
                }
            }
        }
        return type;
    }

    /**
     * 检测身高秤类型
     */
    public static int getHeightScaleType(ScanResult result) {
        // Stays -1 unless the company id matches and a service UUID list is present. The compat
        // service wins over the CP30A service or the QN-HS2 name. Those in turn win over the two
        // older height-scale UUIDs.
        int type = -1;
        if (isCompany(result)) {
            List<ParcelUuid> ids = result.getScanRecord().getServiceUuids();
            if (ids != null) {
                if (ids.contains(new ParcelUuid(HeightScaleConstant.UUID_HEIGHT_SCALE_COMPAT_SERVICES))) {
                    type = 144;
                } else if (ids.contains(new ParcelUuid(HeightScaleConstant.UUID_CP30A_HEIGHT_SCALE_SERVICES))
                        || "QN-HS2".equals(result.getTruthLocalName())) {
                    type = 137;
                } else if (ids.contains(new ParcelUuid(HeightScaleConstant.UUID_HEIGHT_SCALE_SERVICES))
                        || ids.contains(new ParcelUuid(HeightScaleConstant.UUID_HEIGHT_SCALE_READ))) {
                    byte[] result1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
                    boolean is8 = false;
                    if (result1 != null) {
                        // Byte 23 is read when the payload is longer than 23 bytes; otherwise byte
                        // 11 is read when the payload is longer than 11. A value of 0x50 gives
                        // 138. Any other value, a null payload or a shorter payload gives 139.
                        // Example: a 20-byte payload with byte 11 = 0x50 gives 138.
                        if (result1.length > 23) {
                            is8 = result1[23] == 0x50;
                        } else if (result1.length > 11) {
                            is8 = result1[11] == 0x50;
                        }
                    }
                    if (is8) {
                        type = 138;
                    } else {
                        type = 139;
                    }
                }
            }
        }
        return type;
    }

    /**
     * 解析厂商数据中的状态位
     */
    public static boolean decodeState(ScanRecord scanRecord) {
        // Defaults to true. Only payload byte 3 equal to 0x01 or 0x03 turns it false. Missing
        // manufacturer data, or a payload of 3 bytes or fewer, keeps true.
        boolean flag = true;
        if (scanRecord.getManufacturerSpecificData() != null
                && scanRecord.getManufacturerSpecificData().size() > 0) {
            byte[] result = scanRecord.getManufacturerSpecificData().valueAt(0);
            if (result != null && result.length > 3) {
                if (result[3] == 0x01 || result[3] == 0x03) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * 获取公司id
     */
    public static int decodeCompanyID(ScanRecord scanRecord) {
        // The company id is the key of the first manufacturer entry, or 0 when there is none.
        // isCompany compares this value against the accepted ids.
        int cid = 0;
        if (scanRecord.getManufacturerSpecificData() != null
                && scanRecord.getManufacturerSpecificData().size() > 0) {
            cid = scanRecord.getManufacturerSpecificData().keyAt(0);
        }
        return cid;
    }

    /**
     * 获取秤的厂商数据中内部型号
     */
    public static String decodeInternalModel(ScanResult result) {
        String data;
        // Classifies first, then picks which two bytes form the four-hex-digit model. Type -1
        // gives an empty string. Most guards that fail give "0000".
        int type = ScaleBleUtils.checkScaleType(result);
        switch (type) {
            case -1:
                data = "";
                break;
            case 147:
            // These types never read the record and always report "0000".
            case 1:
            case 2:
            case 140:
            case 141:
                data = "0000";
                break;
            case 120:
            case 121:
                if (result.getScanRecord().getManufacturerSpecificData() != null
                        && result.getScanRecord().getManufacturerSpecificData().size() > 0) {
                    byte[] data1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
                    if (data1 != null && data1.length > 16) {
                        // Byte 14 is printed before byte 13. Example: data1[13] = 0x34 and
                        // data1[14] = 0x12 give "1234".
                        data = String.format("%02X%02X", data1[14], data1[13]);
                    } else {
                        data = "0000";
                    }
                } else {
                    data = "0000";
                }
                break;
            case 124:
                if (result.getScanRecord().getManufacturerSpecificData() != null
                        && result.getScanRecord().getManufacturerSpecificData().size() > 0) {
                    byte[] data1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
                    if (data1 != null && data1.length > 23) {
                        // The same reversed order, using bytes 21 then 20 of a payload longer than
                        // 23 bytes.
                        data = String.format("%02X%02X", data1[21], data1[20]);
                    } else {
                        data = "0000";
                    }
                } else {
                    data = "0000";
                }
                break;
            case 122:
            case 123: {
                // These types read the raw record rather than the manufacturer payload: raw bytes
                // 8 and 9, in order.
                byte[] scanRecord = result.getScanRecord().getBytes();
                if (scanRecord != null && scanRecord.length > 16) {
                    data = String.format("%02X%02X", scanRecord[8], scanRecord[9]);
                } else {
                    data = "0000";
                }
                break;
            }
            case 145: {
                byte[] scanRecord = result.getScanRecord().getBytes();
                // Type 145 also reads raw bytes 8 and 9 of the record, in order.
                data = String.format("%02X%02X", scanRecord[8], scanRecord[9]);
                break;
            }
            case 146:
                // Type 146 returns this fixed string without reading the record.
                data = "0B54";
                break;
            case 125: {
                byte[] scanRecord = result.getScanRecord().getBytes();
                if (scanRecord != null && scanRecord.length > 26) {
                    // Raw bytes 22 and 23, on a record longer than 26 bytes.
                    data = String.format("%02X%02X", scanRecord[22], scanRecord[23]);
                } else {
                    data = "0000";
                }
                break;
            }
            case 137:
            case 144:
            case 138:
            case 139:
                if (result.getScanRecord().getManufacturerSpecificData() != null
                        && result.getScanRecord().getManufacturerSpecificData().size() > 0) {
                    byte[] data1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
                    // The height-scale types use payload bytes 0 and 1 but need a payload longer
                    // than 11 bytes. The default branch needs only two bytes.
                    if (data1 != null && data1.length > 11) {
                        data = String.format("%02X%02X", data1[0], data1[1]);
                    } else {
                        data = "0000";
                    }
                } else {
                    data = "0000";
                }
                break;
            default:
                if (result.getScanRecord().getManufacturerSpecificData() != null
                        && result.getScanRecord().getManufacturerSpecificData().size() > 0) {
                    byte[] data1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
                    if (data1 != null && data1.length > 1) {
                        data = String.format("%02X%02X", data1[0], data1[1]);
                    } else {
                        data = "0000";
                    }
                } else {
                    data = "0000";
                }
                break;
        }
        return data;
    }

    /**
     * 检查广播秤的广播类型
     */
    public static int checkBroadCastType(ScanResult result) {
        // Only type 124 is examined. Bit 4 of raw byte 22 is returned as 0 or 1, so 0x10 returns
        // 1. Any other type, or a record of 22 bytes or fewer, gives -1.
        int broadcast = -1;
        if (checkScaleType(result) == 124) {
            byte[] scanRecord = result.getScanRecord().getBytes();
            if (scanRecord.length > 22) {
                int tag = (scanRecord[22] >> 4) & 1;
                broadcast = tag;
            }
        }
        return broadcast;
    }

    /**
     * 检查秤是否连接过
     */
    public static boolean checkoutBroadCastConnected(ScanResult result, Context context) {
        // Returns true only when the scale-side id is neither all 0xFF nor equal to this phone's
        // id.
        int type = checkScaleType(result);
        if (type == 124) {
            byte[] scanRecord = result.getScanRecord().getBytes();
            if (scanRecord.length > 21) {
                // For type 124 the scale-side id is raw bytes 21, 20 and 19 in that order. It is
                // compared with the last three parts of the colon-separated string from
                // MacUtils.getAndroidIdAsMac, also reversed. Example: raw bytes 19 to 21 = AA BB
                // CC give "CCBBAA". A phone string ending AA:BB:CC gives macs[5]+macs[4]+macs[3] =
                // "CCBBAA", which matches, so the method returns false.
                String scaleMac = String.format("%02X%02X%02X"
                        , scanRecord[21], scanRecord[20], scanRecord[19]);
                String[] macs = MacUtils.getAndroidIdAsMac(context).split(":");
                // The string must split into at least six parts, or indexing macs throws
                // ArrayIndexOutOfBoundsException.
                String phoneMac = macs[5] + macs[4] + macs[3];
                // All three bytes equal to 0xFF returns false before the phone comparison matters.
                if (scaleMac.equals("FFFFFF")) {
                    return false;
                }
                if (!scaleMac.equals("FFFFFF")) {
                    if (scaleMac.equals(phoneMac)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        // Type 125 applies the same rules to raw bytes 18, 17 and 16, and needs a record longer
        // than 19 bytes.
        if (type == 125) {
            byte[] scanRecord = result.getScanRecord().getBytes();
            if (scanRecord.length > 19) {
                String scaleMac = String.format("%02X%02X%02X"
                        , scanRecord[18], scanRecord[17], scanRecord[16]);
                String[] macs = MacUtils.getAndroidIdAsMac(context).split(":");
                String phoneMac = macs[5] + macs[4] + macs[3];
                if (scaleMac.equals("FFFFFF")) {
                    return false;
                } else if (!scaleMac.equals("FFFFFF")) {
                    if (scaleMac.equals(phoneMac)) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }


        // Any other type returns false.
        return false;
    }

    /**
     * 获取VA秤的注册数
     */

    public static int getVARegisterNumber(ScanResult result) {
        // Only the types accepted by isSelleLor read payload byte 13. It is returned as a signed
        // byte, so 0x80 and above come back negative. The payload is expected to hold at least 14
        // bytes. Other types give 0.
        int regNumber = 0;
        if (isSelleLor(checkScaleType(result))) {
            byte[] data = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            regNumber = data[13];
        }
        return regNumber;
    }

    /**
     * 获取VA秤的测量数
     */

    public static int getVAToTalNumber(ScanResult result) {
        // Same gate as the registration count. Payload byte 12 is returned signed, and other types
        // give 0.
        int toTalNumber = 0;
        if (isSelleLor(checkScaleType(result))) {
            byte[] data = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            toTalNumber = data[12];
        }
        return toTalNumber;
    }

    /**
     * 八电极秤的测量数
     */
    public static int getWSPToTalNumber(ScanResult result) {
        // Types 131 to 133 only. Payload byte 2 is returned as a signed value; other types give 0.
        int toTalNumber = 0;
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133) {
            byte[] data = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            toTalNumber = data[2];
        }
        return toTalNumber;
    }

    /**
     * 八电极秤的注册的数量
     */
    public static int getWSPRegisterNumber(ScanResult result) {
        // Types 131 to 133 only. Payload byte 3 is returned as a signed value; other types give 0.
        int regNumber = 0;
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133
                ) {
            byte[] data = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            regNumber = data[3];
        }
        return regNumber;
    }

    /**
     * 八电极秤的升级信息
     */
    public static WspOTAInfo getWspOTAInfo(ScanResult result) {
        // Returns null for any type outside 131 to 133, and for a payload of 16 bytes or fewer.
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133
                ) {
        } else {
            return null;
        }
        WspOTAInfo wspota = new WspOTAInfo();
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 16) {
            // Bytes 15 and 16 form a big-endian unsigned value. Example: 0x01, 0x02 give 258.
            // Bytes 5 and 6 are masked with 0xFF so they read 0 to 255.
            int hardWare = ((scanData[15] & 0xFF) << 8) + (scanData[16] & 0xFF);//硬件id：
            int softWare = scanData[5] & 0xFF;// 软件初始版本号：
            int fixedSoftWare = scanData[6] & 0xFF;//软件修补版本号：
            wspota.setHardware_model(hardWare);
            // decodeInternalModel classifies the record again and, for these types, takes its
            // default branch: payload bytes 0 and 1.
            wspota.setInternal_model(decodeInternalModel(result));
            wspota.setCurrent_firmware_version(softWare);
            wspota.setScaleVersion(fixedSoftWare);
            wspota.setMac(result.getMac());
            return wspota;
        }
        return null;
    }

    /**
     * 检查是否是可识别的秤
     */
    public static boolean isQNScale(ScanResult result) {
        // Any recognized type counts, including the name overrides 1, 2, 140 and 141, because only
        // -1 is excluded.
        return checkScaleType(result) != -1;
    }

    /**
     * 检查是否是公司秤端ID
     */
    private static boolean isCompany(ScanResult result) {
        // The configured id is parsed as hex, falling back to "ffff" (65535) when it is empty.
        // "01a8" (424) is accepted as well. A configured id that is not valid hex makes
        // Integer.parseInt throw NumberFormatException.
        String aliCompanyId = ScaleConfigManager.getInstance().getScaleConfig().getCompanyId();
        if (TextUtils.isEmpty(aliCompanyId)) {
            aliCompanyId = QN_SCALE_COMPANY_BLE_ID;
        }
        int i = decodeCompanyID(result.getScanRecord());
        return i == Integer.parseInt(aliCompanyId, 16) || i == Integer.parseInt(ALI_SCALE_COMPANY_BLE_ID, 16);
    }

    /**
     * 获取电阻类型
     */
    public static String getBiaTypeString(ScanResult result) {
        // Returns an empty string unless the type passes isSelleLor and payload byte 14 is exactly
        // 0x01 or 0x02. Those two values map to the two fixed strings below.
        int type = checkScaleType(result);
        String newType = "";
        if (isSelleLor(type)) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 14) {
                    if (bytes[14] == 0x01) {
                        newType = "AF4300";
                    } else if (bytes[14] == 0x02) {
                        newType = "BH66F2663";
                    }
                }
            }
        }
        return newType;
    }

    /**
     * Returns payload byte 12 converted by ConvertUtils.byte2Int. This applies only to type 101
     * with a payload of at least 13 bytes. Any other case gives 0.
     */
    public static int getKichenScaleProtocolVer(ScanResult result) {
        int ver = 0;
        if (checkScaleType(result) == 101) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length >= 13) {
                    ver = ConvertUtils.byte2Int(bytes[12]);
                }
            }
        }
        return ver;
    }

    /**
     * 是否支持加速度比例
     * byte16 bit5
     */
    public static boolean isSupportAccelerationRatio(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            byte[] bytes = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            // Bit 5 of payload byte 16 via ConvertUtils.getBit. For these types it gives the same
            // answer as isSupportGravityPrecision.
            if (bytes.length > 16) {
                support = ConvertUtils.getBit(bytes[16], 5) == 1;
            }
        }
        return support;
    }

    /**
     * 显示电量图标
     * byte15 bit5
     */
    public static boolean isVaSupportReadBattery(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    // Shift then mask, so byte 15 = 0x20 gives true and 0xDF gives false. A
                    // payload of 15 bytes or fewer returns false.
                    support = ((bytes[15] >> 5) & 1) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 支持读取秤端用户信息
     * byte15 bit6
     */
    public static boolean isVaSupportReadScaleUserInfo(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    // Byte 15 = 0x40 gives true. A null or short payload returns false.
                    support = ((bytes[15] >> 6) & 1) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 写入婴儿标志
     * byte15 bit3
     */
    public static boolean isVaSupportBabyMeasure(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    // Byte 15 = 0x08 gives true. A null or short payload returns false.
                    support = ((bytes[15] >> 3) & 1) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 秤是否支持修改孕期
     * byte18 bit5
     */
    public static boolean isWspSupportPregnantMode(ScanResult result) {
        boolean support = false;
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133) {
            byte[] data1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            // Byte 18 = 0x20 gives true. A payload of 18 bytes or fewer returns false.
            if (data1.length > 18) {
                support = ((data1[18] >> 5) & 1) == 1;
            }
        }
        return support;
    }

    /**
     * 是否支持蜂鸣器
     * byte15 bit4
     */
    public static boolean isVaSupportBuzzer(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    // Byte 15 = 0x10 gives true. A null or short payload returns false.
                    support = ((bytes[15] >> 4) & 1) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 是否支持追零
     * byte16 bit4
     */
    public static boolean isSupportChasingZero(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            byte[] bytes = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            // Bit 4 of payload byte 16 via ConvertUtils.getBit. A payload of 16 bytes or fewer
            // returns false.
            if (bytes.length > 16) {
                support = ConvertUtils.getBit(bytes[16], 4) == 1;
            }
        }
        return support;
    }

    /**
     * 是否支持重力加速度高精度
     */
    public static boolean isSupportGravityPrecision(ScanResult result) {
        int type = checkScaleType(result);
        boolean support = false;
        // The isSelleLor types read bit 5 of payload byte 16. Types 100, 130, 127, 135 and 142
        // read bit 2 of byte 12 instead, so byte 12 = 0x04 gives true. Any other type returns
        // false.
        if (isSelleLor(type)) {
            byte[] bytes = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (bytes.length > 16) {
                support = ConvertUtils.getBit(bytes[16], 5) == 1;
            }
        } else if (type == 100
                || type == 130
                || type == 127 ||
                type == 135
                || type == 142) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 12) {
                    support = ((bytes[12] >> 2) & 1) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 修改老人小孩标志
     * byte15 bit1
     */
    public static boolean isSupportChangeScaleBodyAge(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    // Byte 15 = 0x02 gives true. A null or short payload returns false.
                    support = ((bytes[15] >> 1) & 1) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 是否支持开关秤上夜灯
     * byte15 bit7
     */
    public static boolean isVaSupportSwitchStripLight(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    // The sign-extended shift leaves -1 for any byte of 0x80 and above, and & 1
                    // turns that into 1. So byte 15 = 0x80 gives true.
                    support = ((bytes[15] >> 7) & 1) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 是否是单纯的体重秤
     */
    public static boolean isVaWeightScale(ScanResult result) {
        boolean isWeight = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                // Byte 11 equal to 0x66 gives true. The payload is expected to hold at least 12
                // bytes.
                byte[] bytes = data.valueAt(0);
                //是体重秤
                isWeight = bytes[11] == (byte) 0x66;
            }
        }
        return isWeight;
    }

    /**
     * 是否支持最近测量数据
     * byte16 bit0
     */
    public static boolean isVaSupportSendRecentMeasureData(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length >= 17) {
                    // Bit 0 of byte 16. Byte 16 = 0x01 gives true, and a payload shorter than 17
                    // bytes returns false.
                    support = (bytes[16] & 1) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 是否支持杰理双OTA
     */
    public static boolean isExplicitlySupportJieLiDoubleOTA(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length >= 17) {
                    // Bit 3 of payload byte 16. Byte 16 = 0x08 gives true.
                    support = ConvertUtils.getBit(bytes[16], 3) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 是否支持杰理单OTA
     */
    public static boolean isExplicitlySupportJieLiSingleOTA(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length >= 17) {
                    // Bit 2 of payload byte 16. Byte 16 = 0x04 gives true.
                    support = ConvertUtils.getBit(bytes[16], 2) == 1;
                }
            }
        }
        return support;
    }

    /**
     * 是否只支持体重推算方式
     */
    public static boolean isVaOnlySupportWeightReckonMethod(ScanResult result) {
        boolean support = false;
        if (isSelleLor(checkScaleType(result))) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                // Tests for 0x65 where isVaWeightScale tests for 0x66, so the two methods cannot
                // both be true for one record.
                support = bytes[11] == (byte) 0x65;
            }
        }
        return support;
    }

    /**
     * 判断是否是VA协议的秤
     */
    private static boolean isSelleLor(int type) {
        // These are the types checkScaleType assigns from payload byte 11: 'Q' or 'R' give 134;
        // '`', 'e', 'f' or 'h' give 128; 'a' or 'b' give 129; 'g' gives 152; 0x80 gives 143.
        return type == 128
                || type == 129
                || type == 134
                || type == 152
                || type == 143;
    }

    /**
     * 判断秤是否支持硬件计算心率检测
     */
    public static boolean isWspSupportHeartRate(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        // Bit 1 of payload byte 8. Byte 8 = 0x02 gives true, and a payload of 8 bytes or fewer
        // returns false.
        if (scanData.length > 8) {
            return ((scanData[8] >> 1) & 1) == 1;
        }
        return false;
    }

    /**
     * 判断秤是否支持识别体重
     */
    public static boolean isWspSupportIdentifyWeight(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        // Bit 2 of payload byte 8. Byte 8 = 0x04 gives true.
        if (scanData.length > 8) {
            return ((scanData[8] >> 2) & 1) == 1;
        }
        return false;
    }

    /**
     * 判断秤是否支持访客阻抗调整
     */
    public static boolean isWspSupportVisitorResistanceAdjust(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        // Bit 4 of payload byte 18. Byte 18 = 0x10 gives true, and a payload of 18 bytes or fewer
        // returns false.
        if (scanData.length > 18) {
            return ((scanData[18] >> 4) & 1) == 1;
        }
        return false;
    }


    /**
     * 判断秤是否阻抗有干扰
     */
    public static boolean isWspResistanceDisrupt(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 7) {
            // True only when payload byte 7 is exactly 0x01, the same test isWspSupportBleOTA
            // uses. Masking with 0xFF compares the unsigned value.
            if ((scanData[7] & 0xFF) == 0X01) {
                return true;
            }
        }
        return false;
    }

    /**
     * byte8 bit3
     */
    public static boolean getWspSupportBow(ScanResult result) {
        int type = checkScaleType(result);
        // Only type 131 qualifies; 132 and 133 return false.
        if (type == 131) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 8) {
            // Bit 3 of payload byte 8. Byte 8 = 0x08 gives true.
            if (((scanData[8] >> 3) & 1) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断秤是否支持MCU升级   byte7 == 1
     * 支持MCU升级  返回相关升级信息内容
     */
    public static WspOTAInfo isWspSupportBleOTA(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133
                ) {
        } else {
            return null;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        // Info is returned only when the payload is longer than 16 bytes and byte 7 is exactly
        // 0x01. Otherwise the method returns null. The fields are filled the same way as in
        // getWspOTAInfo.
        if (scanData.length > 16) {
            if ((scanData[7] & 0xFF) == 0X01) {
                WspOTAInfo wspota = new WspOTAInfo();
                int hardWare = ((scanData[15] & 0xFF) << 8) + (scanData[16] & 0xFF);//硬件id：
                int softWare = scanData[5] & 0xFF;// 软件初始版本号：
                int fixedSoftWare = scanData[6] & 0xFF;//软件修补版本号：
                wspota.setHardware_model(hardWare);
                wspota.setInternal_model(decodeInternalModel(result));
                wspota.setCurrent_firmware_version(softWare);
                wspota.setScaleVersion(fixedSoftWare);
                wspota.setMac(result.getMac());
                return wspota;
            }
        }
        return null;
    }

    /**
     * 判断秤是否有wifi模块
     * byte8 bit7
     */
    public static boolean isWspSupportWifiScan(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133
                ) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 8) {
            // Bit 7 of payload byte 8. The shift sign-extends, so 0x80 gives true.
            return ((scanData[8] >> 7) & 1) == 1;
        }
        return false;
    }

    /**
     * 秤是否支持更新https信息
     * byte18 bit1
     */
    public static boolean isWspsupportHttps(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133
                ) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 18) {
            // Bit 1 of payload byte 18. Byte 18 = 0x02 gives true.
            return ((scanData[18] >> 1) & 1) == 1;
        }
        return false;
    }

    /**
     * 判断秤是否支持八电极算法计算8项
     */
    public static boolean isEightScaleSupportQuadMethod(ScanResult result) {
        int type = checkScaleType(result);
        // isWspSupportEight classifies the record again, so checkScaleType runs twice on this
        // path.
        boolean isWsp = isWspSupportEight(result);
        if (isWsp) {
            byte[] result1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            // Types 131 to 133 with the byte 8 bit 4 flag use bit 1 of payload byte 17, and the
            // guard requires more than 18 bytes. Types 131 to 133 without the flag return false
            // without trying the check below.
            if (result1.length > 18) {
                return ((result1[17] >> 1) & 1) == 1;
            }
        } else if (isSelleLor(type)) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 11) {
                    // 0x52 is 'R', the marker byte that checkScaleType maps to 134.
                    return bytes[11] == 0x52;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是卡罗洛八电极秤
     */
    public static boolean isKalmanEightScale(int type) {
        return type == 152;
    }

    /**
     * Fallback for the UUID path. It returns 100 when the name is non-empty and one of three
     * holds: a library UUID is listed, the name is QN-Scale or QN-Scale1, or BleScanManager's
     * app-id check here passes with the CALMOTION service listed. Otherwise it returns the type
     * passed in, which each call in this class sets to -1.
     */
    private static int lastCheckType(String localName, boolean libraryId, boolean QN_SCALE,
                                     int type, List<ParcelUuid> ids) {
        if (!TextUtils.isEmpty(localName) && (libraryId ||
                QN_SCALE ||
                (BleScanManager.isCalhealAppId() && ids.contains(new ParcelUuid(BleConst.UUID_CALMOTION_SERVICES))))) {
            type = 100;
        }
        return type;
    }

    /**
     * byte8 bit4 中判断
     */
    public static boolean isWspSupportEight(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 8) {
            // Bit 4 of payload byte 8. Byte 8 = 0x10 gives true.
            return ((scanData[8] >> 4) & 1) == 1;
        }
        return false;
    }

    /**
     * Needs both a company id match and the service UUID from MedisansConst. A null UUID list
     * gives false.
     */
    private static boolean isMedisans(ScanResult result) {
        boolean companyId = isCompany(result);
        List<ParcelUuid> ids = result.getScanRecord().getServiceUuids();
        return companyId && ids != null && ids.contains(new ParcelUuid(MedisansConst.UUID_MEDISANS_SERVICE));
    }

    /**
     * service uuid 只有一个且为新协议服务时判断为新协议
     */
    public static boolean isNewWspProtocol(ScanResult result) {
        List<ParcelUuid> ids = result.getScanRecord().getServiceUuids();
        // Only a list of exactly one UUID equal to the ffa0 service counts. A record that also
        // lists 181d, or any other service, returns false. Company id is not checked.
        if (ids != null && ids.size() == 1) {
            UUID uuid = ids.get(0).getUuid();
            UUID newUuid = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
            return uuid.toString().equals(newUuid.toString());
        }
        return false;
    }

    /**
     * 判断秤是否支持语音播报功能
     * byte18 bit0==true
     */
    public static boolean isWspSupportVoiceBroadcast(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133
                ) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 18) {
            // Bit 0 of payload byte 18. Byte 18 = 0x01 gives true, and 18 bytes or fewer returns
            // false.
            return (scanData[18] & 1) == 1;
        }
        return false;
    }

    /**
     * 判断秤是否支持读取DeviceInfo
     * byte18 bit2==true
     */
    public static boolean isWspSupportReadDeviceInfo(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133
                ) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 18) {
            // Bit 2 of payload byte 18. Byte 18 = 0x04 gives true.
            return ((scanData[18] >> 2) & 1) == 1;
        }
        return false;
    }

    /**
     * 判断秤是否支持读取SN信息
     * byte18 bit3==true
     */
    public static boolean isWspSupportReadSN(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                || type == 133
                ) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 18) {
            // Bit 3 of payload byte 18. Byte 18 = 0x08 gives true.
            return ((scanData[18] >> 3) & 1) == 1;
        }
        return false;
    }

    /**
     * 判断秤是否支持修改阻抗
     * byte18 bit7==true
     */
    public static boolean isWspSupportOverwriteResistance(ScanResult result) {
        int type = checkScaleType(result);
        if (type == 131
                || type == 132
                ) {
        } else {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (scanData.length > 18) {
            return ((scanData[18] >> 7) & 1) == 1;
        }
        return false;
    }

    /**
     * CP30A 秤的内部型号
     */
    public static String decodeCP30AInternalModel(ScanResult result) {
        String data = "";
        // Decided by getLocalName, not by classification. Any name other than QN-HS2 returns
        // "0000". For that name, payload bytes 0 and 1 are used, and the payload must be longer
        // than two bytes.
        if (!"QN-HS2".equals(result.getLocalName())) {
            return "0000";
        }
        if (result.getScanRecord().getManufacturerSpecificData() != null
                && result.getScanRecord().getManufacturerSpecificData().size() > 0) {
            byte[] data1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
            if (data1 != null && data1.length > 2) {
                data = String.format("%02X%02X", data1[0], data1[1]);
            } else {
                data = "0000";
            }
        } else {
            data = "0000";
        }
        return data;
    }

    /**
     * Returns the same flag that checkScreenType maps to 1. For the isSelleLor types this is bit 0
     * of payload byte 15. For types 100, 130, 127, 135 and 142 it is bit 3 of byte 12.
     */
    @Deprecated
    public static boolean is18888Screen(ScanResult result) {
        int type = checkScaleType(result);
        if (isSelleLor(type)) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    return (bytes[15] & 1) == 1;
                }
            }
        } else if (type == 100
                || type == 130
                || type == 127
                || type == 135
                || type == 142) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 12) {
                    // Shift binds tighter than &, so this reads as (bytes[12] >> 3) & 1. Byte 12 =
                    // 0x08 gives true.
                    return (bytes[12] >> 3 & 1) == 1;
                }
            }
        }
        return false;
    }

    /**
     * 18888 和tft 屏幕类型
     */
    public static int checkScreenType(ScanResult result) {
        // Returns 0, 1 or 2. The screen flag wins over the TFT flag: a payload with byte 15 = 0x01
        // and byte 16 = 0x02 returns 1.
        int type = checkScaleType(result);
        boolean isTft = false;
        boolean isScreen = false;
        if (isSelleLor(type)) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    isScreen = (bytes[15] & 1) == 1;
                    // Only isSelleLor payloads of at least 17 bytes can set isTft. The other five
                    // types never reach it.
                    if (bytes.length >= 17) {
                        isTft = ConvertUtils.getBit(bytes[16], 1) == 1;
                    }
                }
            }
        } else if (type == 100
                || type == 130
                || type == 127
                || type == 135
                || type == 142) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 12) {
                    isScreen = (bytes[12] >> 3 & 1) == 1;
                }
            }
        }

        int screenType = 0;//无屏幕
        if (isScreen) {//18888
            screenType = 1;
        } else if (isTft) {//tft
            screenType = 2;
        }
        return screenType;
    }

    /**
     * 兼容身高秤是否支持wifi
     */
    public static boolean isCompatHeightScaleSupportWifi(ScanResult result) {
        // For type 144, true when payload byte 23 is anything but 0x54, and also when the payload
        // has 23 bytes or fewer. A null payload gives false. 0x54 at byte 23 is the value
        // checkCompatHeightScaleType maps to 151.
        int type = checkScaleType(result);
        if (type != 144) {
            return false;
        }
        byte[] scanData = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        return scanData != null && (scanData.length <= 23 || scanData[23] != 0x54);
    }

    /**
     * 上报电阻是否加密
     */
    public static boolean isUseResistanceEncrypt(ScanResult result) {
        int type = checkScaleType(result);
        boolean isUseEncrypt = false;
        // The isSelleLor types read bit 2 of payload byte 15, so 0x04 gives true. Types 100, 130,
        // 127, 135 and 142 read bit 0 of byte 12. Any other type returns false immediately.
        if (isSelleLor(type)) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 15) {
                    isUseEncrypt = ((bytes[15] >> 2) & 1) == 1;
                }
            }
        } else if (type == 100
                || type == 130
                || type == 127
                || type == 135
                || type == 142) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length > 12) {
                    isUseEncrypt = ((bytes[12]) & 1) == 1;
                }
            }
        } else {
            return false;
        }
        return isUseEncrypt;
    }

    /**
     * Does not classify the record. Returns true when payload byte 11 is 'h', one of the markers
     * checkScaleType maps to 128. At least one manufacturer entry is expected. A null payload, or
     * one of 11 bytes or fewer, gives false.
     */
    public static boolean isSupportShowWeightLevel(ScanResult result) {
        byte[] data1 = result.getScanRecord().getManufacturerSpecificData().valueAt(0);
        if (data1 == null || data1.length <= 11) {
            return false;
        }
        return data1[11] == 'h';
    }

    /**
     * Requires several things together: a company id match, a first manufacturer value of exactly
     * 21 bytes, a first-five-bytes string from ConvertUtils.bytes2HexString equal to the
     * space-separated literal, and byte 11 equal to 0xA0 or 0xAA.
     */
    private static boolean isISense(ScanResult result) {
        if (isCompany(result)) {
            byte[] data = result.getFirstManufacturerValue();
            if (data != null && data.length == 21) {
                String tagCode = ConvertUtils
                        .bytes2HexString(data[0], data[1], data[2], data[3], data[4]);
                if (tagCode.equals("30 03 03 09 2F")) {
                    if (data[11] == (byte) 0xA0 || data[11] == (byte) 0xAA) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Exact local-name match. checkScaleType turns a match into 1 after every other check.
     */
    private static boolean isOldYolandaIotDevice(ScanResult result) {
        return result.getLocalName() != null && result.getLocalName().equals("Yolanda-CS10C");
    }

    /**
     * Membership in ScanResult.OLD_METAL_DEVICES. A null name is excluded before the lookup. A
     * match becomes type 2.
     */
    private static boolean isOldYolandaMetalDevice(ScanResult result) {
        return result.getLocalName() != null
                && ScanResult.OLD_METAL_DEVICES.contains(result.getLocalName());
    }

    /**
     * Membership in ScanResult.OLD_WEIGHT_DEVICES. A match becomes type 140.
     */
    private static boolean isOldYolandaWeightDevice(ScanResult result) {
        return result.getLocalName() != null
                && ScanResult.OLD_WEIGHT_DEVICES.contains(result.getLocalName());
    }

    /**
     * Membership in ScanResult.OLD_COMMON_DEVICES. It is checked last, so it wins over the other
     * three overrides.
     */
    private static boolean isOldYolandaCommonDevice(ScanResult result) {
        return result.getLocalName() != null
                && ScanResult.OLD_COMMON_DEVICES.contains(result.getLocalName());
    }

    /**
     * Requires a name in OKOK_HEALTH_DEVICES, a first payload of exactly 13 bytes, and the low 8
     * bits of that entry's key equal to 0xC0. Example: key 0x01C0 passes, because & 0xFF keeps
     * 0xC0. Unlike the other checks in its branch, it does not call isCompany.
     */
    private static boolean isOkOkHealth(ScanResult result) {
        boolean flag = false;
        if (OKOK_HEALTH_DEVICES.contains(result.getLocalName())) {
            SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] bytes = data.valueAt(0);
                if (bytes != null && bytes.length == 13) {
                    int id = data.keyAt(0) & 0xFF;
                    flag = (id == 0xC0);
                }
            }
        }
        return flag;
    }
}
