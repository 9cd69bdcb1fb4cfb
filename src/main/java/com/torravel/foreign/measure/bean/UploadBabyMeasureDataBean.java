/*
 * Holds one measurement record as mutable fields that are set through plain accessors, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * walk the eight fields in one fixed order: three longs, a string, three floats, then a string.
 * CREATOR builds objects through that constructor, so both lists must always change together.
 */
package com.torravel.foreign.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadBabyMeasureDataBean implements Parcelable {
    /**
     * 用户id
     */
    private long user_id;

    /**
     * 测量时间
     */
    private long timestamp;

    /**
     * 记录时间
     */
    private long record_timestamp;

    /**
     * 图片地址
     */
    private String picture;

    /**
     * 测量体重
     */
    private float weight;

    /**
     * 测量身高
     */
    private float height;

    /**
     * 测量头围
     */
    private float headline;

    /**
     * 秤mac地址
     */
    private String mac;

    public float getHeadline() {
        return headline;
    }

    public void setHeadline(float headline) {
        this.headline = headline;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getRecord_timestamp() {
        return record_timestamp;
    }

    public void setRecord_timestamp(long record_timestamp) {
        this.record_timestamp = record_timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so reading back depends only on position. A field
        // inserted here without the same insert in the constructor would shift every later read
        // onto the wrong bytes.
        dest.writeLong(this.user_id);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.record_timestamp);
        // writeString accepts null and readString then returns null, so an unset picture or mac
        // survives the round trip unchanged.
        dest.writeString(this.picture);
        dest.writeFloat(this.weight);
        dest.writeFloat(this.height);
        dest.writeFloat(this.headline);
        dest.writeString(this.mac);
    }

    public UploadBabyMeasureDataBean() {
    }

    /**
     * Reads back in exactly the write order. Because it is protected, code outside the package and
     * subclasses reaches it only through CREATOR.
     */
    protected UploadBabyMeasureDataBean(Parcel in) {
        this.user_id = in.readLong();
        this.timestamp = in.readLong();
        this.record_timestamp = in.readLong();
        this.picture = in.readString();
        this.weight = in.readFloat();
        this.height = in.readFloat();
        this.headline = in.readFloat();
        this.mac = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling. newArray(3) returns
     * an array of three nulls for the framework to fill.
     */
    public static final Parcelable.Creator<UploadBabyMeasureDataBean> CREATOR = new Parcelable.Creator<UploadBabyMeasureDataBean>() {
        @Override
        public UploadBabyMeasureDataBean createFromParcel(Parcel source) {
            return new UploadBabyMeasureDataBean(source);
        }

        @Override
        public UploadBabyMeasureDataBean[] newArray(int size) {
            return new UploadBabyMeasureDataBean[size];
        }
    };
}
