/*
 * Carries a user's gender, age, height, algorithm and athlete flag, turning raw scale values into
 * them and moving them across Android Parcels. Enums are parcelled by ordinal, with -1 standing
 * for null, so writeToParcel, readFromParcel and the Parcel constructor must agree on the order
 * gender, age, height, algorithm, athlete. setAlgorithmScaleData and setGenderFromScaleData map
 * device numbers onto VaAlgorithm and Gender.
 */
package com.dravanex.struct.sellelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.sellelor.constant.VaAlgorithm;

import java.util.Arrays;

public class SelleLorSimpleUserInfo implements Parcelable {
    protected Gender gender;
    protected int age;
    protected double height;
    protected VaAlgorithm algorithm;
    protected boolean athlete;

    public SelleLorSimpleUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because of the ordinal encoding, reordering or inserting Gender or VaAlgorithm constants
        // changes the meaning of parcels that were already written.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm == null ? -1 : this.algorithm.ordinal());
        // The boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.athlete ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        int tmpGender = source.readInt();
        // -1 restores null; any other value indexes values() directly, so an ordinal outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = source.readInt();
        this.height = source.readDouble();
        int tmpAlgorithm = source.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : VaAlgorithm.values()[tmpAlgorithm];
        this.athlete = source.readByte() != 0;
    }

    /**
     * Same read sequence as readFromParcel, kept separately for CREATOR; change both together.
     */
    public SelleLorSimpleUserInfo(Parcel in) {
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        int tmpAlgorithm = in.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : VaAlgorithm.values()[tmpAlgorithm];
        this.athlete = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SelleLorSimpleUserInfo> CREATOR = new Parcelable.Creator<SelleLorSimpleUserInfo>() {
        @Override
        public SelleLorSimpleUserInfo createFromParcel(Parcel source) {
            return new SelleLorSimpleUserInfo(source);
        }

        @Override
        public SelleLorSimpleUserInfo[] newArray(int size) {
            return new SelleLorSimpleUserInfo[size];
        }
    };

    public Gender getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public double getHeight() {
        return height;
    }

    public VaAlgorithm getAlgorithm() {
        return algorithm;
    }

    public boolean isAthlete() {
        return athlete;
    }

    public void setAthlete(boolean athlete) {
        this.athlete = athlete;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setAlgorithm(VaAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    public void setAlgorithmScaleData(int algorithm) {
        // The athlete flag is recomputed on every call, before the switch, so any value outside 11
        // to 16, including an unrecognised one, clears it even when the algorithm stays unchanged.
        this.athlete = Arrays.asList(11, 12, 13, 14, 15, 16).contains(algorithm);
        // unknown values keep the current algorithm
        switch (algorithm) {
            // Values 1 to 6 and their athlete counterparts 11 to 16 map to the same algorithm; for
            // example 12 sets DOUBLE_FREQUENCY_V2 with athlete true, and 2 sets it with athlete
            // false.
            case 1:
            case 11:
                this.algorithm = VaAlgorithm.DOUBLE_FREQUENCY_V1;
                break;
            case 2:
            case 12:
                this.algorithm = VaAlgorithm.DOUBLE_FREQUENCY_V2;
                break;
            case 3:
            case 13:
                this.algorithm = VaAlgorithm.SINGLE_FREQUENCY_V1;
                break;
            case 4:
            case 14:
                this.algorithm = VaAlgorithm.SINGLE_FREQUENCY_V2;
                break;
            case 5:
            case 15:
                this.algorithm = VaAlgorithm.SINGLE_FREQUENCY_V3;
                break;
            case 6:
            case 16:
                this.algorithm = VaAlgorithm.WEIGHT_ALGORITHM;
                break;
            // 7 has no athlete counterpart, so EIGHT_ELECTRODES always comes with athlete false.
            case 7:
                this.algorithm = VaAlgorithm.EIGHT_ELECTRODES;
                break;
            default:
                break;
        }
    }

    public void setGenderFromScaleData(int gender) {
        // Only 0 maps to MALE; every other value, including negative or out-of-range ones, becomes
        // FEMALE.
        if (gender == 0) {
            this.gender = Gender.MALE;
        } else {
            this.gender = Gender.FEMALE;
        }
    }

    @Override
    public String toString() {
        // gender and algorithm are quoted using their toString, so a null value appears as the
        // quoted text null.
        return "{\"SelleLorSimpleUserInfo\": {" +
                "\"gender\": \"" + gender +
                "\", \"age\":" + age +
                ", \"height\":" + height +
                ", \"algorithm\": \"" + algorithm +
                "\", \"isAthlete\":" + athlete +
                "}}";
    }
}
