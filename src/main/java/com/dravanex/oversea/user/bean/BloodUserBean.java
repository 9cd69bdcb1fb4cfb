/*
 * Links a user to a device address, a user slot index and an optional blood pressure standard.
 * Gson fills it from JSON, and components pass it between them as a Parcelable.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BloodUserBean implements Parcelable{

    @SerializedName("user_id")
    private String userId;

    @SerializedName("mac")
    private String mac;

    /**
     * Read from the user_index key; it is a primitive int, so it becomes 0 when the key is absent.
     */
    @SerializedName("user_index")
    private int index;

    /**
     * A boxed Integer, so a missing blood_standard key leaves it null rather than 0, and any
     * caller that unboxes it must check for null first.
     */
    @SerializedName("blood_standard")
    private Integer standard;

    public int getIndex() {
        return index;
    }

    public String getMac() {
        return mac;
    }

    public Integer getStandard() {
        return standard;
    }

    public String getUserId() {
        return userId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "BloodUserBean{" +
                "userId='" + userId + '\'' +
                ", mac='" + mac + '\'' +
                ", index=" + index +
                ", standard=" + standard +
                '}';
    }

    /**
     * Gson uses this no-argument constructor and then sets the fields directly.
     */
    public BloodUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. The standard field is written as a
        // value, so a null is kept.
        dest.writeString(this.userId);
        dest.writeString(this.mac);
        dest.writeInt(this.index);
        dest.writeValue(this.standard);
    }

    protected BloodUserBean(Parcel in) {
        this.userId = in.readString();
        this.mac = in.readString();
        this.index = in.readInt();
        // Read back as a value, so after a Parcel round trip it may still be null.
        this.standard = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The platform looks up this field by name and rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<BloodUserBean> CREATOR = new Creator<BloodUserBean>() {
        @Override
        public BloodUserBean createFromParcel(Parcel source) {
            return new BloodUserBean(source);
        }

        @Override
        public BloodUserBean[] newArray(int size) {
            return new BloodUserBean[size];
        }
    };
}
