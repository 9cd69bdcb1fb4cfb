/*
 * Holds the body profile used for a measurement: gender, age, height, algorithm and an athlete
 * flag. It also turns the scale's numeric codes for algorithm and gender into values. The Parcel
 * encoding stores each enum as its ordinal, with -1 for null, and the boolean as one byte.
 * SlimScaleUserInfo extends this layout by calling the base methods first.
 */
package com.dravanex.struct.slimscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.slimscale.constant.SlimAlgorithm;

public class SlimScaleSimpleUserInfo implements Parcelable {

    /**
     * 性别
     */
    protected Gender gender;
    /**
     * 年龄
     */
    protected int age;
    /**
     * 身高
     */
    protected double height;
    /**
     * 用户测量的算法
     */
    protected SlimAlgorithm algorithm;
    /**
     * 是否是运动员
     */
    protected boolean athlete;

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public SlimAlgorithm getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(SlimAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    public boolean isAthlete() {
        return athlete;
    }

    public void setAthlete(boolean athlete) {
        this.athlete = athlete;
    }

    /**
     * One code carries two facts: any value above 10 marks an athlete, and the case picks the
     * algorithm. So 12 gives athlete true with DOUBLE_FREQUENCY_V2, and 2 gives the same algorithm
     * with athlete false.
     */
    public void setAlgorithmScaleData(int data) {
        athlete = data > 10;

        switch (data) {
            case 1:
            case 11:
                algorithm = SlimAlgorithm.DOUBLE_FREQUENCY_V1;
                break;

            case 2:
            case 12:
                algorithm = SlimAlgorithm.DOUBLE_FREQUENCY_V2;
                break;

            case 3:
            case 13:
                algorithm = SlimAlgorithm.SINGLE_FREQUENCY_V1;
                break;

            case 4:
            case 14:
                algorithm = SlimAlgorithm.SINGLE_FREQUENCY_V2;
                break;

            case 5:
            case 15:
                algorithm = SlimAlgorithm.SINGLE_FREQUENCY_V3;
                break;

            case 6:
            case 16:
                algorithm = SlimAlgorithm.WEIGHT_ALGORITHM;
                break;
            // Codes outside 1 to 6 and 11 to 16 leave algorithm unchanged, but athlete was already
            // overwritten above. So 20 sets athlete true and keeps the old algorithm, while 0 sets
            // athlete false.
            default:
        }
    }

    /**
     * Only 0 maps to MALE; 1, negatives and every other code map to FEMALE, so gender is never
     * null after this call.
     */
    public void setGenderFromScaleData(int gender) {
        if (gender == 0) {
            this.gender = Gender.MALE;
        } else {
            this.gender = Gender.FEMALE;
        }
    }

    public SlimScaleSimpleUserInfo() {
    }

    /**
     * Mirrors writeToParcel field by field, and an ordinal of -1 restores null. An ordinal outside
     * the enum's range throws ArrayIndexOutOfBoundsException. Reordering the Gender or
     * SlimAlgorithm constants changes what a stored ordinal decodes to.
     */
    public SlimScaleSimpleUserInfo(Parcel in) {
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        int tmpAlgorithm = in.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpAlgorithm];
        this.athlete = in.readByte() != 0;
    }

    /**
     * Uses the same sequence as the Parcel constructor. SlimScaleUserInfo.readFromParcel calls
     * this first, so changing it shifts every field the subclass reads after it.
     */
    public void readFromParcel(Parcel in) {
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        int tmpAlgorithm = in.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpAlgorithm];
        this.athlete = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as ordinals, with -1 standing for null, and athlete as one byte, 1 or
        // 0.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm == null ? -1 : this.algorithm.ordinal());
        dest.writeByte((byte) (this.athlete ? 1 : 0));
    }

    /**
     * Builds only this base type; SlimScaleUserInfo declares its own CREATOR because its parcels
     * carry more fields.
     */
    public static final Creator<SlimScaleSimpleUserInfo> CREATOR = new Creator<SlimScaleSimpleUserInfo>() {
        @Override
        public SlimScaleSimpleUserInfo createFromParcel(Parcel source) {
            return new SlimScaleSimpleUserInfo(source);
        }

        @Override
        public SlimScaleSimpleUserInfo[] newArray(int size) {
            return new SlimScaleSimpleUserInfo[size];
        }
    };

    @Override
    public String toString() {
        // Builds JSON-shaped text by hand; the enum values are wrapped in quotes, so a null enum
        // prints as a quoted null.
        return "{" +
                "\"SlimScaleSimpleUserInfo\": {" +
                "\"gender\": \"" + gender + "\"" +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"algorithm\": \"" + algorithm + "\"" +
                ", \"isAthlete\":" + athlete +
                "}" +
                "}";
    }
}
