/*
 * Holds one sport record from the wrist device as ten int fields with chainable setters, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order, because a Parcel carries only values and no field names.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手环运动数据
 */
public class WristSportData implements Parcelable {
    /**
     * Kept as a raw int; nothing in this class maps it to a named sport.
     */
    private int sportType;
    private int step;
    private int calories;
    private int distance;
    /**
     * Elapsed time is kept as three separate parts, and the setters store each part as given
     * without carrying, so seconds set to 75 stays 75 rather than becoming 1 minute 15.
     */
    private int sportTimeHours;
    private int sportTimeMinutes;
    private int sportTimeSeconds;
    /**
     * Pace is split the same way into a minutes part and a seconds part that are read together,
     * e.g. minutes 5 and seconds 30 for a pace of 5:30.
     */
    private int minkmMinutes;
    private int minkmSeconds;
    private int heartRate;

    /**
     * Leaves every field at 0 until the setters fill it.
     */
    public WristSportData() {
    }

    /**
     * 获取消耗卡路里
     *
     * @return 卡路里
     */
    public int getCalories() {
        return calories;
    }

    /**
     * Returns this so setters can be chained, e.g. new
     * WristSportData().setStep(1200).setCalories(80).
     */
    public WristSportData setStep(int step) {
        this.step = step;
        return this;
    }

    public WristSportData setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    /**
     * @return 运动距离
     */
    public int getDistance() {
        return distance;
    }

    /**
     * @return 配速-分
     */
    public int getMinkmMinutes() {
        return minkmMinutes;
    }

    /**
     * @return 心率
     */
    public int getHeartRate() {
        return heartRate;
    }

    /**
     * @return 配速-秒
     */
    public int getMinkmSeconds() {
        return minkmSeconds;
    }

    /**
     * @return 运动时间-时
     */
    public int getSportTimeHours() {
        return sportTimeHours;
    }

    /**
     * @return 运动时间-分
     */
    public int getSportTimeMinutes() {
        return sportTimeMinutes;
    }

    /**
     * @return 运动时间-秒
     */
    public int getSportTimeSeconds() {
        return sportTimeSeconds;
    }

    public int getStep() {
        return step;
    }

    public int getSportType() {
        return sportType;
    }


    public WristSportData setCalories(int calories) {
        this.calories = calories;
        return this;
    }

    public WristSportData setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public WristSportData setMinkmMinutes(int minkmMinutes) {
        this.minkmMinutes = minkmMinutes;
        return this;
    }

    public WristSportData setMinkmSeconds(int minkmSeconds) {
        this.minkmSeconds = minkmSeconds;
        return this;
    }

    public WristSportData setSportTimeHours(int sportTimeHours) {
        this.sportTimeHours = sportTimeHours;
        return this;
    }

    public WristSportData setSportTimeMinutes(int sportTimeMinutes) {
        this.sportTimeMinutes = sportTimeMinutes;
        return this;
    }

    public WristSportData setSportTimeSeconds(int sportTimeSeconds) {
        this.sportTimeSeconds = sportTimeSeconds;
        return this;
    }

    public WristSportData setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ten ints in declaration order. Adding, removing or moving a field needs the
        // same change in the Parcel constructor, or every later value shifts into the wrong field
        // when read back.
        dest.writeInt(this.sportType);
        dest.writeInt(this.step);
        dest.writeInt(this.calories);
        dest.writeInt(this.distance);
        dest.writeInt(this.sportTimeHours);
        dest.writeInt(this.sportTimeMinutes);
        dest.writeInt(this.sportTimeSeconds);
        dest.writeInt(this.minkmMinutes);
        dest.writeInt(this.minkmSeconds);
        dest.writeInt(this.heartRate);
    }

    /**
     * Reached through CREATOR; reads the ten ints back in the exact order writeToParcel wrote
     * them.
     */
    protected WristSportData(Parcel in) {
        this.sportType = in.readInt();
        this.step = in.readInt();
        this.calories = in.readInt();
        this.distance = in.readInt();
        this.sportTimeHours = in.readInt();
        this.sportTimeMinutes = in.readInt();
        this.sportTimeSeconds = in.readInt();
        this.minkmMinutes = in.readInt();
        this.minkmSeconds = in.readInt();
        this.heartRate = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<WristSportData> CREATOR = new Parcelable.Creator<WristSportData>() {
        @Override
        public WristSportData createFromParcel(Parcel source) {
            return new WristSportData(source);
        }

        @Override
        public WristSportData[] newArray(int size) {
            return new WristSportData[size];
        }
    };
}
