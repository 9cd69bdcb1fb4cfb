/*
 * Describes one massager found while scanning: its address, advertised name, internal model string
 * and three numeric values for type, firmware version and protocol version. All of these are set
 * through setters and read back through getters. It travels between Android components as a
 * Parcelable. writeToParcel emits the six fields in a fixed order, and both the Parcel constructor
 * behind CREATOR and readFromParcel consume them in that same order. Any field that is added or
 * moved must therefore change in all three places together.
 */
package com.dravanex.neckmassager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NeckMassagerDevice implements Parcelable {
    /**
     * 蓝牙地址
     */
    private String mac;
    /**
     * 蓝牙名字
     */
    private String bluetoothName;
    /**
     * 内部型号
     */
    private String internalModel;
    /**
     * 肩颈按摩仪类型
     */
    private int neckMassagerType;
    /**
     * 固件版本
     */
    private int firmwareVer;
    /**
     * 协议版本
     */
    private int protVer;

    public NeckMassagerDevice() {
    }

    @Override
    public int describeContents() {
        // The parcel layout holds no file descriptors, so no content flags are reported.
        return 0;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getFirmwareVer() {
        return firmwareVer;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public int getNeckMassagerType() {
        return neckMassagerType;
    }

    public int getProtVer() {
        return protVer;
    }

    /**
     * Refills an existing instance from a Parcel, reading three strings and then three ints to
     * mirror writeToParcel. Reading in any other order would silently put one field's value into
     * another, for example the name into mac.
     */
    public void readFromParcel(Parcel in) {
        mac = in.readString();
        bluetoothName = in.readString();
        internalModel = in.readString();
        neckMassagerType = in.readInt();
        firmwareVer = in.readInt();
        protVer = in.readInt();
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setFirmwareVer(int firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNeckMassagerType(int neckMassagerType) {
        this.neckMassagerType = neckMassagerType;
    }

    public void setProtVer(int protVer) {
        this.protVer = protVer;
    }

    @Override
    public String toString() {
        return "NeckMassagerDevice{" +
                "mac='" + mac + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", neckMassagerType=" + neckMassagerType +
                ", firmwareVer=" + firmwareVer +
                ", protVer=" + protVer +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel keeps no field names, so both readers depend only on this sequence of three
        // strings followed by three ints.
        dest.writeString(this.mac);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.internalModel);
        dest.writeInt(this.neckMassagerType);
        dest.writeInt(this.firmwareVer);
        dest.writeInt(this.protVer);
    }

    /**
     * Performs the same decoding as readFromParcel; both must stay in step with writeToParcel.
     */
    protected NeckMassagerDevice(Parcel in) {
        this.mac = in.readString();
        this.bluetoothName = in.readString();
        this.internalModel = in.readString();
        this.neckMassagerType = in.readInt();
        this.firmwareVer = in.readInt();
        this.protVer = in.readInt();
    }

    /**
     * Lets the Parcelable framework rebuild instances through the protected Parcel constructor and
     * allocate typed arrays.
     */
    public static final Creator<NeckMassagerDevice> CREATOR = new Creator<NeckMassagerDevice>() {
        @Override
        public NeckMassagerDevice createFromParcel(Parcel source) {
            return new NeckMassagerDevice(source);
        }

        @Override
        public NeckMassagerDevice[] newArray(int size) {
            return new NeckMassagerDevice[size];
        }
    };
}
