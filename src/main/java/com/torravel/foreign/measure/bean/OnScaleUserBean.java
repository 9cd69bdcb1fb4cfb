/*
 * Links a scale user id, an app user id and a device mac with three int values, index, key and
 * method, as read from JSON by Gson. writeToParcel sends the three strings and then the three ints
 * in declaration order, and the Parcel constructor reads them back in that same order. toString
 * prints all six fields.
 */
package com.torravel.foreign.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Description : 本地绑定了的体脂称的用户
 */

public class OnScaleUserBean implements Parcelable {

    /**
     * 体脂称用户 id
     */
    @SerializedName("scale_user_id")
    private String scaleUserId;
    /**
     * 绑定的用户 id
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * mac 地址
     */
    @SerializedName("mac")
    private String mac;
    /**
     * 用户 id 区分码
     */
    @SerializedName("index")
    private int index;
    /**
     * A key or method absent from the JSON leaves 0, which cannot be told apart from a 0 that was
     * actually sent.
     */
    @SerializedName("key")
    private int key;
    @SerializedName("method")
    private int method;

    public int getIndex() {
        return index;
    }

    public int getKey() {
        return key;
    }

    public String getMac() {
        return mac;
    }

    public int getMethod() {
        return method;
    }

    public String getScaleUserId() {
        return scaleUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setScaleUserId(String scaleUserId) {
        this.scaleUserId = scaleUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The output includes the mac and both ids, so every log line built from it carries them.
     */
    @Override
    public String toString() {
        return "OnScaleUserBean{" +
                "scaleUserId='" + scaleUserId + '\'' +
                ", userId='" + userId + '\'' +
                ", mac='" + mac + '\'' +
                ", index=" + index +
                ", key=" + key +
                ", method=" + method +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor, and moving one write without its
        // matching read shifts every later field.
        dest.writeString(this.scaleUserId);
        dest.writeString(this.userId);
        dest.writeString(this.mac);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.method);
    }

    public OnScaleUserBean() {
    }

    protected OnScaleUserBean(Parcel in) {
        this.scaleUserId = in.readString();
        this.userId = in.readString();
        this.mac = in.readString();
        this.index = in.readInt();
        this.key = in.readInt();
        this.method = in.readInt();
    }

    /**
     * Parcel finds this through the public static CREATOR field by name, so its place after the
     * constructor does not matter.
     */
    public static final Parcelable.Creator<OnScaleUserBean> CREATOR = new Parcelable.Creator<OnScaleUserBean>() {
        @Override
        public OnScaleUserBean createFromParcel(Parcel source) {
            return new OnScaleUserBean(source);
        }

        @Override
        public OnScaleUserBean[] newArray(int size) {
            return new OnScaleUserBean[size];
        }
    };
}
