/*
 * Holds one scale reading: its type, user slot, weight, time stamp, two integer resistance values,
 * five derived rates or indices and a BMR value. It can be passed between Android components as a
 * Parcelable. The class is a plain holder with no validation: setters store whatever they are
 * given, and the no-arg constructor leaves every number at zero and the type null. Parcelling
 * depends on a fixed field order that is shared by writeToParcel, the protected constructor and
 * readFromParcel. The type travels as its enum ordinal, with -1 standing for null.
 */
package com.dravanex.scale.other.medisans.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.other.medisans.constant.MedisansDataType;

public class MedisansMesureData implements Parcelable {

    /**
     * Parcelled by ordinal, so reordering the MedisansDataType constants makes a value written
     * before the change decode to a different constant.
     */
    private MedisansDataType dataType;
    private int userIndex;
    private double weight;
    private long measureTime;
    private int res50Hz;
    private int res500Hz;
    private double fatRate;
    private double bone;
    private double waterRate;
    private double muscleRate;
    private double bmi;
    private double bmr;

    /**
     * Must read the same types in the same order that writeToParcel writes them, or every later
     * field picks up the wrong bytes. An ordinal outside the enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    protected MedisansMesureData(Parcel in) {
        int tmpDataType = in.readInt();
        this.dataType = tmpDataType == -1 ? null : MedisansDataType.values()[tmpDataType];
        this.userIndex = in.readInt();
        this.weight = in.readDouble();
        this.measureTime = in.readLong();
        this.res50Hz = in.readInt();
        this.res500Hz = in.readInt();
        this.fatRate = in.readDouble();
        this.bone = in.readDouble();
        this.waterRate = in.readDouble();
        this.muscleRate = in.readDouble();
        this.bmi = in.readDouble();
        this.bmr = in.readDouble();
    }

    /**
     * Leaves every numeric field at 0 and dataType null until the setters fill them.
     */
    public MedisansMesureData() {
    }

    public double getBmi() {
        return bmi;
    }

    public double getBmr() {
        return bmr;
    }

    public double getBone() {
        return bone;
    }

    public MedisansDataType getDataType() {
        return dataType;
    }

    public double getFatRate() {
        return fatRate;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public double getMuscleRate() {
        return muscleRate;
    }


    /**
     * Returns the stored int widened to double, so a value of 480 comes back as 480.0.
     */
    public double getRes500Hz() {
        return res500Hz;
    }

    public double getRes50Hz() {
        return res50Hz;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public double getWaterRate() {
        return waterRate;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Repeats the constructor's decoding on an existing instance and overwrites all twelve fields.
     * The parcel must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel in) {
        int tmpDataType = in.readInt();
        this.dataType = tmpDataType == -1 ? null : MedisansDataType.values()[tmpDataType];
        this.userIndex = in.readInt();
        this.weight = in.readDouble();
        this.measureTime = in.readLong();
        this.res50Hz = in.readInt();
        this.res500Hz = in.readInt();
        this.fatRate = in.readDouble();
        this.bone = in.readDouble();
        this.waterRate = in.readDouble();
        this.muscleRate = in.readDouble();
        this.bmi = in.readDouble();
        this.bmr = in.readDouble();
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public void setDataType(MedisansDataType dataType) {
        this.dataType = dataType;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setMuscleRate(double muscleRate) {
        this.muscleRate = muscleRate;
    }

    public void setRes500Hz(int res500Hz) {
        this.res500Hz = res500Hz;
    }

    public void setRes50Hz(int res50Hz) {
        this.res50Hz = res50Hz;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setWaterRate(double waterRate) {
        this.waterRate = waterRate;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "MedisansMesureData{" +
                "dataType=" + dataType +
                ", userIndex=" + userIndex +
                ", weight=" + weight +
                ", measureTime=" + measureTime +
                ", res50Hz=" + res50Hz +
                ", res500Hz=" + res500Hz +
                ", fatRate=" + fatRate +
                ", bone=" + bone +
                ", waterRate=" + waterRate +
                ", muscleRate=" + muscleRate +
                ", bmi=" + bmi +
                ", bmr=" + bmr +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout is int type, int user, double weight, long time, two ints for resistance, then six
     * doubles. A null type is written as -1; a type with ordinal 2 is written as 2.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        dest.writeInt(this.userIndex);
        dest.writeDouble(this.weight);
        dest.writeLong(this.measureTime);
        dest.writeInt(this.res50Hz);
        dest.writeInt(this.res500Hz);
        dest.writeDouble(this.fatRate);
        dest.writeDouble(this.bone);
        dest.writeDouble(this.waterRate);
        dest.writeDouble(this.muscleRate);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.bmr);
    }

    /**
     * Android uses this static CREATOR to rebuild instances: createFromParcel delegates to the
     * protected constructor, and newArray allocates typed arrays of null slots.
     */
    public static final Parcelable.Creator<MedisansMesureData> CREATOR = new Parcelable.Creator<MedisansMesureData>() {
        @Override
        public MedisansMesureData createFromParcel(Parcel source) {
            return new MedisansMesureData(source);
        }

        @Override
        public MedisansMesureData[] newArray(int size) {
            return new MedisansMesureData[size];
        }
    };
}
