/*
 * Describes a user bound to a height device (mac, gender, user id and height type) as a Parcelable
 * so it can travel in Intents or Bundles. The parcel layout is mac, gender, userId, heightType,
 * kept identical in writeToParcel and the Parcel constructor.
 */
package com.dravanex.qnheightdecoder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HeightUser implements Parcelable {

    private String mac;  //绑定设备的mac
    private int gender;
    private String userId;
    private int heightType;

    /**
     * heightType is left at its default 0 here; set it separately with setHeightType.
     */
    public HeightUser(String mac, int gender, String userId) {
        this.mac = mac;
        this.gender = gender;
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public int getHeightType() {
        return heightType;
    }

    public String getUserId() {
        return userId;
    }

    public String getMac() {
        return mac;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeightType(int heightType) {
        this.heightType = heightType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "HeightUser{" +
                "mac='" + mac + '\'' +
                ", gender=" + gender +
                ", userId='" + userId + '\'' +
                ", HeightType=" +  heightType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeInt(this.gender);
        dest.writeString(this.userId);
        dest.writeInt(this.heightType);
    }

    /**
     * The no-argument form leaves the strings null and the ints 0 until the setters run.
     */
    public HeightUser() {
    }

    /**
     * The order must match writeToParcel; a mismatch would read a string slot as an int and
     * corrupt every field after it.
     */
    protected HeightUser(Parcel in) {
        this.mac = in.readString();
        this.gender = in.readInt();
        this.userId = in.readString();
        this.heightType = in.readInt();
    }

    public static final Creator<HeightUser> CREATOR = new Creator<HeightUser>() {
        @Override
        public HeightUser createFromParcel(Parcel source) {
            return new HeightUser(source);
        }

        @Override
        public HeightUser[] newArray(int size) {
            return new HeightUser[size];
        }
    };
}
