/*
 * A Parcelable carrying the device MAC, user id, Bluetooth name and internal model that tie a user
 * to a tape device. The three-argument constructor stores only mac and userId; the other two
 * fields stay null until their setters run.
 */
package com.dravanex.tape.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TapeUser implements Parcelable {

    private String mac;
    /**
     * 用户id
     */
    private String userId;
    private String BluetoothName;
    private String internalModel;

    /**
     * @param mac    设备mac
     * @param unit   单位（未使用）
     * @param userId 用户id
     */
    public TapeUser(String mac, int unit, String userId) {
        this.mac = mac;
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBluetoothName() {
        return BluetoothName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public String getUserId() {
        return userId;
    }

    public void setBluetoothName(String bluetoothName) {
        this.BluetoothName = bluetoothName;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings in the order mac, userId, BluetoothName, internalModel; the Parcel
        // constructor reads them back in that same order.
        dest.writeString(this.mac);
        dest.writeString(this.userId);
        dest.writeString(this.BluetoothName);
        dest.writeString(this.internalModel);
    }

    /**
     * Leaves every field null; used when values are filled in through the setters.
     */
    public TapeUser() {
    }

    protected TapeUser(Parcel in) {
        this.mac = in.readString();
        this.userId = in.readString();
        this.BluetoothName = in.readString();
        this.internalModel = in.readString();
    }

    public static final Creator<TapeUser> CREATOR = new Creator<TapeUser>() {
        @Override
        public TapeUser createFromParcel(Parcel source) {
            return new TapeUser(source);
        }

        @Override
        public TapeUser[] newArray(int size) {
            return new TapeUser[size];
        }
    };
}
