/*
 * Holds a fascial gun's identity and version data and passes it between Android components as a
 * Parcelable. writeToParcel, the Parcel constructor and readFromParcel must keep one field order:
 * three strings, five ints, then gunType as an int. Adding, removing or reordering a field means
 * changing all three together, or later fields are read from the wrong slots.
 */
package com.dravanex.fascialgun.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.fascialgun.constant.GunType;

/**
 * 筋膜枪设备对象
 */
public class FascialGunDevice implements Parcelable {
    /**
     * Android finds this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<FascialGunDevice> CREATOR = new Creator<FascialGunDevice>() {
        @Override
        public FascialGunDevice createFromParcel(Parcel source) {
            return new FascialGunDevice(source);
        }

        @Override
        public FascialGunDevice[] newArray(int size) {
            return new FascialGunDevice[size];
        }
    };
    private String mac;
    private String bluetoothName;
    private String internalModel;
    private int fascialGunType;// 筋膜枪类型
    private int firmwareVer;// 固件版本
    private int protVer;// 协议版本
    private int status;// 状态
    private int mcuVer;
    /**
     * Parcelled by ordinal, so reordering or inserting GunType constants changes how earlier
     * written parcels are read back.
     */
    private GunType gunType;

    public FascialGunDevice() {
    }

    protected FascialGunDevice(Parcel in) {
        this.mac = in.readString();
        this.bluetoothName = in.readString();
        this.internalModel = in.readString();
        this.fascialGunType = in.readInt();
        this.firmwareVer = in.readInt();
        this.protVer = in.readInt();
        this.status = in.readInt();
        this.mcuVer = in.readInt();
        // -1 stands for a null gunType. Any other value indexes GunType.values(), and a value
        // outside that range throws ArrayIndexOutOfBoundsException.
        int tmpGunType = in.readInt();
        this.gunType = tmpGunType == -1 ? null : GunType.values()[tmpGunType];
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getFascialGunType() {
        return fascialGunType;
    }

    public int getFirmwareVer() {
        return firmwareVer;
    }

    public GunType getGunType() {
        return gunType;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public int getMcuVer() {
        return mcuVer;
    }

    public int getProtVer() {
        return protVer;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Overwrites every field of this existing instance, in the same order the Parcel constructor
     * uses.
     */
    public void readFromParcel(Parcel source) {
        this.mac = source.readString();
        this.bluetoothName = source.readString();
        this.internalModel = source.readString();
        this.fascialGunType = source.readInt();
        this.firmwareVer = source.readInt();
        this.protVer = source.readInt();
        this.status = source.readInt();
        this.mcuVer = source.readInt();
        int tmpGunType = source.readInt();
        this.gunType = tmpGunType == -1 ? null : GunType.values()[tmpGunType];
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setFascialGunType(int fascialGunType) {
        this.fascialGunType = fascialGunType;
    }

    public void setFirmwareVer(int firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setGunType(GunType gunType) {
        this.gunType = gunType;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMcuVer(int mcuVer) {
        this.mcuVer = mcuVer;
    }

    public void setProtVer(int protVer) {
        this.protVer = protVer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string by concatenation. A null string field appears as the quoted
        // text null, gunType is quoted as well, and the int fields are unquoted.
        return "{" +
                "\"FascialGunDevice\": {" +
                "\"mac\": \"" + mac + "\", " +
                "\"bluetoothName\": \"" + bluetoothName + "\", " +
                "\"internalModel\": \"" + internalModel + "\", " +
                "\"fascialGunType\":" + fascialGunType + ", " +
                "\"firmwareVer\":" + firmwareVer + ", " +
                "\"protVer\":" + protVer + ", " +
                "\"status\":" + status + ", " +
                "\"mcuVer\":" + mcuVer + ", " +
                "\"gunType\": \"" + gunType + "\"" +
                "}" + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.internalModel);
        dest.writeInt(this.fascialGunType);
        dest.writeInt(this.firmwareVer);
        dest.writeInt(this.protVer);
        dest.writeInt(this.status);
        dest.writeInt(this.mcuVer);
        // Writes -1 for a null gunType, which matches the -1 check on the read side.
        dest.writeInt(this.gunType == null ? -1 : this.gunType.ordinal());
    }
}
