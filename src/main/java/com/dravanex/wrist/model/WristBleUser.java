/*
 * Holds a user's height, weight, gender and birthday, packs them into an eight-byte list for the
 * wristband, and parcels all five fields, including userId. toByteList fills in today's date when
 * no birthday is set. The parcel methods use -1 as the marker for a missing birthday.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import wristble.sdk.util.bytes.ByteConverter;

import java.util.ArrayList;
import java.util.Date;

/**
 * 用户信息
 */
public class WristBleUser implements Parcelable {

    private int height;

    private Date birthday;

    private int gender;

    private String userId;

    /**
     * Kept as a double; toByteList sends it scaled by ten, which keeps one decimal place.
     */
    private double weight ;

    public WristBleUser() {
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getUserId() {
        return userId;
    }

    public int getHeight() {
        return height;
    }


    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Builds eight bytes in this order: height, weight times ten in two bytes, a gender byte, the
     * year in two bytes, then the month and the day.
     */
    public ArrayList<Byte> toByteList() {
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte) height);
        // Weight is scaled and then truncated, so 65.57 becomes 655. The two bytes are appended
        // index 1 first, then index 0.
        byte[] bs = ByteConverter.intToBytes((int) (this.weight * 10), 2);
        bytes.add(bs[1]);
        bytes.add(bs[0]);
        // Gender 0 is sent as 1, and any other value is sent as 0.
        bytes.add((byte) ((this.gender == 0) ? 1 : 0));

        // When no birthday is set, today's date is sent.
        Date date = birthday == null ? new Date() : birthday;

        // Date.getYear counts from 1900, so 1900 is added back. getMonth is zero-based, so January
        // is sent as 0, while getDate gives the day of the month starting from 1.
        byte[] bs1 = ByteConverter.intToBytes(date.getYear() + 1900, 2);
        bytes.add(bs1[1]);
        bytes.add(bs1[0]);
        bytes.add((byte) date.getMonth());
        bytes.add((byte) date.getDate());

        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.height);
        // A null birthday is written as -1, so that the constructor can restore it as null.
        dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
        dest.writeInt(this.gender);
        dest.writeString(this.userId);
        dest.writeDouble(this.weight);
    }

    protected WristBleUser(Parcel in) {
        this.height = in.readInt();
        long tmpBirthday = in.readLong();
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        this.gender = in.readInt();
        this.userId = in.readString();
        this.weight = in.readDouble();
    }

    public static final Creator<WristBleUser> CREATOR = new Creator<WristBleUser>() {
        @Override
        public WristBleUser createFromParcel(Parcel source) {
            return new WristBleUser(source);
        }

        @Override
        public WristBleUser[] newArray(int size) {
            return new WristBleUser[size];
        }
    };

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
