/*
 * Wraps one BLE scan hit: the device, its parsed ScanRecord, the RSSI, the platform scan result
 * and a cached advertised name, and makes it Parcelable. Identity is the device MAC, used by
 * equals and hashCode, and the natural order puts the strongest RSSI first. initLocalName fills
 * the cached name from the device or the record. getLocalName builds on that name, falling back to
 * fixed byte patterns in the raw payload and the first manufacturer entry to pick a known name,
 * then folds listed model names into one constant. writeToParcel, the Parcel constructor and
 * readFromParcel share one field order.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.dravanex.qnble.utils.TransUtil;

import java.util.Arrays;
import java.util.List;

public class ScanResult implements Parcelable, Comparable<ScanResult> {

    /**
     * Names that getLocalName can assign when no advertised name was cached.
     */
    public static final String ISENSE_NAME = "iSense";
    public static final String FOODIET_NAME = "KitchenScale";
    public static final String OKOK_NAME = "OKOK";

    public static final String BROADCAST_QS1 = "QS1";
    public static final String BROADCAST_QS2 = "QS2";

    public static final String OLD_YOLANDA_DEVICE_NAME = "Yolanda-CS10C";
    public static final String OLD_YOLANDA_CS30C = "CS30C";

    /**
     * getLocalName reports any name in this list as OLD_YOLANDA_DEVICE_NAME; the other lists are
     * not read in this class.
     */
    public static final List<String> OLD_IOT_DEVICES = Arrays.asList(
            "Yolanda-CS10",
            OLD_YOLANDA_DEVICE_NAME,
            "Yolanda-CS20A");

    public static final List<String> OLD_METAL_DEVICES = Arrays.asList(
            "Yolanda-CS20E",
            "Yolanda-CS20F",
            "Yolanda-CS20G");

    public static final List<String> OLD_WEIGHT_DEVICES = Arrays.asList(
            "Yolanda-CS30A",
            OLD_YOLANDA_CS30C);

    public static final List<String> OLD_COMMON_DEVICES = Arrays.asList(
            "Yolanda-CS20E1",
            "Yolanda-CS20F1",
            "Yolanda-CS20G1",
            "Beryl-CS40A",
            "Yolanda-CS10C1",
            "Yolanda-CS20E2",
            "Yolanda-CS20F2",
            "Yolanda-CS20G2",
            "Yolanda-CS11",
            "Yolanda-CS20H",
            "Yolanda-CS20I",
            "Sunnyway-CS50A",
            "Yolanda-CS20B",
            "Wbird-CS50A",
            "Dretec-CS50A",
            "JiaHua-CS50A",
            "JiaBao-CS50A",
            "Beryl-CS50A",
            "Hyundai-CS50A");

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
    /**
     * Compared case-insensitively with raw bytes 2 and 3 rendered as four hex digits.
     */
    private final String OKOK_MANUFACTURER_DATA_PREFIX = "AA75";
    private final String FOODIET_MANUFACTURER_DATA_PREFIX = "7A5F";
    private final String FOODIET_DOUBLE_MANUFACTURER_DATA_PREFIX = "7A60";
    /**
     * Same read order as readFromParcel and the same order writeToParcel writes.
     */
    protected ScanResult(Parcel in) {
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanRecord = in.readParcelable(ScanRecord.class.getClassLoader());
        rssi = in.readInt();
        cachedTruthLocalName = in.readString();
        androidScanResult = in.readParcelable(android.bluetooth.le.ScanResult.class.getClassLoader());
    }
    private ScanRecord scanRecord;
    private int rssi;
    private BluetoothDevice bluetoothDevice;
    /**
     * The advertised name, set by initLocalName, the setter or a Parcel; getLocalName treats null
     * as no name.
     */
    private String cachedTruthLocalName;
    private android.bluetooth.le.ScanResult androidScanResult;

    public ScanResult(BluetoothDevice device, ScanRecord scanRecord,
                      int rssi, android.bluetooth.le.ScanResult androidScanResult) {
        bluetoothDevice = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.androidScanResult = androidScanResult;
    }

    public ScanResult(BluetoothDevice device, ScanRecord scanRecord,
                      int rssi, android.bluetooth.le.ScanResult androidScanResult, String cachedTruthLocalName) {
        bluetoothDevice = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.androidScanResult = androidScanResult;
        this.cachedTruthLocalName = cachedTruthLocalName;
    }

    /**
     * True only when the lowest-keyed manufacturer entry has id 0xFFFF.
     */
    private boolean isCompanyID() {

        Integer manufacturerKey = getFirstManufacturerKey();

        return manufacturerKey != null && 0xFFFF == manufacturerKey;

    }

    /**
     * Matches a fixed signature: manufacturer id 0xFFFF, a 21-byte value whose first five bytes
     * render to a fixed hex string, and byte 11 equal to one of two fixed values.
     */
    private static boolean isISense(ScanResult scanResult) {
        if (scanResult.isCompanyID()) {
            byte[] manufacturerValue = scanResult.getFirstManufacturerValue();
            if (manufacturerValue != null && manufacturerValue.length == 21) {
                return TransUtil.bytes2HexString(manufacturerValue[0], manufacturerValue[1], manufacturerValue[2], manufacturerValue[3], manufacturerValue[4]).equals("30 03 03 09 2F") &&
                        (manufacturerValue[11] == -96 || manufacturerValue[11] == -86);
            }
        }
        return false;
    }

    @Override
    public int compareTo(@NonNull ScanResult comparedResult) {
        // Puts the higher RSSI first. Comparing a -50 result with a -70 one gives -70 - (-50) =
        // -20, so the -50 result sorts before the -70 one.
        return comparedResult.rssi - rssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScanResult)) {
            return false;
        }
        ScanResult toCompare = (ScanResult) o;
        // Results are equal when their devices share a MAC, whatever their RSSI or record.
        // hashCode uses the same MAC, so hash sets keep one result per device.
        return this.getMac().equals(toCompare.getMac());
    }

    @Override
    public int hashCode() {
        return getMac().hashCode();
    }

    public android.bluetooth.le.ScanResult getAndroidScanResult() {
        return androidScanResult;
    }

    public String getCachedTruthLocalName() {
        return cachedTruthLocalName;
    }

    public BluetoothDevice getDevice() {
        return bluetoothDevice;
    }

    public Integer getFirstManufacturerKey() {

        try {
            SparseArray<byte[]> manufacturerSpecificData =
                    getScanRecord().getManufacturerSpecificData();
            if (manufacturerSpecificData == null || manufacturerSpecificData.size() <= 0) {
                return null;
            }

            // SparseArray keeps its keys sorted, so this is the smallest manufacturer id, not
            // necessarily the first one advertised. Any exception, such as a null scan record,
            // leads to the null below.
            return manufacturerSpecificData.keyAt(0);
        } catch (Exception e) {

        }
        return null;

    }

    public byte[] getFirstManufacturerValue() {

        SparseArray<byte[]> manufacturerSpecificData =
                getScanRecord().getManufacturerSpecificData();
        // Returns an empty array, not null, when there is no manufacturer entry, so callers can
        // test the length directly.
        byte[] manufacturerSpecificDatum = new byte[0];

        if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {

            manufacturerSpecificDatum = manufacturerSpecificData.valueAt(0);
        }

        return manufacturerSpecificDatum;
    }

    public String getLocalName() {

        System.currentTimeMillis();
        String localName = getTruthLocalName();
        byte[] bytes = scanRecord.getBytes();

        // The byte patterns are tried only when no name was cached and the payload is longer than
        // 16 bytes, which keeps the indices up to 8 in range.
        if (localName == null && bytes != null && bytes.length > 16) {

            // Bytes 2 and 3 are the first two data bytes after the first structure's length and
            // type bytes.
            String ch4Ch5 = String.format("%02X%02X", bytes[2], bytes[3]);

            if (OKOK_MANUFACTURER_DATA_PREFIX.equalsIgnoreCase(ch4Ch5)) {
                localName = OKOK_NAME;
            } else if (FOODIET_MANUFACTURER_DATA_PREFIX.equalsIgnoreCase(ch4Ch5)) {
                localName = FOODIET_NAME;
            }

            // Checked after the bytes 2 and 3 test, so a match on bytes 7 and 8 replaces its
            // result; AABB and AACC both give BROADCAST_QS1.
            if (String.format("%02X%02X", bytes[7], bytes[8]).equals("AABB")) {

                localName = BROADCAST_QS1;
            } else if (String.format("%02X%02X", bytes[7], bytes[8]).equals("AACC")) {

                localName = BROADCAST_QS1;
            } else if (String.format("%02X%02X", bytes[7], bytes[8]).equals(FOODIET_DOUBLE_MANUFACTURER_DATA_PREFIX)) {
                localName = FOODIET_NAME;
            }

            // Runs last, so a match in isISense overrides every earlier choice.
            if (isISense(this)) {
                localName = ISENSE_NAME;
            }

        }

        if (localName != null) {
            // Names starting with the checked prefix and exactly 19 characters long, and any name
            // in OLD_IOT_DEVICES, collapse to OLD_YOLANDA_DEVICE_NAME.
            if (localName.startsWith("Yolanda") && localName.length() == 19) {
                localName = OLD_YOLANDA_DEVICE_NAME;
            }
            if (localName != null && OLD_IOT_DEVICES.contains(localName)) {
                localName = OLD_YOLANDA_DEVICE_NAME;
            }
        }

        return localName;

    }

    public String getMac() {
        return bluetoothDevice.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public String getTruthLocalName() {
        return cachedTruthLocalName;
    }

    @RequiresPermission("android.permission.BLUETOOTH_CONNECT")
    public void initLocalName() {
        // A non-empty cached name is kept. When a device is present its name is used even if it is
        // null; the record's parsed name is read only when there is no device.
        if (TextUtils.isEmpty(cachedTruthLocalName)) {

            cachedTruthLocalName = bluetoothDevice != null ? bluetoothDevice.getName() :
                    scanRecord.getDeviceName();
        }
    }

    public void readFromParcel(Parcel in) {
        // Overwrites every field, in the order the Parcel constructor reads.
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanRecord = in.readParcelable(ScanRecord.class.getClassLoader());
        rssi = in.readInt();
        cachedTruthLocalName = in.readString();
        androidScanResult = in.readParcelable(android.bluetooth.le.ScanResult.class.getClassLoader());
    }

    public void setCachedTruthLocalName(String cachedTruthLocalName) {
        this.cachedTruthLocalName = cachedTruthLocalName;
    }

    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        // Goes through getLocalName, so the fallback name rules apply here, then appends the
        // record's manufacturer, service UUID and raw byte text.
        stringBuilder.append("[ScanResult: ")
                .append(getMac())
                .append("] ")
                .append("[蓝牙名: ")
                .append(getLocalName())
                .append("]")
                .append(getScanRecord().getManufacturerInfo())
                .append(getScanRecord().getServiceUuidsInfo())
                .append(getScanRecord().getOriginBytesInfo());

        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order the Parcel constructor and readFromParcel read.
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeParcelable(scanRecord, flags);
        dest.writeInt(rssi);
        dest.writeString(cachedTruthLocalName);
        dest.writeParcelable(androidScanResult, flags);
    }
}
