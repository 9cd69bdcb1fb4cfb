package com.dravanex.rope.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳绳设备：广播中解析出的信息，以及连接时由调用方设置的用户体重（用于计算卡路里）。
 */
public class RopeDevice implements Parcelable {
    private String mac;
    private String bluetoothName;
    private String internalModel;
    private int protocolVer;
    private int broadcastStorageCount;
    private int fun1;
    /**
     * Stays 0 until the caller sets it, and it feeds the calorie figure of every realtime and
     * stored record.
     */
    private double userWeight;

    public RopeDevice() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a new field must go in
     * the same place in both.
     */
    protected RopeDevice(Parcel in) {
        mac = in.readString();
        bluetoothName = in.readString();
        internalModel = in.readString();
        protocolVer = in.readInt();
        broadcastStorageCount = in.readInt();
        fun1 = in.readInt();
        userWeight = in.readDouble();
    }

    public static final Creator<RopeDevice> CREATOR = new Creator<RopeDevice>() {
        @Override
        public RopeDevice createFromParcel(Parcel in) {
            return new RopeDevice(in);
        }

        @Override
        public RopeDevice[] newArray(int size) {
            return new RopeDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor.
        dest.writeString(mac);
        dest.writeString(bluetoothName);
        dest.writeString(internalModel);
        dest.writeInt(protocolVer);
        dest.writeInt(broadcastStorageCount);
        dest.writeInt(fun1);
        dest.writeDouble(userWeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public int getProtocolVer() {
        return protocolVer;
    }

    public void setProtocolVer(int protocolVer) {
        this.protocolVer = protocolVer;
    }

    public int getBroadcastStorageCount() {
        return broadcastStorageCount;
    }

    public void setBroadcastStorageCount(int broadcastStorageCount) {
        this.broadcastStorageCount = broadcastStorageCount;
    }

    public int getFun1() {
        return fun1;
    }

    public void setFun1(int fun1) {
        this.fun1 = fun1;
    }

    public double getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(double userWeight) {
        this.userWeight = userWeight;
    }

    @Override
    public String toString() {
        return "RopeDevice{mac=" + mac + ", bluetoothName=" + bluetoothName + ", internalModel=" + internalModel
                + ", protocolVer=" + protocolVer + ", broadcastStorageCount=" + broadcastStorageCount
                + ", fun1=" + fun1 + ", userWeight=" + userWeight + "}";
    }
}
