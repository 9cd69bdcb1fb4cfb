/*
 * Carries Wi-Fi credentials together with server, FOTA and encryption-key strings and a signal
 * strength. It is the input to sendWIFIInfo and the payload of onScanWifiInfo. It parcels five
 * strings followed by one int, and the orders in writeToParcel, the constructor and readFromParcel
 * must stay identical.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HeightScaleWiFIInfo implements Parcelable {

    /**
     * All strings start null and rssi starts at 0.
     */
    public HeightScaleWiFIInfo() {
    }

    /**
     * WIFI名称
     */
    private String wifiName;
    /**
     * WIFI 密码
     */
    private String wifiPassword;

    /**
     * 服务端地址
     */
    private String serverUrl;
    /**
     * FOTA地址
     */
    private String fotaUrl;
    /**
     * 加密密钥
     */
    private String encryptionKey;

    public int getRssi() {
        return rssi;
    }

    /**
     * No range check; any int is stored as given.
     */
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    private int rssi;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getFotaUrl() {
        return fotaUrl;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * rssi is printed in quotes like the string fields, and null strings print as null.
     */
    @Override
    public String toString() {
        return "HeightScaleWiFIInfo{" +
                "wifiName='" + wifiName + '\'' +
                ", wifiPassword='" + wifiPassword + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", fotaUrl='" + fotaUrl + '\'' +
                ", encryptionKey='" + encryptionKey + '\'' +
                ", rssi='" + rssi + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset fields
        // survive the round trip.
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPassword);
        dest.writeString(this.serverUrl);
        dest.writeString(this.fotaUrl);
        dest.writeString(this.encryptionKey);
        // rssi is written last, so every reader must read it after the five strings.
        dest.writeInt(this.rssi);
    }

    /**
     * Refills an existing instance in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.wifiName = source.readString();
        this.wifiPassword = source.readString();
        this.serverUrl = source.readString();
        this.fotaUrl = source.readString();
        this.encryptionKey = source.readString();
        this.rssi = source.readInt();
    }


    /**
     * Uses the same read order as readFromParcel and is used when a new instance is created.
     */
    protected HeightScaleWiFIInfo(Parcel in) {
        this.wifiName = in.readString();
        this.wifiPassword = in.readString();
        this.serverUrl = in.readString();
        this.fotaUrl = in.readString();
        this.encryptionKey = in.readString();
        this.rssi = in.readInt();
    }

    /**
     * Parcelable factory Android uses to rebuild instances.
     */
    public static final Creator<HeightScaleWiFIInfo> CREATOR = new Creator<HeightScaleWiFIInfo>() {
        @Override
        public HeightScaleWiFIInfo createFromParcel(Parcel source) {
            return new HeightScaleWiFIInfo(source);
        }

        @Override
        public HeightScaleWiFIInfo[] newArray(int size) {
            return new HeightScaleWiFIInfo[size];
        }
    };
}
