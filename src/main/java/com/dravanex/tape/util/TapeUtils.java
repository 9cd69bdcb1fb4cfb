/*
 * Static helpers for tape readings. They convert between centimetres and inches with truncation,
 * turn a hex-encoded ASCII payload into a number, and derive an internal model code from a BLE
 * scan result's name, service UUIDs and manufacturer data.
 */
package com.dravanex.tape.util;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.tape.constant.TapeConst;

import java.math.BigDecimal;
import java.util.List;

public class TapeUtils {

    /** 1英寸等于2.54厘米 */
    public static final double inchUnit = 2.54;
    /** 保留位数 */
    public static final int DECIMAL_DIGITS = 2;

    /**
     * 厘米转英寸 保留两位小数
     */
    public static Double cmToInch(Double cm){
        // new BigDecimal(double) keeps the exact binary value, then ROUND_DOWN truncates: 100 cm /
        // 2.54 = 39.370… becomes 39.37. A null argument fails on unboxing.
        BigDecimal b = new BigDecimal(cm / inchUnit);
        return b.setScale(DECIMAL_DIGITS, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * 将设备数据转换为测量值
     */
    public static Double convertToTapeValue(String data, int unit) {
        StringBuilder stringBuilder = new StringBuilder();
        // 将16进制字符串转换成对应ASCII码字符
        for (int i = 0; i < data.length(); i += 2) {
            String str = data.substring(i, i + 2);
            stringBuilder.append((char) Integer.parseInt(str, 16));
        }

        double value;
        if (unit == TapeConst.UNIT_CM) {
            // Centimetre readings get the point after the third character, so "123456" becomes
            // "123.456", truncated to one decimal as 123.4. Fewer than three characters makes
            // insert throw, and non-numeric characters make BigDecimal throw.
            String number = stringBuilder.insert(3, ".").toString();
            BigDecimal bigDecimal = new BigDecimal(number).setScale(DECIMAL_DIGITS - 1, BigDecimal.ROUND_DOWN);
            value = bigDecimal.doubleValue();
        } else {
            // Every other unit puts the point after the second character and keeps two decimals:
            // "123456" becomes "12.3456", then 12.34.
            String number = stringBuilder.insert(2, ".").toString();
            BigDecimal bigDecimal = new BigDecimal(number).setScale(DECIMAL_DIGITS, BigDecimal.ROUND_DOWN);
            value = bigDecimal.doubleValue();
        }

        return value;
    }

    // 设备扫描广播处理
    /**
     * 获取设备内部型号
     * SPC007的设备:    0001
     * <p>
     * QN-Tape && 有特定 serviceId: SpecificData 前两个字节 XX XX -> XXXX
     * QN-Tape && 无特定 serviceId: 0001
     * 其它 -> 空字符串
     */
    public static String decodeInternalModel(ScanResult scanResult) {
        String internalModel = "";
        if ("SPC007".equals(scanResult.getDevice().getName())) {
            internalModel = "0001";
        } else if ("QN-Tape".equals(scanResult.getDevice().getName())){
            SparseArray<byte[]> data = scanResult.getScanRecord().getManufacturerSpecificData();
            List<ParcelUuid> uuids = scanResult.getScanRecord().getServiceUuids();
            if (uuids != null && uuids.contains(new ParcelUuid(TapeConst.NEW_SCAN_RESULT_UUID))) {
                if (data != null && data.size() > 0 ) {
                    // SparseArray orders entries by key, so this takes the entry with the smallest
                    // key. Its first two bytes become four uppercase hex digits, e.g. 0x12, 0x0A
                    // gives "120A"; missing data or fewer than two bytes leaves "".
                    byte[] ex = data.valueAt(0);
                    if (ex != null && ex.length > 1) {
                        internalModel = String.format("%02X%02X",ex[0],ex[1]);
                    }
                }
            } else {
                // A QN-Tape device that does not advertise that UUID gets the fixed model "0001".
                // Any other name, including null, returns "".
                internalModel = "0001";
            }
        }
        return internalModel;
    }

    /**
     * 英寸转厘米 保留一位小数
     */
    public static Double inchToCm(Double inch){
        // Truncates to one decimal: 12 inches is 30.48 cm, returned as 30.4.
        BigDecimal b = new BigDecimal(inch * inchUnit);
        return b.setScale(DECIMAL_DIGITS - 1, BigDecimal.ROUND_DOWN).doubleValue();
    }
}
