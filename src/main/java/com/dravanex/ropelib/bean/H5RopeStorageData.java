/*
 * Holds one saved jump record: six int counters and a record_timestamp long, each filled by Gson
 * from its JSON key. H5StoredData keeps a list of these under stored_list and parcels them through
 * CREATOR. writeToParcel and the protected constructor must agree on one order, six ints then the
 * long. Gson uses the public no-argument constructor, so missing keys leave the 0 defaults in
 * place.
 */
package com.dravanex.ropelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 跳绳单个存储数据
 * {
 * 	"jump_mode": 1,
 * 	"jump_mode_value": 20,
 * 	"jump_count": 1000,
 * 	"tick_time": 300,
 * 	"average_speed": 121,
 * 	"max_speed": 150,
 * 	"record_timestamp": 1592923326000
 * }
 */
class H5RopeStorageData implements Parcelable {

    @SerializedName("jump_mode")
    private int jumpMode = 0;

    @SerializedName("jump_mode_value")
    private int jumpModeValue = 0;

    @SerializedName("jump_count")
    private int jumpCount = 0;

    @SerializedName("tick_time")
    private int tickTime = 0;

    @SerializedName("average_speed")
    private int averageSpeed = 0;

    @SerializedName("max_speed")
    private int maxSpeed = 0;

    /**
     * Must be a long: the sample value 1592923326000 is far above the int maximum of 2147483647
     * and would overflow.
     */
    @SerializedName("record_timestamp")
    private long recordTimestamp = 0;

    public int getAverageSpeed() {
        return averageSpeed;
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

    public long getRecordTimestamp() {
        return recordTimestamp;
    }

    public int getTickTime() {
        return tickTime;
    }

    public void setAverageSpeed(final int averageSpeed) {
        this.averageSpeed = averageSpeed;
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

    public void setRecordTimestamp(final long recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }

    public void setTickTime(final int tickTime) {
        this.tickTime = tickTime;
    }

    @Override
    public String toString() {
        return "H5RopeStorageData{" + "jumpMode=" + jumpMode + ", jumpModeValue=" + jumpModeValue + ", jumpCount="
                + jumpCount + ", tickTime=" + tickTime + ", averageSpeed=" + averageSpeed + ", maxSpeed=" + maxSpeed
                + ", recordTimestamp=" + recordTimestamp + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Parcels carry no field names, so this order is the layout; moving one write without the
        // matching read would shift every value after it.
        dest.writeInt(this.jumpMode);
        dest.writeInt(this.jumpModeValue);
        dest.writeInt(this.jumpCount);
        dest.writeInt(this.tickTime);
        dest.writeInt(this.averageSpeed);
        dest.writeInt(this.maxSpeed);
        // Written with writeLong to keep all 64 bits; readLong in the constructor restores it.
        dest.writeLong(this.recordTimestamp);
    }

    public H5RopeStorageData() {
    }

    /**
     * Reads the six ints and the long back in the order writeToParcel wrote them;
     * createTypedArrayList in H5StoredData reaches this once per element through CREATOR.
     */
    protected H5RopeStorageData(final Parcel in) {
        this.jumpMode = in.readInt();
        this.jumpModeValue = in.readInt();
        this.jumpCount = in.readInt();
        this.tickTime = in.readInt();
        this.averageSpeed = in.readInt();
        this.maxSpeed = in.readInt();
        this.recordTimestamp = in.readLong();
    }

    /**
     * Public static CREATOR is the field Android and createTypedArrayList use to rebuild
     * instances.
     */
    public static final Parcelable.Creator<H5RopeStorageData> CREATOR = new Parcelable.Creator<H5RopeStorageData>() {
        @Override
        public H5RopeStorageData createFromParcel(final Parcel source) {
            return new H5RopeStorageData(source);
        }

        @Override
        public H5RopeStorageData[] newArray(final int size) {
            return new H5RopeStorageData[size];
        }
    };
}
