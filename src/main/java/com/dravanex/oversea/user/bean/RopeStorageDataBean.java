/*
 * Holds a jump record tied to a device by MAC, internal model and name, together with mode, timing
 * and count ints, for Gson parsing and Parcelable transfer. It carries a subset of RopeDataBean's
 * fields, without record id, user, calorie, speeds or remark. writeToParcel and the Parcel
 * constructor share one order over the eight fields.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RopeStorageDataBean implements Parcelable {

    @SerializedName("mac")
    private String mac;
    @SerializedName("internal_model")
    private String internalModel;
    /**
     * Gson fills scaleName from either scale_name or ble_name, and if both keys appear the one
     * read last wins. Serialization writes only scale_name.
     */
    @SerializedName(value = "scale_name", alternate = "ble_name")
    private String scaleName;
    @SerializedName("jump_mode")
    private int jumpMode;
    @SerializedName("jump_mode_value")
    private int jumpModeValue;
    @SerializedName("tick_time")
    private int tickTime;
    @SerializedName("record_timestamp")
    private int recordTimestamp;
    @SerializedName("jump_count")
    private int jumpCount;

    public String getInternalModel() {
        return internalModel;
    }

    public int getJumpCount() {
        return jumpCount;
    }

    public int getJumpMode() {
        return jumpMode;
    }

    public int getJumpModeValue() {
        return jumpModeValue;
    }

    public String getMac() {
        return mac;
    }

    public int getRecordTimestamp() {
        return recordTimestamp;
    }

    public String getScaleName() {
        return scaleName;
    }

    public int getTickTime() {
        return tickTime;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setJumpCount(int jumpCount) {
        this.jumpCount = jumpCount;
    }

    public void setJumpMode(int jumpMode) {
        this.jumpMode = jumpMode;
    }

    public void setJumpModeValue(int jumpModeValue) {
        this.jumpModeValue = jumpModeValue;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRecordTimestamp(int recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setTickTime(int tickTime) {
        this.tickTime = tickTime;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings go first, then the five ints; the Parcel constructor reads them back
        // in this order, so both must change together.
        dest.writeString(this.mac);
        dest.writeString(this.internalModel);
        dest.writeString(this.scaleName);
        dest.writeInt(this.jumpMode);
        dest.writeInt(this.jumpModeValue);
        dest.writeInt(this.tickTime);
        dest.writeInt(this.recordTimestamp);
        dest.writeInt(this.jumpCount);
    }

    public RopeStorageDataBean() {
    }

    /**
     * Reads in writeToParcel's order. Swapping any two int reads would silently exchange their
     * values, since all five share a type.
     */
    protected RopeStorageDataBean(Parcel in) {
        this.mac = in.readString();
        this.internalModel = in.readString();
        this.scaleName = in.readString();
        this.jumpMode = in.readInt();
        this.jumpModeValue = in.readInt();
        this.tickTime = in.readInt();
        this.recordTimestamp = in.readInt();
        this.jumpCount = in.readInt();
    }

    /**
     * Parcelable factory that Android calls to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<RopeStorageDataBean> CREATOR = new Parcelable.Creator<RopeStorageDataBean>() {
        @Override
        public RopeStorageDataBean createFromParcel(Parcel source) {
            return new RopeStorageDataBean(source);
        }

        @Override
        public RopeStorageDataBean[] newArray(int size) {
            return new RopeStorageDataBean[size];
        }
    };
}
