/*
 * Parses a raw BLE advertising payload into flags, service UUIDs, service data, manufacturer data,
 * TX power and local name, and carries the result across Parcels. parseFromBytes walks the payload
 * as a run of length-type-value structures. It hands UUID lists to parseServiceUuid and byte
 * slices to extractBytes, then passes the collected values and the untouched raw bytes to the
 * private constructor. writeToParcel and the Parcel constructor must write and read the fields in
 * the same order. equals looks only at the raw bytes, and the info and toString methods format the
 * parsed fields for logs through bytesToString.
 */
package com.dravanex.qnble.scanner;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.dravanex.qnble.utils.QNBleLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every field is final and is set by either the private constructor or the Parcel constructor.
 */
public final class ScanRecord implements Parcelable {
    public static final Creator<ScanRecord> CREATOR = new Creator<ScanRecord>() {
        public ScanRecord createFromParcel(Parcel in) {
            return new ScanRecord(in);
        }

        public ScanRecord[] newArray(int size) {
            return new ScanRecord[size];
        }
    };

    /**
     * Type codes matched against the type byte of each advertising structure in parseFromBytes;
     * any other code falls to the default branch and is skipped.
     */
    private static final int DATA_TYPE_FLAGS = 1;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL = 2;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 3;
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL = 4;
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE = 5;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL = 6;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE = 7;
    private static final int DATA_TYPE_LOCAL_NAME_SHORT = 8;
    private static final int DATA_TYPE_LOCAL_NAME_COMPLETE = 9;
    private static final int DATA_TYPE_TX_POWER_LEVEL = 10;
    private static final int DATA_TYPE_SERVICE_DATA_16_BIT = 22;
    private static final int DATA_TYPE_SERVICE_DATA_32_BIT = 32;
    private static final int DATA_TYPE_SERVICE_DATA_128_BIT = 33;
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 255;

    /**
     * parseFromBytes stores null here rather than an empty list, both when no UUIDs were
     * advertised and when parsing failed.
     */
    @Nullable
    private final List<ParcelUuid> mServiceUuids;
    /**
     * Keyed by the 16-bit manufacturer id read little-endian; a later structure with the same id
     * replaces the earlier value because SparseArray.put overwrites.
     */
    private final SparseArray<byte[]> mManufacturerSpecificData;
    private final Map<ParcelUuid, byte[]> mServiceData;
    /**
     * -1 when no flags structure was seen, otherwise the unsigned flag byte in 0..255.
     */
    private final int mAdvertiseFlags;
    /**
     * Integer.MIN_VALUE marks an absent TX power structure; a present one is a signed byte in
     * -128..127.
     */
    private final int mTxPowerLevel;
    private final String mDeviceName;
    /**
     * The whole payload given to parseFromBytes, kept even when parsing fails; equals compares
     * only this.
     */
    private final byte[] mBytes;

    /**
     * Reads in exactly the order writeToParcel writes. Service data arrives as a count followed by
     * that many UUID and byte-array pairs, so a map written as null (count 0) comes back as an
     * empty HashMap.
     */
    protected ScanRecord(Parcel in) {
        mAdvertiseFlags = in.readInt();
        mServiceUuids = in.createTypedArrayList(ParcelUuid.CREATOR);
        mManufacturerSpecificData = in.readSparseArray(byte[].class.getClassLoader());
        final int serviceDataSize = in.readInt();
        mServiceData = new HashMap<>(serviceDataSize);
        for (int i = 0; i < serviceDataSize; i++)
            mServiceData.put(in.readParcelable(ParcelUuid.class.getClassLoader()), in.createByteArray());

        mTxPowerLevel = in.readInt();
        mDeviceName = in.readString();
        mBytes = in.createByteArray();
    }

    /**
     * Renders bytes as upper-case two-digit hex separated by single spaces, so {0x0A, 0xFF} gives
     * "0A FF". trim removes the trailing space, and null input gives an empty string.
     */
    private String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            int length = bytes.length;
            for (int i = 0; i < length; ++i) {
                builder.append(String.format("%02X", bytes[i]));
                builder.append(" ");
            }

            return builder.toString().trim();
        }
    }

    /**
     * Copies length bytes starting at start. System.arraycopy throws IndexOutOfBoundsException
     * when the slice runs past the array, and the catch in parseFromBytes turns that into an empty
     * record.
     */
    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }

    /**
     * Returns null only for null input. Each structure is one length byte, one type byte and
     * length-1 data bytes. For example, 02 01 06 gives length 2, dataLength 1 and type 1 (flags)
     * with flag value 6, and currentPos moves from 0 to 3 for the next structure.
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null)
            return null;

        int currentPos = 0;
        int advertiseFlag = -1;
        List<ParcelUuid> serviceUuids = new ArrayList<ParcelUuid>();
        String localName = null;
        int txPowerLevel = Integer.MIN_VALUE;

        SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
        Map<ParcelUuid, byte[]> serviceData = new HashMap<ParcelUuid, byte[]>();

        try {
            while (currentPos < scanRecord.length) {
                // length is unsigned int.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length byte ends the walk, and anything after it is ignored.
                if (length == 0)
                    break;

                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // fieldType is unsigned int.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                switch (fieldType) {
                    case DATA_TYPE_FLAGS:
                        // Only the first data byte is read, whatever dataLength is.
                        advertiseFlag = scanRecord[currentPos] & 0xFF;
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE:
                        parseServiceUuid(scanRecord, currentPos, dataLength, 2, serviceUuids);
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE:
                        parseServiceUuid(scanRecord, currentPos, dataLength, 4, serviceUuids);
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE:
                        parseServiceUuid(scanRecord, currentPos, dataLength, 16, serviceUuids);
                        break;
                    case DATA_TYPE_LOCAL_NAME_SHORT:
                    case DATA_TYPE_LOCAL_NAME_COMPLETE:
                        // Decoded with the platform default charset. A later name structure
                        // overwrites an earlier one, so the last short or complete name wins.
                        localName = new String(extractBytes(scanRecord, currentPos, dataLength));
                        break;
                    case DATA_TYPE_TX_POWER_LEVEL:
                        // Sign-extended, unlike the masked reads above, so 0xF6 gives -10.
                        txPowerLevel = scanRecord[currentPos];
                        break;
                    case DATA_TYPE_SERVICE_DATA_16_BIT:
                    case DATA_TYPE_SERVICE_DATA_32_BIT:
                    case DATA_TYPE_SERVICE_DATA_128_BIT:
                        // Service data starts with a 2-, 4- or 16-byte UUID, chosen by type. The
                        // remaining dataLength minus that many bytes are the payload, stored under
                        // the UUID, so a repeated UUID keeps only its last payload.
                        int serviceUuidLength = 2;
                        if (fieldType == DATA_TYPE_SERVICE_DATA_32_BIT)
                            serviceUuidLength = 4;
                        else if (fieldType == DATA_TYPE_SERVICE_DATA_128_BIT)
                            serviceUuidLength = 16;

                        byte[] serviceDataUuidBytes = extractBytes(scanRecord, currentPos,
                                serviceUuidLength);
                        ParcelUuid serviceDataUuid = UuidUtils.fromUuidBytes(serviceDataUuidBytes);
                        byte[] serviceDataArray = extractBytes(scanRecord,
                                currentPos + serviceUuidLength, dataLength - serviceUuidLength);
                        serviceData.put(serviceDataUuid, serviceDataArray);
                        break;
                    case DATA_TYPE_MANUFACTURER_SPECIFIC_DATA:
                        // The first two bytes of the manufacturer specific data are
                        // manufacturer ids in little endian.
                        int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) + (scanRecord[currentPos] & 0xFF);
                        byte[] manufacturerDataBytes = extractBytes(scanRecord, currentPos + 2,
                                dataLength - 2);
                        manufacturerData.put(manufacturerId, manufacturerDataBytes);
                        break;
                    default:
                        // Just ignore, we don't handle such data type.
                        break;
                }
                // Moves past the data for every type, including ignored ones, because no switch
                // branch moves currentPos itself.
                currentPos += dataLength;
            }

            // An empty list becomes null, so callers see the same value as after a failed parse.
            if (serviceUuids.isEmpty())
                serviceUuids = null;

            return new ScanRecord(serviceUuids, manufacturerData, serviceData,
                    advertiseFlag, txPowerLevel, localName, scanRecord);
        } catch (Exception e) {
            QNBleLogger.e("unable to parse scan record: " + Arrays.toString(scanRecord));
            // As the record is invalid, ignore all the parsed results for this packet
            // and return an empty record with raw scanRecord bytes in results
            return new ScanRecord(null, null, null, -1, Integer.MIN_VALUE, null, scanRecord);
        }
    }

    /**
     * Splits dataLength bytes into consecutive uuidLength-byte UUIDs appended to serviceUuids; for
     * example, dataLength 4 with uuidLength 2 adds two UUIDs. Returns the position just after the
     * last UUID read.
     */
    private static int parseServiceUuid(byte[] scanRecord, int currentPos, int dataLength, int uuidLength, List<ParcelUuid> serviceUuids) {
        while (dataLength > 0) {
            byte[] uuidBytes = extractBytes(scanRecord, currentPos, uuidLength);
            serviceUuids.add(UuidUtils.fromUuidBytes(uuidBytes));
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
        return currentPos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScanRecord record = (ScanRecord) o;
        // Two records are equal when their raw payloads match byte for byte, whatever their parsed
        // fields hold.
        return Arrays.equals(mBytes, record.mBytes);
    }

    public int getAdvertiseFlags() {
        return mAdvertiseFlags;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    @Nullable
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * 厂商ID与厂商数据的描述文本
     */
    public String getManufacturerInfo() {

        // Produces one " [Manufacturer ID: ...] [Manufacturer Data: ...]" pair per entry, in the
        // SparseArray's ascending id order, or an empty string when there is none. For example, id
        // 0x1234 with data 01 02 gives " [Manufacturer ID: 1234] [Manufacturer Data: 01 02]".
        StringBuilder stringBuilder = new StringBuilder();

        SparseArray<byte[]> manufacturerSpecificData = getManufacturerSpecificData();
        if (manufacturerSpecificData != null && manufacturerSpecificData.size() > 0) {

            for (int i = 0; i < manufacturerSpecificData.size(); i++) {

                int manufacturerId = manufacturerSpecificData.keyAt(i);
                byte[] manufacturerSpecificDatum = manufacturerSpecificData.get(manufacturerId);

                stringBuilder.append(" [Manufacturer ID: ")
                        .append(String.format("%04X", manufacturerId))
                        .append("]");

                stringBuilder.append(" [Manufacturer Data: ")
                        .append(bytesToString(manufacturerSpecificDatum))
                        .append("]");
            }

        }

        return stringBuilder.toString();
    }

    /**
     * 厂商相关信息，包含厂商值和厂商数据
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return mManufacturerSpecificData;
    }

    @Nullable
    public byte[] getManufacturerSpecificData(int manufacturerId) {
        // Null when the array itself is null, as after a failed parse, or when the id has no
        // entry.
        return mManufacturerSpecificData == null ? null : mManufacturerSpecificData.get(manufacturerId);
    }

    /**
     * The catch leaves the empty default. A null payload still produces the bracketed label with
     * nothing inside, because bytesToString returns an empty string for null.
     */
    public String getOriginBytesInfo() {
        String originInfo = "";
        try {
            originInfo = " [Origin Bytes: " +
                    bytesToString(mBytes) + "]";
        } catch (Exception e) {

        }

        return originInfo;
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        return mServiceData;
    }

    @Nullable
    public byte[] getServiceData(ParcelUuid serviceDataUuid) {
        // A null UUID returns null before the map lookup.
        if (serviceDataUuid == null)
            return null;
        return mServiceData == null ? null : mServiceData.get(serviceDataUuid);
    }

    public List<ParcelUuid> getServiceUuids() {
        return mServiceUuids;
    }

    /**
     * 广播服务UUID列表的描述文本
     */
    public String getServiceUuidsInfo() {

        // UUIDs are printed in list order, upper-cased and space-separated inside the bracketed
        // label; the literal text null is printed when the record has no UUID list.
        StringBuilder stringBuilder = new StringBuilder();

        List<ParcelUuid> serviceUuids = getServiceUuids();

        stringBuilder.append(" [广播服务 ");

        if (serviceUuids != null) {
            for (int i = 0; i < serviceUuids.size(); i++) {
                ParcelUuid parcelUuid = serviceUuids.get(i);
                stringBuilder.append(parcelUuid.getUuid().toString().toUpperCase(Locale.US));
                if (i < serviceUuids.size() - 1) {
                    stringBuilder.append(" ");
                }
            }
        } else {
            stringBuilder.append("null");
        }

        stringBuilder.append("]");

        return stringBuilder.toString();
    }

    public int getTxPowerLevel() {
        return mTxPowerLevel;
    }

    @Override
    public String toString() {
        // Leaves out service UUIDs and the device name. The manufacturer and service-data sections
        // appear only when non-empty, and service-data order follows HashMap iteration order.
        StringBuilder builder = new StringBuilder();
        builder.append("Advertise Data:\n");
        builder.append("Flags: ").append(getAdvertiseFlags()).append("\n");
        builder.append("Tx Power Level: ").append(getTxPowerLevel()).append("\n");

        SparseArray<byte[]> msd = getManufacturerSpecificData();
        if (msd != null && msd.size() > 0) {
            builder.append("Manufacturer Specific Data:\n");
            for (int i = 0; i < msd.size(); i++) {
                int keyAt = msd.keyAt(i);
                byte[] val = msd.get(keyAt);
                builder.append("Manufacturer ID: ").append(String.format("%04X", keyAt)).append("\n");
                builder.append("Data: ").append(bytesToString(val)).append("\n");
            }
        }

        Map<ParcelUuid, byte[]> serviceData = getServiceData();
        if (serviceData != null && !serviceData.isEmpty()) {
            builder.append("Service Data:\n");
            for (ParcelUuid key : serviceData.keySet()) {
                byte[] val = serviceData.get(key);
                builder.append("Service UUID: ").append(key).append("\n");
                builder.append("Data: ").append(bytesToString(val)).append("\n");
            }
        }

        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. A null service-data map is written as
        // count 0 with no pairs.
        dest.writeInt(mAdvertiseFlags);
        dest.writeTypedList(mServiceUuids);
        dest.writeSparseArray(mManufacturerSpecificData);
        dest.writeInt(mServiceData == null ? 0 : mServiceData.size());
        if (mServiceData != null)
        for (Map.Entry<ParcelUuid, byte[]> entry : mServiceData.entrySet()) {
            dest.writeParcelable(entry.getKey(), flags);
            dest.writeByteArray(entry.getValue());
        }

        dest.writeInt(mTxPowerLevel);
        dest.writeString(mDeviceName);
        dest.writeByteArray(mBytes);
    }

    /**
     * Stores the given references as they are, without copying; parseFromBytes passes fresh
     * collections, or nulls after a failure.
     */
    private ScanRecord(@Nullable List<ParcelUuid> serviceUuids,
                       SparseArray<byte[]> manufacturerData,
                       Map<ParcelUuid, byte[]> serviceData,
                       int advertiseFlags, int txPowerLevel,
                       String localName, byte[] bytes) {
        this.mServiceUuids = serviceUuids;
        this.mManufacturerSpecificData = manufacturerData;
        this.mServiceData = serviceData;
        this.mDeviceName = localName;
        this.mAdvertiseFlags = advertiseFlags;
        this.mTxPowerLevel = txPowerLevel;
        this.mBytes = bytes;
    }
}
