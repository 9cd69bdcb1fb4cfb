/*
 * Holds one jump record as Gson parses it from snake_case JSON keys, tying the session to a user
 * and to a device by name, internal model and MAC, and moves it between Android components as a
 * Parcelable. Counts, speeds, modes and times are ints, and calorie is the only double. The one
 * ordering rule is that writeToParcel and the Parcel constructor handle the fourteen fields in one
 * sequence.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RopeDataBean implements Parcelable {

    @SerializedName("rope_record_id")
    private String ropeRecordId;
    @SerializedName("user_id")
    private String userId;
    /**
     * jumpMode and jumpModeValue sit next to each other in both the JSON and the parcel order;
     * neither is range-checked here.
     */
    @SerializedName("jump_mode")
    private int jumpMode;
    @SerializedName("jump_mode_value")
    private int jumpModeValue;
    @SerializedName("tick_time")
    private int tickTime;
    /**
     * Record time as an int, the same type as recordTimestamp in RopeStorageDataBean.
     */
    @SerializedName("record_timestamp")
    private int recordTimestamp;
    @SerializedName("jump_count")
    private int jumpCount;
    /**
     * The only floating-point field; writeDouble and readDouble carry it through the parcel at
     * full precision.
     */
    @SerializedName("calorie")
    private double calorie;
    @SerializedName("average_speed")
    private int averageSpeed;
    @SerializedName("max_speed")
    private int maxSpeed;
    @SerializedName("remark")
    private String remark;
    @SerializedName("scale_name")
    private String scaleName;
    @SerializedName("internal_model")
    private String internalModel;
    @SerializedName("mac")
    private String mac;

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public double getCalorie() {
        return calorie;
    }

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

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getRecordTimestamp() {
        return recordTimestamp;
    }

    public String getRemark() {
        return remark;
    }

    public String getRopeRecordId() {
        return ropeRecordId;
    }

    public String getScaleName() {
        return scaleName;
    }

    public int getTickTime() {
        return tickTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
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

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setRecordTimestamp(int recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRopeRecordId(String ropeRecordId) {
        this.ropeRecordId = ropeRecordId;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setTickTime(int tickTime) {
        this.tickTime = tickTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence of writes defines the parcel layout. The Parcel constructor must read the
        // strings, ints and the double in this exact order, and any change here must be mirrored
        // there.
        dest.writeString(this.ropeRecordId);
        dest.writeString(this.userId);
        dest.writeInt(this.jumpMode);
        dest.writeInt(this.jumpModeValue);
        dest.writeInt(this.tickTime);
        dest.writeInt(this.recordTimestamp);
        dest.writeInt(this.jumpCount);
        // The double sits between the int block and the trailing strings; reading it as an int
        // would misalign every later field.
        dest.writeDouble(this.calorie);
        dest.writeInt(this.averageSpeed);
        dest.writeInt(this.maxSpeed);
        dest.writeString(this.remark);
        dest.writeString(this.scaleName);
        dest.writeString(this.internalModel);
        dest.writeString(this.mac);
    }

    /**
     * No-argument constructor that Gson uses to create instances before filling fields; every
     * field starts as null, 0 or 0.0.
     */
    public RopeDataBean() {
    }

    /**
     * Mirrors writeToParcel field for field; strings written as null come back as null.
     */
    protected RopeDataBean(Parcel in) {
        this.ropeRecordId = in.readString();
        this.userId = in.readString();
        this.jumpMode = in.readInt();
        this.jumpModeValue = in.readInt();
        this.tickTime = in.readInt();
        this.recordTimestamp = in.readInt();
        this.jumpCount = in.readInt();
        this.calorie = in.readDouble();
        this.averageSpeed = in.readInt();
        this.maxSpeed = in.readInt();
        this.remark = in.readString();
        this.scaleName = in.readString();
        this.internalModel = in.readString();
        this.mac = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<RopeDataBean> CREATOR = new Parcelable.Creator<RopeDataBean>() {
        @Override
        public RopeDataBean createFromParcel(Parcel source) {
            return new RopeDataBean(source);
        }

        @Override
        public RopeDataBean[] newArray(int size) {
            return new RopeDataBean[size];
        }
    };
}
