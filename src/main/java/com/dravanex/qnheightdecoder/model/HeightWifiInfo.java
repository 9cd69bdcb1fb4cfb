/*
 * Holds a Wi-Fi name and password, server and fota URLs, an encryption key and an rssi value as a
 * Parcelable. Instances are filled through setters after the no-argument constructor, written to a
 * parcel in declaration order, and rebuilt by CREATOR through the Parcel constructor, which reads
 * the fields back in that same order.
 */
package com.dravanex.qnheightdecoder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HeightWifiInfo implements Parcelable {
    private String wifiName;
    private String wifiPassword;
    private String serverUrl;
    private String fotaUrl;
    private String encryptionKey;
    /**
     * A plain int, so an unset value reads as 0; the String fields may be null and still parcel
     * correctly.
     */
    private int rssi;


    public HeightWifiInfo() {
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getFotaUrl() {
        return fotaUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getRssi() {
        return rssi;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }


    @Override
    public String toString() {
        return "HeightWifiInfo{" +
                "wifiName='" + wifiName + '\'' +
                ", wifiPassword='" + wifiPassword + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", fotaUrl='" + fotaUrl + '\'' +
                ", encryptionKey='" + encryptionKey + '\'' +
                ", rssi=" + rssi +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings then one int; the Parcel constructor must read them back in this exact
        // order.
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPassword);
        dest.writeString(this.serverUrl);
        dest.writeString(this.fotaUrl);
        dest.writeString(this.encryptionKey);
        dest.writeInt(this.rssi);
    }

    protected HeightWifiInfo(Parcel in) {
        this.wifiName = in.readString();
        this.wifiPassword = in.readString();
        this.serverUrl = in.readString();
        this.fotaUrl = in.readString();
        this.encryptionKey = in.readString();
        this.rssi = in.readInt();
    }

    /**
     * Lets Parcel and Bundle rebuild instances; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<HeightWifiInfo> CREATOR = new Creator<HeightWifiInfo>() {
        @Override
        public HeightWifiInfo createFromParcel(Parcel source) {
            return new HeightWifiInfo(source);
        }

        @Override
        public HeightWifiInfo[] newArray(int size) {
            return new HeightWifiInfo[size];
        }
    };
}
