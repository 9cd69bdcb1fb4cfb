/*
 * Holds one sport session's detail. This covers step, calorie and distance counts, and a single
 * sportTime int rather than the hours, minutes and seconds split that WristSport uses. It also
 * covers a minutes-and-seconds pace pair, maximum, minimum and average heart rate, and start and
 * end times as longs. Every field has a getter and a setter that returns this for chaining. The
 * Parcel methods carry the nine ints and two longs in one fixed order. Unlike WristSport, it has
 * no toBytes method.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristDaySportDataDetail implements Parcelable {

    private int step;
    private int calories;
    private int distance;
    private int sportTime;
    private int minkmMinutes;
    private int minkmSeconds;
    private int maxRate;

    /**
     * startTime and endTime are the only long fields, and nothing here checks that endTime is not
     * before startTime.
     */
    private long startTime;

    /**
     * Returns aveHeartRate, which Java allows to be declared further down in the class.
     */
    public int getAveHeartRate() {
        return aveHeartRate;
    }

    private long endTime;
    private int minHeartRate;
    private int aveHeartRate;

    public WristDaySportDataDetail setSportTime(int sportTime) {
        this.sportTime = sportTime;
        return this;
    }

    public WristDaySportDataDetail setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public WristDaySportDataDetail setCalories(int calories) {
        this.calories = calories;
        return this;
    }

    public WristDaySportDataDetail setStep(int step) {
        this.step = step;
        return this;
    }

    public int getCalories() {
        return calories;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDistance() {
        return distance;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public int getMinkmMinutes() {
        return minkmMinutes;
    }

    public int getMinkmSeconds() {
        return minkmSeconds;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getStep() {
        return step;
    }

    public WristDaySportDataDetail setAveHeartRate(int aveHeartRate) {
        this.aveHeartRate = aveHeartRate;
        return this;
    }

    public WristDaySportDataDetail setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public WristDaySportDataDetail setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public WristDaySportDataDetail setMaxRate(int maxRate) {
        this.maxRate = maxRate;
        return this;
    }

    public WristDaySportDataDetail setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
        return this;
    }

    public WristDaySportDataDetail setMinkmMinutes(int minkmMinutes) {
        this.minkmMinutes = minkmMinutes;
        return this;
    }

    public WristDaySportDataDetail setMinkmSeconds(int minkmSeconds) {
        this.minkmSeconds = minkmSeconds;
        return this;
    }

    public WristDaySportDataDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.step);
        dest.writeInt(this.calories);
        dest.writeInt(this.distance);
        dest.writeInt(this.sportTime);
        dest.writeInt(this.minkmMinutes);
        dest.writeInt(this.minkmSeconds);
        dest.writeInt(this.maxRate);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.minHeartRate);
        dest.writeInt(this.aveHeartRate);
    }

    /**
     * Reads back in writeToParcel's order and is called from CREATOR.
     */
    protected WristDaySportDataDetail(Parcel in) {
        this.step = in.readInt();
        this.calories = in.readInt();
        this.distance = in.readInt();
        this.sportTime = in.readInt();
        this.minkmMinutes = in.readInt();
        this.minkmSeconds = in.readInt();
        this.maxRate = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.minHeartRate = in.readInt();
        this.aveHeartRate = in.readInt();
    }

    /**
     * Lets Android rebuild single objects and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<WristDaySportDataDetail> CREATOR = new Parcelable.Creator<WristDaySportDataDetail>() {
        @Override
        public WristDaySportDataDetail createFromParcel(Parcel source) {
            return new WristDaySportDataDetail(source);
        }

        @Override
        public WristDaySportDataDetail[] newArray(int size) {
            return new WristDaySportDataDetail[size];
        }
    };
}
