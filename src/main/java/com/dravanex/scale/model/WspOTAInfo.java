/*
 * Holds a scale's identifying details (model string, hardware model, firmware and scale versions,
 * MAC) plus a firmware-update payload and its version, so they can be passed between Android
 * components as a Parcelable. Callers fill it through the setters; writeToParcel flattens the
 * seven fields in a fixed order, and CREATOR rebuilds an instance through the Parcel constructor,
 * which reads them back in that same order. The two sides form one wire format, so a field added,
 * removed or reordered in one must be matched in the other.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WspOTAInfo implements Parcelable {

    private String internal_model;

    private int hardware_model;

    private int current_firmware_version;

    private int scaleVersion;

    private String mac;

    /**
     * Payload bytes are stored and returned by reference, so a caller that changes the array after
     * setOTAData or getOTAData changes this object's data too.
     */
    private byte[] OTAData;

    private int OTAVer;

    public WspOTAInfo() {
    }

    public int getCurrent_firmware_version() {
        return current_firmware_version;
    }

    public int getHardware_model() {
        return hardware_model;
    }

    public String getInternal_model() {
        return internal_model;
    }

    public String getMac() {
        return mac;
    }

    public byte[] getOTAData() {
        return OTAData;
    }

    public int getOTAVer() {
        return OTAVer;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public void setCurrent_firmware_version(int current_firmware_version) {
        this.current_firmware_version = current_firmware_version;
    }

    public void setHardware_model(int hardware_model) {
        this.hardware_model = hardware_model;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOTAData(byte[] OTAData) {
        this.OTAData = OTAData;
    }

    public void setOTAVer(int OTAVer) {
        this.OTAVer = OTAVer;
    }

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

    @Override
    public String toString() {
        // The payload is left out, so logging stays short however large OTAData is.
        return "WspOTAInfo{"
                + "internal_model='" + internal_model + '\''
                + ", hardware_model=" + hardware_model
                + ", current_firmware_version=" + current_firmware_version
                + ", scaleVersion=" + scaleVersion
                + ", mac='" + mac + '\''
                + ", OTAVer='" + OTAVer + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel layout: string, three ints, string, byte array, int. It must
        // match the Parcel constructor read for read.
        dest.writeString(this.internal_model);
        dest.writeInt(this.hardware_model);
        dest.writeInt(this.current_firmware_version);
        dest.writeInt(this.scaleVersion);
        dest.writeString(this.mac);
        // Android writes a null array as length -1, and createByteArray then reads it back as
        // null, so a missing payload survives the round trip.
        dest.writeByteArray(this.OTAData);
        dest.writeInt(this.OTAVer);
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it; skipping one would shift every
     * later value.
     */
    protected WspOTAInfo(Parcel in) {
        this.internal_model = in.readString();
        this.hardware_model = in.readInt();
        this.current_firmware_version = in.readInt();
        this.scaleVersion = in.readInt();
        this.mac = in.readString();
        this.OTAData = in.createByteArray();
        this.OTAVer = in.readInt();
    }

    /**
     * Android uses this factory to rebuild instances and typed arrays when unparcelling.
     */
    public static final Parcelable.Creator<WspOTAInfo> CREATOR
            = new Parcelable.Creator<WspOTAInfo>() {
        @Override
        public WspOTAInfo createFromParcel(Parcel source) {
            return new WspOTAInfo(source);
        }

        @Override
        public WspOTAInfo[] newArray(int size) {
            return new WspOTAInfo[size];
        }
    };
}
