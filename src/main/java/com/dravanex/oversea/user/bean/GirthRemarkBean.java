/*
 * Holds a text remark attached to a user's girth record at a given time stamp, mapped to JSON by
 * Gson and carried as a Parcelable. The Parcel constructor reads the three fields in the order
 * writeToParcel writes them: user id, time stamp, remark.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：水平围的备注信息实体
 *
 */
public class GirthRemarkBean implements Parcelable {

    /**
     * 用户ID
     */
    @SerializedName(value = "user_id")
    private String userId;

    /**
     * 数据的时间戳
     */
    @SerializedName(value = "time_stamp")
    private long timestamp;

    /**
     * 备注
     */
    @SerializedName(value = "remark")
    private String remark;


    public String getRemark() {
        return remark;
    }

    /**
     * timestamp is a primitive long, so JSON without time_stamp gives 0 rather than null, unlike
     * the boxed Long in GirthDataBean.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



    public GirthRemarkBean() {

    }

    /**
     * The long sits between the two strings, so moving it on one side only would make the reader
     * take string bytes as a number and lose the remark.
     */
    protected GirthRemarkBean(Parcel in) {
        userId = in.readString();
        timestamp = in.readLong();
        remark = in.readString();
    }

    public static final Creator<GirthRemarkBean> CREATOR = new Creator<GirthRemarkBean>() {
        @Override
        public GirthRemarkBean createFromParcel(Parcel in) {
            return new GirthRemarkBean(in);
        }

        @Override
        public GirthRemarkBean[] newArray(int size) {
            return new GirthRemarkBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeLong(timestamp);
        dest.writeString(remark);
    }
}
