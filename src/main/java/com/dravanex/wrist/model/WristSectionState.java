/*
 * Gathers device switches and user profile data (age, gender, height, weight, sport goal, units
 * and two reserved values) and packs them into one byte sequence for the device through toBytes.
 * The same state also travels between Android components through a Parcel. There, booleans become
 * 1 or 0 bytes and weight stays a double, unlike the device encoding. Setters store values
 * unchecked, so any range limit shows up only as truncation when toBytes casts.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import wristble.sdk.util.bytes.ByteConverter;

import java.util.ArrayList;

public class WristSectionState implements Parcelable {

    private boolean enableAutoHeart;
    private boolean enableRecognition;
    private boolean enableFind;
    private boolean enableLost;
    private int age;
    private int gender;
    private int height;
    private double weight;
    private int sportGoal;
    private int weightUnit;
    private int languageUnit;
    private int timeUnit;
    /**
     * 预留字段
     */
    private int reservedByteA;
    /**
     * 预留字段
     */
    private int reservedByteB;

    public WristSectionState() {
    }

    public int getAge() {
        return age;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLanguageUnit(int languageUnit) {
        this.languageUnit = languageUnit;
    }

    public boolean isEnableRecognition() {
        return enableRecognition;
    }

    public void setSportGoal(int sportGoal) {
        this.sportGoal = sportGoal;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }


    public int getGender() {
        return gender;
    }


    public int getLanguageUnit() {
        return languageUnit;
    }


    public int getHeight() {
        return height;
    }

    /**
     * Builds an 18-byte payload in this order: four switch bytes, age, gender, height, two weight
     * bytes, four sport goal bytes, then weight unit, language, time unit and the two reserved
     * bytes. Each single-byte field keeps only its low 8 bits.
     */
    public ArrayList<Byte> toBytes() {
        ArrayList<Byte> weightDataList = new ArrayList<>();

        // The four switches use different byte pairs: auto heart is 0x88 or 0xaa, recognition and
        // find are 0xaa or 0x55, and lost is 0x02 or 0x00. Each switch therefore needs its own
        // mapping.
        weightDataList.add((byte) (enableAutoHeart ? 0x88 : 0xaa));
        weightDataList.add((byte) (enableRecognition ? 0xaa : 0x55));
        weightDataList.add((byte) (enableFind ? 0xaa : 0x55));
        weightDataList.add((byte) (enableLost ? 0x02 : 0x00));
        weightDataList.add((byte) this.age);
        // Gender is inverted on the wire: a stored 0 is sent as 0x01, and any other value,
        // including 1, is sent as 0x00.
        weightDataList.add((byte) (this.gender == 0 ? 0x01 : 0x00));
        weightDataList.add((byte) this.height);

        // 体重以0.1为单位，占2字节
        byte[] bytes = ByteConverter.intToBytes((int) (weight * 10), 2);
        // Weight is scaled to tenths and truncated, so 65.57 becomes 655.7 and then 655. The
        // converter's two bytes are then added in reverse index order, index 1 before index 0.
        weightDataList.add(bytes[1]);
        weightDataList.add(bytes[0]);
        // 运动目标占4字节
        bytes = ByteConverter.intToBytes(sportGoal, 4);
        // The four sport goal bytes use the same reverse index order, index 3 first and index 0
        // last, matching the weight bytes above.
        weightDataList.add(bytes[3]);
        weightDataList.add(bytes[2]);
        weightDataList.add(bytes[1]);
        weightDataList.add(bytes[0]);

        weightDataList.add((byte) (weightUnit));
        weightDataList.add((byte) (languageUnit));
        weightDataList.add((byte) (timeUnit));
        // The reserved values are always sent, so the payload length stays fixed even when they
        // are never set and remain 0.
        weightDataList.add((byte) (reservedByteA));
        weightDataList.add((byte) (reservedByteB));

        return weightDataList;

    }

    public int getSportGoal() {
        return sportGoal;
    }


    public int getTimeUnit() {
        return timeUnit;
    }


    public double getWeight() {
        return weight;
    }


    public boolean isEnableAutoHeart() {
        return enableAutoHeart;
    }


    public int getWeightUnit() {
        return weightUnit;
    }

    public boolean isEnableFind() {
        return enableFind;
    }

    public boolean isEnableLost() {
        return enableLost;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setEnableAutoHeart(boolean enableAutoHeart) {
        this.enableAutoHeart = enableAutoHeart;
    }

    public void setEnableFind(boolean enableFind) {
        this.enableFind = enableFind;
    }

    public void setEnableLost(boolean enableLost) {
        this.enableLost = enableLost;
    }

    public void setEnableRecognition(boolean enableRecognition) {
        this.enableRecognition = enableRecognition;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is the field declaration order, and the Parcel constructor reads the
        // same sequence. A field added here must be read at the same position there.
        dest.writeByte(this.enableAutoHeart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableRecognition ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableFind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableLost ? (byte) 1 : (byte) 0);
        dest.writeInt(this.age);
        dest.writeInt(this.gender);
        dest.writeInt(this.height);
        dest.writeDouble(this.weight);
        dest.writeInt(this.sportGoal);
        dest.writeInt(this.weightUnit);
        dest.writeInt(this.languageUnit);
        dest.writeInt(this.timeUnit);
        dest.writeInt(this.reservedByteA);
        dest.writeInt(this.reservedByteB);
    }

    protected WristSectionState(Parcel in) {
        this.enableAutoHeart = in.readByte() != 0;
        this.enableRecognition = in.readByte() != 0;
        this.enableFind = in.readByte() != 0;
        this.enableLost = in.readByte() != 0;
        this.age = in.readInt();
        this.gender = in.readInt();
        this.height = in.readInt();
        this.weight = in.readDouble();
        this.sportGoal = in.readInt();
        this.weightUnit = in.readInt();
        this.languageUnit = in.readInt();
        this.timeUnit = in.readInt();
        this.reservedByteA = in.readInt();
        this.reservedByteB = in.readInt();

    }

    public static final Creator<WristSectionState> CREATOR = new Creator<WristSectionState>() {
        @Override
        public WristSectionState createFromParcel(Parcel source) {
            return new WristSectionState(source);
        }

        @Override
        public WristSectionState[] newArray(int size) {
            return new WristSectionState[size];
        }
    };
}
