/*
 * Holds one infant growth record: owner, time stamp, record id, picture address, weight, height, a
 * value named headline, a device mac and a height unit, mapped to JSON by Gson and carried as a
 * Parcelable. writeToParcel and the Parcel constructor move the nine fields in the same fixed
 * order, which is the only contract between them.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：婴儿生长数据
 *
 */
public class GrowthRecordDataBean implements Parcelable {
    /**
     * 用户id
     */
    @SerializedName(value = "user_id")
    private String userId;
    /**
     * 数据时间戳
     */
    @SerializedName(value = "time_stamp")
    private long timestamp;

    /**
     * 婴儿生长数据id
     */
    @SerializedName(value = "growth_record_id")
    private String growthRecordId;
    /**
     * 婴儿图片地址
     */
    @SerializedName(value = "picture")
    private String picture;
    /**
     * 体重
     */
    @SerializedName(value = "weight")
    private double weight;
    /**
     * 身长
     */
    @SerializedName(value = "height")
    private double height;
    /**
     * 头围
     */
    @SerializedName(value = "headline")
    private double headline;
    /**
     * mac地址
     */
    @SerializedName(value = "mac")
    private String mac;
    /**
     * 身长单位
     */
    @SerializedName(value = "height_unit")
    private int heightUnit;

    public String getGrowthRecordId() {
        return growthRecordId;
    }

    public double getHeadline() {
        return headline;
    }

    public double getHeight() {
        return height;
    }

    /**
     * heightUnit is the only unit field: weight and headline have none here, and no method
     * converts values between units.
     */
    public int getHeightUnit() {
        return heightUnit;
    }

    public String getMac() {
        return mac;
    }

    public String getPicture() {
        return picture;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public double getWeight() {
        return weight;
    }

    public void setGrowthRecordId(String growthRecordId) {
        this.growthRecordId = growthRecordId;
    }

    public void setHeadline(double headline) {
        this.headline = headline;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }


    /**
     * Numbers start at 0 and strings at null until they are set or parsed.
     */
    public GrowthRecordDataBean() {

    }

    /**
     * Reads in writeToParcel's order. Weight, height and headline are three consecutive doubles,
     * so swapping any two on one side only would raise no error yet silently exchange their
     * values.
     */
    protected GrowthRecordDataBean(Parcel in) {
        userId = in.readString();
        timestamp = in.readLong();
        growthRecordId = in.readString();
        picture = in.readString();
        weight = in.readDouble();
        height = in.readDouble();
        headline = in.readDouble();
        mac = in.readString();
        heightUnit = in.readInt();
    }

    /**
     * The framework calls createFromParcel to rebuild a record through the Parcel constructor, and
     * newArray for typed arrays.
     */
    public static final Creator<GrowthRecordDataBean> CREATOR = new Creator<GrowthRecordDataBean>() {
        @Override
        public GrowthRecordDataBean createFromParcel(Parcel in) {
            return new GrowthRecordDataBean(in);
        }

        @Override
        public GrowthRecordDataBean[] newArray(int size) {
            return new GrowthRecordDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine writes define the Parcel layout: userId, timestamp, growthRecordId, picture,
        // weight, height, headline, mac, heightUnit.
        dest.writeString(userId);
        dest.writeLong(timestamp);
        dest.writeString(growthRecordId);
        dest.writeString(picture);
        dest.writeDouble(weight);
        dest.writeDouble(height);
        dest.writeDouble(headline);
        dest.writeString(mac);
        dest.writeInt(heightUnit);
    }
}
