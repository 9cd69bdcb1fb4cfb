/*
 * Holds a device's MAC address, Bluetooth name and internal model, and carries these three strings
 * across Android parcels in a fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息
 */
public class WristDevice implements Parcelable {

    private String mac;

    private String bleName;

    private String internalModel;//内部型号

    private int deviceFlag;

    public WristDevice() {
    }

    public String getBleName() {
        return bleName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getMac() {
        return mac;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the MAC, then the Bluetooth name, then the internal model; the Parcel constructor
     * reads them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.bleName);
        dest.writeString(this.internalModel);
    }

    /**
     * Restores the three strings in write order; a string written as null comes back as null.
     */
    protected WristDevice(Parcel in) {
        this.mac = in.readString();
        this.bleName = in.readString();
        this.internalModel = in.readString();
    }

    /**
     * Lets Android rebuild devices, and arrays of them, from a parcel.
     */
    public static final Creator<WristDevice> CREATOR = new Creator<WristDevice>() {
        @Override
        public WristDevice createFromParcel(Parcel source) {
            return new WristDevice(source);
        }

        @Override
        public WristDevice[] newArray(int size) {
            return new WristDevice[size];
        }
    };
}
