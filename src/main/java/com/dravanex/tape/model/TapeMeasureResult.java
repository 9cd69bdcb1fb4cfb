/*
 * Holds one tape measurement (the reading, its unit code, the device MAC, Bluetooth name and
 * internal model, the user id, the measurement time and a saved flag) as a mutable bean. It can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.dravanex.tape.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

public class TapeMeasureResult implements Parcelable {

    private String mac;
    private double value;
    private int unit;
    private String userId;
    private Date measureDate;
    private String bluetoothName;
    private String internalModel;
    /**
     * Saved flag, set through setSave and included in equality.
     */
    private boolean isSave;

    public TapeMeasureResult() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object anObject) {
        TapeMeasureResult tempResult = (TapeMeasureResult)anObject;

        // Seven of the eight fields are compared; measureDate is not, so two readings that differ
        // only in time are equal. TextUtils.equals treats two null strings as equal.
        if (   TextUtils.equals(tempResult.getMac(), getMac())
                && tempResult.isSave() == isSave()
                && tempResult.getUnit() == getUnit()
                && tempResult.getValue() == getValue()
                && TextUtils.equals(tempResult.getInternalModel(), getInternalModel())
                && TextUtils.equals(tempResult.getBluetoothName(), getBluetoothName())
                && TextUtils.equals(tempResult.getUserId(), getUserId()) ){
            return true;
        }
        return false;

    }

    /**
     * 获取设备广播名称
     */
    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    /**
     * 获取设备mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * 获取测量时间
     */
    public Date getMeasureDate() {
        return measureDate;
    }

    /**
     * 获取单位
     */
    public int getUnit() {
        return unit;
    }

    /**
     * 获取用户id 测量时候用户id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取测量结果
     */
    public double getValue() {
        return value;
    }

    /**
     * 是否已经保存
     */
    public boolean isSave() {
        return isSave;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeasureDate(Date measureDate) {
        this.measureDate = measureDate;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "TapeMeasureResult{" +
                "mac='" + mac + '\'' +
                ", value=" + value +
                ", unit=" + unit +
                ", userId='" + userId + '\'' +
                ", measureDate=" + measureDate +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", isSave=" + isSave +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeDouble(this.value);
        dest.writeInt(this.unit);
        dest.writeString(this.userId);
        // A null measureDate is written as -1 so the reader can tell absence from a real time; the
        // Parcel constructor maps -1 back to null.
        dest.writeLong(this.measureDate != null ? this.measureDate.getTime() : -1);
        dest.writeString(this.bluetoothName);
        dest.writeString(this.internalModel);
        dest.writeByte(this.isSave ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: mac, value, unit, userId, time,
     * bluetoothName, internalModel, then the saved byte. Changing one side without the other
     * shifts every later field.
     */
    protected TapeMeasureResult(Parcel in) {
        this.mac = in.readString();
        this.value = in.readDouble();
        this.unit = in.readInt();
        this.userId = in.readString();
        long tmpMeasureDate = in.readLong();
        this.measureDate = tmpMeasureDate == -1 ? null : new Date(tmpMeasureDate);
        this.bluetoothName = in.readString();
        this.internalModel = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for isSave.
        this.isSave = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling; newArray only allocates a
     * null-filled array.
     */
    public static final Creator<TapeMeasureResult> CREATOR = new Creator<TapeMeasureResult>() {
        @Override
        public TapeMeasureResult createFromParcel(Parcel source) {
            return new TapeMeasureResult(source);
        }

        @Override
        public TapeMeasureResult[] newArray(int size) {
            return new TapeMeasureResult[size];
        }
    };
}
