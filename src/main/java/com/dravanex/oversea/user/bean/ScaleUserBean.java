/*
 * Links a user id to a device identified by MAC, with index, key and method ints plus an optional
 * user number and last measurement time, for Gson parsing and Parcelable transfer. The two boxed
 * fields may be null and are parcelled with writeValue and readValue so that null survives, while
 * the six other fields use plain string and int calls. writeToParcel and the Parcel constructor
 * must keep one order.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public class ScaleUserBean implements Parcelable {
    @SerializedName("scale_user_id")
    private String scaleUserId;
    @SerializedName("mac")
    private String mac;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("index")
    private int index;
    @SerializedName("key")
    private int key;
    @SerializedName("scale_user_method")
    private int scaleUserMethod;
    /**
     * Boxed, so a missing user_number stays null instead of defaulting to 0.
     */
    @SerializedName("user_number")
    private Integer userNumber;
    /**
     * Gson maps the JSON key time_stamp onto this field, so the accessors named lastMeasureTime
     * read and write that key's value; it is null when the key is absent.
     */
    @SerializedName("time_stamp")
    @Nullable
    private Long lastMeasureTime;

    public int getIndex() {
        return index;
    }

    public int getKey() {
        return key;
    }

    @Nullable
    public Long getLastMeasureTime() {
        return lastMeasureTime;
    }

    public String getMac() {
        return mac;
    }

    public String getScaleUserId() {
        return scaleUserId;
    }

    public int getScaleUserMethod() {
        return scaleUserMethod;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getUserNumber() {
        return userNumber;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setLastMeasureTime(@Nullable Long lastMeasureTime) {
        this.lastMeasureTime = lastMeasureTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScaleUserId(String scaleUserId) {
        this.scaleUserId = scaleUserId;
    }

    public void setScaleUserMethod(int scaleUserMethod) {
        this.scaleUserMethod = scaleUserMethod;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNumber(Integer userNumber) {
        this.userNumber = userNumber;
    }

    /**
     * Boxed values print as null when unset, and the ids and mac are quoted.
     */
    @Override
    public String toString() {
        return "ScaleUserBean{" +
                "scaleUserId='" + scaleUserId + '\'' +
                ", mac='" + mac + '\'' +
                ", userId='" + userId + '\'' +
                ", index=" + index +
                ", key=" + key +
                ", scaleUserMethod=" + scaleUserMethod +
                ", userNumber=" + userNumber +
                ", lastMeasureTime=" + lastMeasureTime +
                '}';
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
        // Strings go first, then the three ints, then the two boxed values; the constructor reads
        // them in this same order.
        dest.writeString(this.scaleUserId);
        dest.writeString(this.mac);
        dest.writeString(this.userId);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.scaleUserMethod);
        // userNumber is boxed and may be null, so it is written as a value that keeps null.
        dest.writeValue(this.userNumber);
        // nullable, so written as a value that keeps null
        dest.writeValue(this.lastMeasureTime);
    }

    public ScaleUserBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. userNumber comes back null when it was
     * written as null.
     */
    protected ScaleUserBean(Parcel in) {
        this.scaleUserId = in.readString();
        this.mac = in.readString();
        this.userId = in.readString();
        this.index = in.readInt();
        this.key = in.readInt();
        this.scaleUserMethod = in.readInt();
        // readValue needs a class loader. Integer's loader suffices because the written value is a
        // boxed Integer or null, and the cast leaves null as null.
        this.userNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        // Same pattern for the Long: a Long written by writeValue comes back as a Long, or as null
        // if it was null.
        this.lastMeasureTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScaleUserBean> CREATOR = new Parcelable.Creator<ScaleUserBean>() {
        @Override
        public ScaleUserBean createFromParcel(Parcel source) {
            return new ScaleUserBean(source);
        }

        @Override
        public ScaleUserBean[] newArray(int size) {
            return new ScaleUserBean[size];
        }
    };
}
