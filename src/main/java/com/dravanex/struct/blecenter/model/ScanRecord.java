/*
 * Captures one BLE scan result as a parcelable snapshot: the advertised service UUID strings,
 * manufacturer data keyed by ID, the raw advertisement as ints, device name, address and signal
 * strength. parseFromScanResult copies these out of an Android ScanResult and keeps an empty or
 * null default for anything missing. The helper methods then read the lowest-keyed manufacturer
 * entry, test for a service UUID, or format pieces for toString. Parceling writes and reads the
 * six fields in one fixed order, which writeToParcel, the Parcel constructor and readFromParcel
 * must all share.
 */
package com.dravanex.struct.blecenter.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.SparseArray;

import com.dravanex.struct.blecenter.abstraction.StringBuilderFactory;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class ScanRecord implements Parcelable {

    public List<String> serviceUuids;

    public TreeMap<Integer, byte[]> manufacturerSpecificData;

    public int[] originBytes;

    public String realBleName;

    public String mac;

    public int rssi;

    /**
     * Stores the given references directly, without copying, so later changes to the list, map or
     * array are visible through this record.
     */
    public ScanRecord(
            ArrayList<String> serviceUuids
            , TreeMap<Integer, byte[]> manufacturerSpecificData
            , int[] originBytes
            , String realBleName
            , String mac
            , int rssi
    ) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.originBytes = originBytes;
        this.realBleName = realBleName;
        this.mac = mac;
        this.rssi = rssi;
    }

    /**
     * Must read in exactly the order writeToParcel writes: list, serializable map, int array,
     * name, address, rssi. Any mismatch misreads every later field.
     */
    public ScanRecord(Parcel in) {
        this.serviceUuids = in.createStringArrayList();
        this.manufacturerSpecificData = (TreeMap<Integer, byte[]>) in.readSerializable();
        this.originBytes = in.createIntArray();
        this.realBleName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
    }

    @SuppressLint("MissingPermission")
    public static ScanRecord parseFromScanResult(ScanResult bleDevice) {
        List<String> serviceUuids = new ArrayList<>();
        TreeMap<Integer, byte[]> manufacturerSpecificData = new TreeMap<>();
        int[] originBytes = new int[0];
        String realBleName = null;
        String mac = null;
        int rssi = 0;

        if (bleDevice != null) {
            try {
                android.bluetooth.le.ScanRecord scanRecord = bleDevice.getScanRecord();
                if (scanRecord != null) {
                    List<ParcelUuid> uuidList = scanRecord.getServiceUuids();
                    if (uuidList != null) {
                        for (ParcelUuid parcelUuid : uuidList) {
                            String uuid = parcelUuid.getUuid().toString();
                            serviceUuids.add(uuid);
                        }
                    }

                    SparseArray<byte[]> msd = scanRecord.getManufacturerSpecificData();
                    if (msd != null) {
                        // The SparseArray is walked by position. Putting the entries into a
                        // TreeMap sorts them by manufacturer ID, which is why firstKey later gives
                        // the lowest ID.
                        for (int i = 0; i < msd.size(); i++) {
                            int key = msd.keyAt(i);
                            byte[] array = msd.valueAt(i);
                            manufacturerSpecificData.put(key, array);
                        }
                    }

                    byte[] scanRecordBytes = scanRecord.getBytes();
                    // When getBytes returns null, originBytes stays the empty array, so isValid
                    // will report the record invalid.
                    if (null != scanRecordBytes) {
                        originBytes = ConvertUtils.byteArrayToIntArray(scanRecordBytes);
                    }
                }

                BluetoothDevice device = bleDevice.getDevice();
                if (device != null) {
                    realBleName = device.getName();
                    mac = device.getAddress();
                }
                // This is read outside the scan-record null check, so rssi is set even when the
                // result carries no advertisement data.
                rssi = bleDevice.getRssi();
            } catch (Exception e) {
                BleCenterLogger.logE(ModuleTag.CENTER, "parseFromBytes 出错 " + e);
            }
        }

        return new ScanRecord(
                (ArrayList<String>) serviceUuids
                , manufacturerSpecificData
                , originBytes
                , realBleName
                , mac
                , rssi
        );
    }

    /**
     * Takes the first two values of the lowest-keyed manufacturer entry and hands them to
     * ConvertUtils.intArrayToHexStr with an empty separator. Fewer than two values, including no
     * manufacturer data at all, give an empty string.
     */
    public String commonDecodeInternalModel() {
        int[] manufacturerData = this.getFirstManufacturerValue();
        if (manufacturerData.length >= 2) {
            return ConvertUtils.intArrayToHexStr("", manufacturerData[0], manufacturerData[1]);
        }

        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 默认获取第一个 key
     */
    public Integer getFirstManufacturerKey() {
        // Returns the lowest manufacturer ID because the map is a TreeMap. It returns null when
        // ConvertUtils.isEmpty reports the map empty, and also when any exception is thrown.
        try {
            TreeMap<Integer, byte[]> manufacturerMap = this.getManufacturerSpecificData();

            if (!ConvertUtils.isEmpty(manufacturerMap)) {
                return manufacturerMap.firstKey();
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Returns an empty array, not null, when there is no first key, its value is null, or the
     * conversion throws. Callers can therefore test the length without a null check.
     */
    public int[] getFirstManufacturerValue() {
        int[] bytes = new int[0];
        Integer key = this.getFirstManufacturerKey();
        if (null != key) {
            try {
                TreeMap<Integer, byte[]> manufacturerMap = this.getManufacturerSpecificData();
                byte[] manufacturerBytes = manufacturerMap.get(key);
                if (null != manufacturerBytes) {
                    bytes = ConvertUtils.byteArrayToIntArray(manufacturerBytes);
                }
            } catch (Exception ignore) {
            }
        }
        return bytes;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturerInfo() {
        StringBuilder manuSb = new StringBuilder();

        try {
            TreeMap<Integer, byte[]> manufacturerData = this.getManufacturerSpecificData();

            if (!ConvertUtils.isEmpty(manufacturerData)) {
                for (Map.Entry<Integer, byte[]> entry : manufacturerData.entrySet()) {
                    int key = entry.getKey();
                    byte[] values = entry.getValue();
                    manuSb.append(" [Manufacturer ID: ");
                    // %04X pads the ID to four uppercase hex digits; e.g. 76 becomes 004C.
                    manuSb.append(String.format("%04X", key));
                    manuSb.append("]");

                    manuSb.append(" [Manufacturer Data: ");
                    manuSb.append(ConvertUtils.bytes2HexString(values));
                    manuSb.append("]");
                }
            }
        } catch (Exception ignore) {
        }

        return manuSb.toString();
    }

    public TreeMap<Integer, byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public int[] getOriginBytes() {
        return originBytes;
    }

    /**
     * Returns an empty string if formatting throws, so toString does not fail at this step.
     */
    public String getOriginBytesInfo() {
        String originStr = "";
        try {
            originStr = " [Origin Bytes: " +
                    ConvertUtils.int2HexString(this.getOriginBytes()) + "]";

        } catch (Exception ignore) {
        }

        return originStr;
    }

    public String getRealBleName() {
        return realBleName;
    }

    public int getRssi() {
        return rssi;
    }

    public List<String> getServiceUuids() {
        return serviceUuids;
    }

    public String getServiceUuidsInfo() {
        StringBuilder sb = new StringBuilder();
        // The bracket pair is written even when there are no UUIDs or reading them throws, so the
        // result is never empty.
        sb.append(" [广播服务: ");
        try {
            List<String> serviceUuids = this.getServiceUuids();
            if (!ConvertUtils.isEmpty(serviceUuids)) {
                for (int i = 0; i < serviceUuids.size(); i++) {
                    // Locale.US keeps the uppercasing independent of the device's locale.
                    sb.append(serviceUuids.get(i).toUpperCase(Locale.US));
                    if (i < serviceUuids.size() - 1) {
                        sb.append(" ");
                    }
                }
            }
        } catch (Exception ignore) {
        }

        sb.append("]");

        return sb.toString();
    }

    /**
     * Matching is by exact string against UUID.toString. The stored strings come from the same
     * toString in parseFromScanResult. A null list or a null targetUUID throws
     * NullPointerException.
     */
    public boolean includeUUID(UUID targetUUID) {
        return this.getServiceUuids().contains(targetUUID.toString());
    }

    /**
     * True only when the lowest manufacturer ID is 0xFFFF. For example, keys {0x004C, 0xFFFF} give
     * false because firstKey is 0x004C, and no manufacturer data gives false through the null key.
     */
    public boolean isCompanyID() {
        Integer key = this.getFirstManufacturerKey();
        return null != key && 0xFFFF == key;
    }

    /**
     * Requires a non-empty raw advertisement and a non-empty address. The name, UUIDs and rssi are
     * not considered.
     */
    public boolean isValid() {
        boolean validOriginBytes = !ConvertUtils.isEmpty(originBytes);
        boolean validMac = !ConvertUtils.isEmpty(this.mac);
        return validOriginBytes && validMac;
    }

    /**
     * Uses the same order as the Parcel constructor and overwrites every field of this instance.
     */
    public void readFromParcel(Parcel in) {
        this.serviceUuids = in.createStringArrayList();
        this.manufacturerSpecificData = (TreeMap<Integer, byte[]>) in.readSerializable();
        this.originBytes = in.createIntArray();
        this.realBleName = in.readString();
        this.mac = in.readString();
        this.rssi = in.readInt();
    }

    @SuppressLint("MissingPermission")
    @Override
    public String toString() {
        // The bracketed summary is placed in quotes inside a JSON-shaped object, and its content
        // is not escaped.
        String scanRecordStr = StringBuilderFactory.create("[Mac: ")
                .append(this.getMac())
                .append("] ")
                .append("[蓝牙名: ")
                .append(this.getRealBleName())
                .append("]")
                .append(this.getServiceUuidsInfo())
                .append(this.getManufacturerInfo())
                .append(this.getOriginBytesInfo())
                .toString();

        return "{\"ScanRecord\":" +
                "\"" + scanRecordStr + "\"" +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout. writeSerializable relies on the TreeMap with
        // Integer keys and byte[] values being Java-serializable, which all three are.
        dest.writeStringList(this.serviceUuids);
        dest.writeSerializable(this.manufacturerSpecificData);
        dest.writeIntArray(this.originBytes);
        dest.writeString(this.realBleName);
        dest.writeString(this.mac);
        dest.writeInt(this.rssi);
    }

    /**
     * Parcelable contract hook; createFromParcel delegates to the Parcel constructor, so it reads
     * fields in the same order.
     */
    public static final Creator<ScanRecord> CREATOR = new Creator<ScanRecord>() {

        @Override
        public ScanRecord createFromParcel(Parcel source) {
            return new ScanRecord(source);
        }

        @Override
        public ScanRecord[] newArray(int size) {
            return new ScanRecord[size];
        }
    };
}
