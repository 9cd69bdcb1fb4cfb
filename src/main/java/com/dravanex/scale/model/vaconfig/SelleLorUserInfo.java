/*
 * Extends the simple scale user profile with a slot index, a key, a fat grade, an algorithm body
 * age and a weight. toString reports these together with the inherited gender, age, height,
 * algorithm and athlete fields, which it reads directly. Parcelling writes the superclass data
 * first, then the five new fields, then the inherited gender, age, height, algorithm and athlete
 * values. The Parcel constructor and readFromParcel consume them in exactly that order.
 */
package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.constant.Gender;
import com.dravanex.scale.model.SimpleScaleUserInfo;

public class SelleLorUserInfo extends SimpleScaleUserInfo {
    private int index;
    private int key;
    private int fatGrade;
    private int algorithmBodyAge;
    private double weight;
    public SelleLorUserInfo() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public int getAlgorithmBodyAge() {
        return algorithmBodyAge;
    }

    public void setAlgorithmBodyAge(int algorithmBodyAge) {
        this.algorithmBodyAge = algorithmBodyAge;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "{"
                + "\"SelleLorUserInfo\": {"
                + "\"index\":" + index
                + ", \"key\":" + key
                + ", \"fatGrade\":" + fatGrade
                + ", \"algorithmBodyAge\":" + algorithmBodyAge
                + ", \"weight\":" + weight
                + ", \"gender\": \"" + gender
                + "\", \"age\":" + age
                + ", \"height\":" + height
                + ", \"algorithm\":" + algorithm
                + ", \"isAthlete\":" + athlete
                + "}"
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, so the subclass fields sit after whatever it wrote.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.fatGrade);
        dest.writeInt(this.algorithmBodyAge);
        dest.writeDouble(this.weight);
        // Null gender is written as -1 so the reader can restore null.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm);
        dest.writeByte(this.athlete ? (byte) 1 : (byte) 0);
    }

    protected SelleLorUserInfo(Parcel in) {
        // super(in) must consume exactly what super.writeToParcel wrote before the subclass reads
        // its own fields, or every later read is misaligned.
        super(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.algorithmBodyAge = in.readInt();
        this.weight = in.readDouble();
        int tmpGender = in.readInt();
        // Maps -1 back to null; any other value indexes Gender.values() and must be a valid
        // ordinal.
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.algorithm = in.readInt();
        this.athlete = in.readByte() != 0;
    }

    /**
     * Mirrors the Parcel constructor for an existing instance: superclass first, then the same
     * field order as writeToParcel.
     */
    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.index = source.readInt();
        this.key = source.readInt();
        this.fatGrade = source.readInt();
        this.algorithmBodyAge = source.readInt();
        this.weight = source.readDouble();
        int tmpGender = source.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = source.readInt();
        this.height = source.readDouble();
        this.algorithm = source.readInt();
        this.athlete = source.readByte() != 0;
    }

    /**
     * Builds SelleLorUserInfo rather than the superclass, so parcels written here must be read
     * through this CREATOR to recover the subclass fields.
     */
    public static final Parcelable.Creator<SelleLorUserInfo> CREATOR = new Parcelable.Creator<SelleLorUserInfo>() {
        @Override
        public SelleLorUserInfo createFromParcel(Parcel source) {
            return new SelleLorUserInfo(source);
        }

        @Override
        public SelleLorUserInfo[] newArray(int size) {
            return new SelleLorUserInfo[size];
        }
    };
}
