/*
 * Holds a sport goal and a sleep goal, each with its own type, packs them into an eight-byte list
 * for the wristband, and parcels the four ints. The sleep goal is kept in minutes and only split
 * into hours and minutes when encoded.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import wristble.sdk.util.bytes.ByteConverter;

import java.util.ArrayList;

/**
 * 运动睡眠目标
 */
public class WristGoal implements Parcelable {

    private int sportType;

    private int sportGoal;

    private int sleepType;

    /**
     * Sleep goal in minutes; toByteList splits it into hours and leftover minutes.
     */
    private int sleepGoal;

    public WristGoal() {

    }

    /**
     * Builds eight bytes in this order: sportType, the four sportGoal bytes, sleepType, then sleep
     * hours and leftover minutes.
     */
    public ArrayList<Byte> toByteList() {

        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte)sportType);

        // The four bytes are appended from index 3 down to index 0, the reverse of the array order
        // ByteConverter returns.
        byte[] sportGoal = ByteConverter.intToBytes(this.sportGoal, 4);
        bytes.add(sportGoal[3]);
        bytes.add(sportGoal[2]);
        bytes.add(sportGoal[1]);
        bytes.add(sportGoal[0]);

        bytes.add((byte)sleepType);

        // For example, 450 minutes gives hour 7 and minute 30. The byte cast keeps only the low
        // eight bits of the hour count.
        int minute =  sleepGoal;
        int hour = minute / 60;
        int minuteInt = minute % 60;
        bytes.add((byte)hour);
        bytes.add((byte)minuteInt);

        return bytes;
    }





    public int getSleepGoal() {
        return sleepGoal;
    }

    public int getSportGoal() {
        return sportGoal;
    }

    public int getSleepType() {
        return sleepType;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSleepGoal(int sleepGoal) {
        this.sleepGoal = sleepGoal;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public void setSportGoal(int sportGoal) {
        this.sportGoal = sportGoal;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    @Override
    public String toString() {
        return "WristGoal{" +
                "sportType=" + sportType +
                ", sportGoal=" + sportGoal +
                ", sleepType=" + sleepType +
                ", sleepGoal=" + sleepGoal +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four ints in declaration order; the Parcel constructor reads them back in the
        // same order.
        dest.writeInt(this.sportType);
        dest.writeInt(this.sportGoal);
        dest.writeInt(this.sleepType);
        dest.writeInt(this.sleepGoal);
    }

    protected WristGoal(Parcel in) {
        this.sportType = in.readInt();
        this.sportGoal = in.readInt();
        this.sleepType = in.readInt();
        this.sleepGoal = in.readInt();
    }

    /**
     * Lets Android rebuild goals, and arrays of them, from a parcel.
     */
    public static final Creator<WristGoal> CREATOR = new Creator<WristGoal>() {
        @Override
        public WristGoal createFromParcel(Parcel source) {
            return new WristGoal(source);
        }

        @Override
        public WristGoal[] newArray(int size) {
            return new WristGoal[size];
        }
    };
}
