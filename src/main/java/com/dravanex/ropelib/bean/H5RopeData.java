/*
 * Carries the ten counters of one realtime jump reading, each filled by Gson from its snake_case
 * JSON key. The same ten values are copied to and from an Android Parcel in one fixed order: nine
 * ints, then the calorie double. H5RealtimeData holds one instance under its data key and parcels
 * it through CREATOR. Every field starts at 0, and because Gson builds the object with the public
 * no-argument constructor, a key missing from the JSON leaves that field at 0.
 */
package com.dravanex.ropelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 跳绳数据 { "work_status": 1, "jump_mode": 1, "jump_mode_value": 20, "jump_count": 1000,
 * "tick_time": 300, "realtime_speed": 120, "average_speed": 121, "max_speed": 150,
 * "battery": 25, "calorie": 0.2, }
 */
class H5RopeData implements Parcelable {

    @SerializedName("work_status")
    private int workStatus = 0;

    @SerializedName("jump_mode")
    private int jumpMode = 0;

    @SerializedName("jump_mode_value")
    private int jumpModeValue = 0;

    @SerializedName("jump_count")
    private int jumpCount = 0;

    @SerializedName("tick_time")
    private int tickTime = 0;

    @SerializedName("realtime_speed")
    private int realtimeSpeed = 0;

    @SerializedName("average_speed")
    private int averageSpeed = 0;

    @SerializedName("max_speed")
    private int maxSpeed = 0;

    @SerializedName("battery")
    private int battery = 0;

    /**
     * The only fractional value, so it is a double and parceled as one; the sample 0.2 would
     * truncate to 0 in an int.
     */
    @SerializedName("calorie")
    private double calorie = 0;

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getBattery() {
        return battery;
    }

    public double getCalorie() {
        return calorie;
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

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getRealtimeSpeed() {
        return realtimeSpeed;
    }

    public int getTickTime() {
        return tickTime;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setAverageSpeed(final int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setBattery(final int battery) {
        this.battery = battery;
    }

    public void setCalorie(final double calorie) {
        this.calorie = calorie;
    }

    public void setJumpCount(final int jumpCount) {
        this.jumpCount = jumpCount;
    }

    public void setJumpMode(final int jumpMode) {
        this.jumpMode = jumpMode;
    }

    public void setJumpModeValue(final int jumpModeValue) {
        this.jumpModeValue = jumpModeValue;
    }

    public void setMaxSpeed(final int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setRealtimeSpeed(final int realtimeSpeed) {
        this.realtimeSpeed = realtimeSpeed;
    }

    public void setTickTime(final int tickTime) {
        this.tickTime = tickTime;
    }

    public void setWorkStatus(final int workStatus) {
        this.workStatus = workStatus;
    }

    @Override
    public String toString() {
        return "H5RopeData{" + "workStatus=" + workStatus + ", jumpMode=" + jumpMode + ", jumpModeValue="
                + jumpModeValue + ", jumpCount=" + jumpCount + ", tickTime=" + tickTime + ", realtimeSpeed="
                + realtimeSpeed + ", averageSpeed=" + averageSpeed + ", maxSpeed=" + maxSpeed + ", battery=" + battery
                + ", calorie=" + calorie + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order is the wire layout: a Parcel has no field names, so the Parcel
        // constructor must read the same ten values in exactly this order and type, and a swap
        // would silently shift every following value.
        dest.writeInt(this.workStatus);
        dest.writeInt(this.jumpMode);
        dest.writeInt(this.jumpModeValue);
        dest.writeInt(this.jumpCount);
        dest.writeInt(this.tickTime);
        dest.writeInt(this.realtimeSpeed);
        dest.writeInt(this.averageSpeed);
        dest.writeInt(this.maxSpeed);
        dest.writeInt(this.battery);
        // Written last with writeDouble, matching the readDouble that ends the Parcel constructor.
        dest.writeDouble(this.calorie);
    }

    public H5RopeData() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, reading nine ints and then one
     * double; a mismatched layout shifts values between fields.
     */
    protected H5RopeData(final Parcel in) {
        this.workStatus = in.readInt();
        this.jumpMode = in.readInt();
        this.jumpModeValue = in.readInt();
        this.jumpCount = in.readInt();
        this.tickTime = in.readInt();
        this.realtimeSpeed = in.readInt();
        this.averageSpeed = in.readInt();
        this.maxSpeed = in.readInt();
        this.battery = in.readInt();
        this.calorie = in.readDouble();
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class, and readParcelable
     * in H5RealtimeData reaches it through the class loader.
     */
    public static final Parcelable.Creator<H5RopeData> CREATOR = new Parcelable.Creator<H5RopeData>() {
        @Override
        public H5RopeData createFromParcel(final Parcel source) {
            return new H5RopeData(source);
        }

        @Override
        public H5RopeData[] newArray(final int size) {
            return new H5RopeData[size];
        }
    };
}
