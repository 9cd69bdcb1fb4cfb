/*
 * Holds six int settings and turns them into a six-byte list with toBytes, one byte per field in
 * declaration order. The Parcel methods carry the same fields as ints in the same order. Only
 * weightUnit, languageUnit and timeUnit have setters. unknownUnit, secUnknownUnit and constantUnit
 * keep their initial values unless the object was rebuilt from a Parcel.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristUnit implements Parcelable {

    private int weightUnit;
    /**
     * The initial values 1, 1 and 75 are sent as they are by toBytes when the object comes from
     * the no-argument constructor.
     */
    private int unknownUnit = 1;
    private int secUnknownUnit = 1;
    private int constantUnit = 75;
    private int languageUnit;
    private int timeUnit;

    public WristUnit() {
    }


    public int getConstantUnit() {
        return constantUnit;
    }

    public int getLanguageUnit() {
        return languageUnit;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public int getSecUnknownUnit() {
        return secUnknownUnit;
    }

    /**
     * Each cast keeps only the low 8 bits, so a value of 256 would be sent as 0.
     */
    public ArrayList<Byte> toBytes() {
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte) weightUnit);
        bytes.add((byte) unknownUnit);
        bytes.add((byte) secUnknownUnit);
        bytes.add((byte) constantUnit);
        bytes.add((byte) languageUnit);
        bytes.add((byte) timeUnit);
        return bytes;
    }


    public int getUnknownUnit() {
        return unknownUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setLanguageUnit(int languageUnit) {
        this.languageUnit = languageUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    @Override
    public String toString() {
        return "WristUnit{" +
                "weightUnit=" + weightUnit +
                ", unknownUnit=" + unknownUnit +
                ", secUnknownUnit=" + secUnknownUnit +
                ", constantUnit=" + constantUnit +
                ", languageUnit=" + languageUnit +
                ", timeUnit=" + timeUnit +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.weightUnit);
        dest.writeInt(this.unknownUnit);
        dest.writeInt(this.secUnknownUnit);
        dest.writeInt(this.constantUnit);
        dest.writeInt(this.languageUnit);
        dest.writeInt(this.timeUnit);
    }

    /**
     * Overwrites the field defaults with the parceled values, including the three fields that have
     * no setter.
     */
    protected WristUnit(Parcel in) {
        this.weightUnit = in.readInt();
        this.unknownUnit = in.readInt();
        this.secUnknownUnit = in.readInt();
        this.constantUnit = in.readInt();
        this.languageUnit = in.readInt();
        this.timeUnit = in.readInt();
    }

    public static final Parcelable.Creator<WristUnit> CREATOR = new Parcelable.Creator<WristUnit>() {
        @Override
        public WristUnit createFromParcel(Parcel source) {
            return new WristUnit(source);
        }

        @Override
        public WristUnit[] newArray(int size) {
            return new WristUnit[size];
        }
    };
}
