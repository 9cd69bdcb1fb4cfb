/*
 * Holds one scale measurement (weight, time, heart rate, two resistances and a pregnancy flag) and
 * is Parcelable so it can travel as an Intent extra, as in NewBleLibManager's measure-end
 * broadcast. The Parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.yolanda.qnblecheckplugin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * scale measure data
 */
public class QNBleCheckScaleData implements Parcelable {

    private double weight;

    private int heartRate;

    private boolean isPregnantMeasure;

    private int resistance;

    private int secResistance;

    private long timestamp;

    /**
     * Reads in writeToParcel's order: timestamp, weight, heartRate, resistance, secResistance,
     * then the flag byte; reordering only one side shifts every later field.
     */
    protected QNBleCheckScaleData(Parcel in) {
        timestamp = in.readLong();
        weight = in.readDouble();
        heartRate = in.readInt();
        resistance = in.readInt();
        secResistance = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isPregnantMeasure = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances when reading them back from a Parcel, for example
     * when an Intent extra is read.
     */
    public static final Creator<QNBleCheckScaleData> CREATOR = new Creator<QNBleCheckScaleData>() {
        @Override
        public QNBleCheckScaleData createFromParcel(Parcel in) {
            return new QNBleCheckScaleData(in);
        }

        @Override
        public QNBleCheckScaleData[] newArray(int size) {
            return new QNBleCheckScaleData[size];
        }
    };

    public int getHeartRate() {
        return heartRate;
    }

    public int getResistance() {
        return resistance;
    }

    public int getSecResistance() {
        return secResistance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isPregnantMeasure() {
        return isPregnantMeasure;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setPregnantMeasure(boolean pregnantMeasure) {
        isPregnantMeasure = pregnantMeasure;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public void setSecResistance(int secResistance) {
        this.secResistance = secResistance;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "QNBleCheckScaleData{" +
                "timestamp=" + timestamp +
                ", weight=" + weight +
                ", heartRate=" + heartRate +
                ", resistance=" + resistance +
                ", secResistance=" + secResistance +
                ", isPregnantMeasure=" + isPregnantMeasure +
                '}';
    }

    /**
     * Numbers start at zero and the flag at false until the setters fill them in.
     */
    public QNBleCheckScaleData() {
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are in the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeDouble(weight);
        dest.writeInt(heartRate);
        dest.writeInt(resistance);
        dest.writeInt(secResistance);
        dest.writeByte((byte) (isPregnantMeasure ? 1 : 0));
    }
}
