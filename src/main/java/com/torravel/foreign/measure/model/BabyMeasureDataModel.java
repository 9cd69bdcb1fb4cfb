/*
 * Holds one baby growth record: the same measurement fields as UploadBabyMeasureDataBean plus a
 * leading growthRecordId. Gson annotations map the camel-case fields to snake-case JSON keys. The
 * Parcelable methods write and read nine values in one order: four longs, a string, three floats,
 * then a string. writeToParcel and the protected constructor must stay in step.
 */
package com.torravel.foreign.measure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BabyMeasureDataModel implements Parcelable {
    /**
     * This is the only field not in UploadBabyMeasureDataBean. As a long, it stays 0 when Gson
     * finds no growth_record_id key in the JSON.
     */
    @SerializedName("growth_record_id")
    private long growthRecordId;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("record_timestamp")
    private long recordTimestamp;

    @SerializedName("picture")
    private String picture;

    /**
     * Weight, height and headline are floats, so JSON numbers are narrowed to single precision.
     * For example, 3.1415926535 comes back as about 3.1415927.
     */
    @SerializedName("weight")
    private float weight;

    @SerializedName("height")
    private float height;

    @SerializedName("headline")
    private float headline;

    @SerializedName("mac")
    private String mac;

    public long getGrowthRecordId() {
        return growthRecordId;
    }

    public void setGrowthRecordId(long growthRecordId) {
        this.growthRecordId = growthRecordId;
    }

    public float getHeadline() {
        return headline;
    }

    public void setHeadline(float headline) {
        this.headline = headline;
    }

    public float getHeight() {
        return height;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getRecordTimestamp() {
        return recordTimestamp;
    }

    public void setRecordTimestamp(long recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: growthRecordId, userId, timestamp, recordTimestamp,
     * picture, weight, height, headline, mac. The constructor below must read the same sequence,
     * because a swap among the four longs or the three floats would go through without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.growthRecordId);
        dest.writeLong(this.userId);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.recordTimestamp);
        dest.writeString(this.picture);
        dest.writeFloat(this.weight);
        dest.writeFloat(this.height);
        dest.writeFloat(this.headline);
        dest.writeString(this.mac);
    }

    public BabyMeasureDataModel() {
    }

    /**
     * Each read consumes the next value in the order written above. Skipping one would shift every
     * later field, leaving, for example, userId holding the timestamp.
     */
    protected BabyMeasureDataModel(Parcel in) {
        this.growthRecordId = in.readLong();
        this.userId = in.readLong();
        this.timestamp = in.readLong();
        this.recordTimestamp = in.readLong();
        this.picture = in.readString();
        this.weight = in.readFloat();
        this.height = in.readFloat();
        this.headline = in.readFloat();
        this.mac = in.readString();
    }

    /**
     * newArray(size) hands back size null slots, and createFromParcel rebuilds each element from
     * the parcel through the protected constructor.
     */
    public static final Parcelable.Creator<BabyMeasureDataModel> CREATOR = new Parcelable.Creator<BabyMeasureDataModel>() {
        @Override
        public BabyMeasureDataModel createFromParcel(Parcel source) {
            return new BabyMeasureDataModel(source);
        }

        @Override
        public BabyMeasureDataModel[] newArray(int size) {
            return new BabyMeasureDataModel[size];
        }
    };
}
