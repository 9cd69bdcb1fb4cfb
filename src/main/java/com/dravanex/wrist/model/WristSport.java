/*
 * Holds one sport record's counters as plain ints: type, steps, calories, distance, elapsed hours,
 * minutes and seconds, a minutes-and-seconds pair named minkm, and heart rate. Each setter returns
 * this, so calls can be chained. toBytes packs every field except sportType into a fixed 15-byte
 * little-endian list. writeToParcel and the Parcel constructor carry all ten fields as ints in one
 * fixed order, so an instance can cross Android component boundaries. A new field must go into
 * both parcel methods at the same position, or every later field would be read from the wrong
 * slot.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristSport implements Parcelable {

    /**
     * Carried through the parcel but never written by toBytes.
     */
    private int sportType;
    private int step;
    private int calories;
    private int distance;
    private int sportTimeHours;
    private int sportTimeMinutes;
    private int sportTimeSeconds;
    private int minkmMinutes;
    private int minkmSeconds;
    private int heartRate;

    public WristSport() {
    }

    public int getCalories() {
        return calories;
    }

    public WristSport setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    public WristSport setStep(int step) {
        this.step = step;
        return this;
    }

    public WristSport setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public int getMinkmMinutes() {
        return minkmMinutes;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getMinkmSeconds() {
        return minkmSeconds;
    }

    public int getSportTimeHours() {
        return sportTimeHours;
    }

    public int getSportTimeMinutes() {
        return sportTimeMinutes;
    }

    public int getSportTimeSeconds() {
        return sportTimeSeconds;
    }

    public int getStep() {
        return step;
    }

    public int getSportType() {
        return sportType;
    }

    /**
     * Builds a 15-byte list. Steps, calories and distance each take three bytes, low byte first,
     * and the six remaining fields take one byte each. For example, step 70000 is 0x011170 and
     * becomes 0x70, 0x11, 0x01; any value above 16777215 loses its top bits.
     */
    public ArrayList<Byte> toBytes() {
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte) (step & 255));
        bytes.add((byte) (step >> 8 & 255));
        bytes.add((byte) (step >> 16 & 255));
        bytes.add((byte) (calories & 255));
        bytes.add((byte) (calories >> 8 & 255));
        bytes.add((byte) (calories >> 16 & 255));
        bytes.add((byte) (distance & 255));
        bytes.add((byte) (distance >> 8 & 255));
        bytes.add((byte) (distance >> 16 & 255));
        // Single-byte fields keep only the low 8 bits, so 300 is sent as 44. Values above 127
        // appear as negative Java bytes but keep the same bit pattern.
        bytes.add((byte) sportTimeHours);
        bytes.add((byte) sportTimeMinutes);
        bytes.add((byte) sportTimeSeconds);
        bytes.add((byte) minkmMinutes);
        bytes.add((byte) minkmSeconds);
        bytes.add((byte) heartRate);
        return bytes;
    }


    public WristSport setCalories(int calories) {
        this.calories = calories;
        return this;
    }

    public WristSport setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public WristSport setMinkmMinutes(int minkmMinutes) {
        this.minkmMinutes = minkmMinutes;
        return this;
    }

    public WristSport setMinkmSeconds(int minkmSeconds) {
        this.minkmSeconds = minkmSeconds;
        return this;
    }

    public WristSport setSportTimeHours(int sportTimeHours) {
        this.sportTimeHours = sportTimeHours;
        return this;
    }

    public WristSport setSportTimeMinutes(int sportTimeMinutes) {
        this.sportTimeMinutes = sportTimeMinutes;
        return this;
    }

    public WristSport setSportTimeSeconds(int sportTimeSeconds) {
        this.sportTimeSeconds = sportTimeSeconds;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
     * Reads the fields in the order writeToParcel wrote them and is called from CREATOR.
     */
    protected WristSport(Parcel in) {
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
     * Lets Android rebuild WristSport objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<WristSport> CREATOR = new Parcelable.Creator<WristSport>() {
        @Override
        public WristSport createFromParcel(Parcel source) {
            return new WristSport(source);
        }

        @Override
        public WristSport[] newArray(int size) {
            return new WristSport[size];
        }
    };
}
