/*
 * Gathers one user's profile and settings (index, key, gender, height, date, age, algorithm, sport
 * level and several on/off flags) into a Parcelable for passing between Android components.
 * getCtrlValue packs two of the flags into the ctrlValue bit field, stores the result in that
 * field and also returns it. writeToParcel and the Parcel constructor move every field in one
 * fixed order, with the date as epoch milliseconds (-1 for null) and each boolean as one byte.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UserInfo implements Parcelable {
    private int userIndex;
    private int key;
    private int gender;
    private int height;
    private Date date;
    private int age;
    private int algorithm;
    private int sportLevel;
    private int ctrlWr;
    private int ctrlValue;
    private boolean isCloseMeasureBodyFat;
    private boolean isHideIndicator;
    private boolean isHideWeight;
    private boolean isCloseHeartRate;
    private boolean isBleTransfer;

    public UserInfo() {
    }

    public int getAge() {
        return age;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    // bit 0: body fat measurement closed, bit 1: indicator hidden
    public int getCtrlValue() {
        // Resets the stored field first so that a flag cleared since the last call does not leave
        // its bit set.
        ctrlValue = 0;
        if (isCloseMeasureBodyFat) {
            // Plain assignment is enough here because the value was just reset to 0.
            ctrlValue = 0b01;
        }
        if (isHideIndicator) {
            // The OR keeps bit 0. Example: both flags true gives 0b01 | 0b10 = 3, and only the
            // indicator flag gives 0 | 0b10 = 2.
            ctrlValue = ctrlValue | 0b10;
        }
        // isHideWeight, isCloseHeartRate and isBleTransfer have no bit in this value; they are
        // parceled as separate bytes.
        return ctrlValue;
    }

    public int getCtrlWr() {
        return ctrlWr;
    }

    public Date getDate() {
        return date;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getKey() {
        return key;
    }

    public int getSportLevel() {
        return sportLevel;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public boolean isBleTransfer() {
        return isBleTransfer;
    }

    public boolean isCloseHeartRate() {
        return isCloseHeartRate;
    }

    public boolean isCloseMeasureBodyFat() {
        return isCloseMeasureBodyFat;
    }

    public boolean isHideIndicator() {
        return isHideIndicator;
    }

    public boolean isHideWeight() {
        return isHideWeight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public void setBleTransfer(boolean bleTransfer) {
        isBleTransfer = bleTransfer;
    }

    public void setCloseHeartRate(boolean closeHeartRate) {
        isCloseHeartRate = closeHeartRate;
    }

    public void setCloseMeasureBodyFat(boolean closeMeasureBodyFat) {
        isCloseMeasureBodyFat = closeMeasureBodyFat;
    }

    public void setCtrlWr(int ctrlWr) {
        this.ctrlWr = ctrlWr;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHideIndicator(boolean hideIndicator) {
        isHideIndicator = hideIndicator;
    }

    public void setHideWeight(boolean hideWeight) {
        isHideWeight = hideWeight;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setSportLevel(int sportLevel) {
        this.sportLevel = sportLevel;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userIndex);
        dest.writeInt(this.key);
        dest.writeInt(this.gender);
        dest.writeInt(this.height);
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeInt(this.age);
        dest.writeInt(this.algorithm);
        dest.writeInt(this.sportLevel);
        dest.writeInt(this.ctrlWr);
        // Writes the stored ctrlValue field rather than calling the getter. The parcel therefore
        // holds what the last getCtrlValue call computed, what the Parcel constructor read, or 0
        // if neither has happened.
        dest.writeInt(this.ctrlValue);
        // Booleans are written as single bytes, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isCloseMeasureBodyFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHideIndicator ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHideWeight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCloseHeartRate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBleTransfer ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both places, or every later value shifts and is misread.
     */
    protected UserInfo(Parcel in) {
        this.userIndex = in.readInt();
        this.key = in.readInt();
        this.gender = in.readInt();
        this.height = in.readInt();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.age = in.readInt();
        this.algorithm = in.readInt();
        this.sportLevel = in.readInt();
        this.ctrlWr = in.readInt();
        this.ctrlValue = in.readInt();
        this.isCloseMeasureBodyFat = in.readByte() != 0;
        this.isHideIndicator = in.readByte() != 0;
        this.isHideWeight = in.readByte() != 0;
        this.isCloseHeartRate = in.readByte() != 0;
        this.isBleTransfer = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
