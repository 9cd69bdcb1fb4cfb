/*
 * Packages one tape-measure reading for the H5 page as both a Gson-mapped object and an Android
 * Parcelable, holding device type, timestamp, scale name, internal model, mac, value and unit. The
 * parcel constructor and writeToParcel handle the seven fields in one fixed order, and that shared
 * order is what lets a Parcel round trip restore them. The public no-arg constructor serves Gson
 * and setter-based building.
 */
package com.dravanex.oversea.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 卷尺返回给h5的业务数据
 */
public class H5ResultRulerDataType implements Parcelable {
    // 客户端设备类型
    @SerializedName("device_type")
    private String deviceType;
    // 测量的时间
    @SerializedName("time_stamp")
    private long timestamp;
    // 厂家自定义scaleName
    @SerializedName("scale_name")
    private String scaleName;
    // 厂家内部型号
    @SerializedName("internal_model")
    private String internalModel;
    // 设备mac地址
    @SerializedName("mac")
    private String mac;
    // 测量值
    @SerializedName("value")
    private double value;
    // 卷尺单位类型
    @SerializedName("unit")
    private int unit;

    /**
     * Reads in exactly the order writeToParcel writes: string, long, three strings, double, int.
     * Adding, removing or reordering a field on only one side shifts every later read and corrupts
     * the values that follow.
     */
    protected H5ResultRulerDataType(Parcel in) {
        deviceType = in.readString();
        timestamp = in.readLong();
        scaleName = in.readString();
        internalModel = in.readString();
        mac = in.readString();
        value = in.readDouble();
        unit = in.readInt();
    }

    public H5ResultRulerDataType() {
    }


    /**
     * Android unmarshals this type through this public static CREATOR field. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of null slots.
     */
    public static final Creator<H5ResultRulerDataType> CREATOR = new Creator<H5ResultRulerDataType>() {
        @Override
        public H5ResultRulerDataType createFromParcel(Parcel in) {
            return new H5ResultRulerDataType(in);
        }

        @Override
        public H5ResultRulerDataType[] newArray(int size) {
            return new H5ResultRulerDataType[size];
        }
    };

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public String getScaleName() {
        return scaleName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUnit() {
        return unit;
    }

    public double getValue() {
        return value;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "H5ResultRulerDataType{" +
                "deviceType='" + deviceType + '\'' +
                ", timestamp=" + timestamp +
                ", scaleName='" + scaleName + '\'' +
                ", internalModel='" + internalModel + '\'' +
                ", mac='" + mac + '\'' +
                ", value=" + value +
                ", unit=" + unit +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so text fields that were
        // never set survive the round trip.
        dest.writeString(deviceType);
        dest.writeLong(timestamp);
        dest.writeString(scaleName);
        dest.writeString(internalModel);
        dest.writeString(mac);
        dest.writeDouble(value);
        dest.writeInt(unit);
    }
}
