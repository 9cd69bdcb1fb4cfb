/*
 * Holds five strings (network name, password, two URLs and a key) plus an int rssi, and moves them
 * across Android Parcels. writeToParcel, the Parcel constructor used by CREATOR, and
 * readFromParcel all handle the five strings and then the int in one fixed order. That order must
 * stay identical in all three methods. Strings go through writeString, so null values come back as
 * null.
 */
package com.dravanex.turgoscope.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TurgoScopeWifiInfo implements Parcelable {
    private String wifiName;

    private String wifiPassword;

    private String serverUrl;

    private String fotaUrl;

    private String encryptionKey;

    private int rssi;

    public TurgoScopeWifiInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getFotaUrl() {
        return fotaUrl;
    }

    public int getRssi() {
        return rssi;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    /**
     * Overwrites all six fields in the writeToParcel order, so an existing instance can be reused
     * instead of being built through CREATOR.
     */
    public void readFromParcel(Parcel parcel) {
        this.wifiName = parcel.readString();
        this.wifiPassword = parcel.readString();
        this.serverUrl = parcel.readString();
        this.fotaUrl = parcel.readString();
        this.encryptionKey = parcel.readString();
        this.rssi = parcel.readInt();
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    @Override
    public String toString() {
        // Includes every field, the password and key among them; strings are quoted, so a null
        // string prints as "null", while rssi is written bare.
        return "{\"TurgoScopeWifiInfo\": {\"wifiName\": \"" + this.wifiName + '\"' +
                ", \"wifiPassword\": \"" + this.wifiPassword + '\"' +
                ", \"serverUrl\": \"" + this.serverUrl + '\"' +
                ", \"fotaUrl\": \"" + this.fotaUrl + '\"' +
                ", \"encryptionKey\": \"" + this.encryptionKey + '\"' +
                ", \"rssi\":" + this.rssi + "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order of five strings and then rssi is the contract that the constructor and
        // readFromParcel rely on.
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPassword);
        dest.writeString(this.serverUrl);
        dest.writeString(this.fotaUrl);
        dest.writeString(this.encryptionKey);
        dest.writeInt(this.rssi);
    }

    /**
     * Mirrors readFromParcel read for read; if the two ever disagree in order, the fields are
     * filled from the wrong slots.
     */
    protected TurgoScopeWifiInfo(Parcel in) {
        this.wifiName = in.readString();
        this.wifiPassword = in.readString();
        this.serverUrl = in.readString();
        this.fotaUrl = in.readString();
        this.encryptionKey = in.readString();
        this.rssi = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TurgoScopeWifiInfo> CREATOR = new Parcelable.Creator<TurgoScopeWifiInfo>() {
        @Override
        public TurgoScopeWifiInfo createFromParcel(Parcel source) {
            return new TurgoScopeWifiInfo(source);
        }

        @Override
        public TurgoScopeWifiInfo[] newArray(int size) {
            return new TurgoScopeWifiInfo[size];
        }
    };
}
