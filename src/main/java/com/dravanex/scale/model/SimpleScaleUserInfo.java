/*
 * Holds the gender, age, height, algorithm number and athlete flag that scale configuration needs,
 * and carries them through a Parcel. Two setters translate raw scale values: one maps a gender
 * code, and one maps a scale-side algorithm number to this class's numbering while deriving the
 * athlete flag. The Parcel constructor and readFromParcel read the same five fields in the order
 * writeToParcel writes them.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.constant.Gender;

/**
 * 秤配置所需的用户基础属性：性别、年龄、身高，以及该用户对应的算法。
 */
public class SimpleScaleUserInfo implements Parcelable {

    /**
     * 性别
     *
     * @see Gender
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
     * 该用户对应绑定的算法
     */
    protected int algorithm;

    /**
     * 当前user是否是运动员
     */
    protected boolean athlete;


    protected SimpleScaleUserInfo(Parcel in) {
        int tmpGender = in.readInt();
        // Gender travels as its enum ordinal, with -1 standing for null, so reordering Gender
        // constants changes what earlier parcels decode to.
        gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        age = in.readInt();
        height = in.readDouble();
        algorithm = in.readInt();
        athlete = in.readByte() != 0;
    }

    public SimpleScaleUserInfo() {

    }


    /**
     * Refills an existing instance with the same reads as the Parcel constructor; both must stay
     * in step with writeToParcel.
     */
    public void readFromParcel(android.os.Parcel in) {
        int tmpGender = in.readInt();
        gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        age = in.readInt();
        height = in.readDouble();
        algorithm = in.readInt();
        athlete = in.readByte() != 0;
    }

    public static final Creator<SimpleScaleUserInfo> CREATOR = new Creator<SimpleScaleUserInfo>() {
        @Override
        public SimpleScaleUserInfo createFromParcel(Parcel in) {
            return new SimpleScaleUserInfo(in);
        }

        @Override
        public SimpleScaleUserInfo[] newArray(int size) {
            return new SimpleScaleUserInfo[size];
        }
    };

    public Gender getGender() {
        return gender;
    }

    public void setGenderFromScaleData(int g) {
        // Only 0 maps to MALE; every other code, negatives included, becomes FEMALE.
        this.gender = (g == 0 ? Gender.MALE : Gender.FEMALE);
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

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public void setAlgorithmScaleData(int s) {
        // 秤上的算法编号大于10时表示运动员
        this.athlete = s > 10;
        // Codes 1 to 6 and 11 to 16 share targets, e.g. 13 gives algorithm 2 with athlete true.
        // Unmapped codes such as 7 or 20 leave algorithm unchanged, though 20 still sets athlete
        // because the flag is set before the switch.
        switch (s) {
            case 1:
            case 11:
                this.algorithm = 3;
                break;
            case 2:
            case 12:
                this.algorithm = 4;
                break;
            case 3:
            case 13:
                this.algorithm = 2;
                break;
            case 4:
            case 14:
                this.algorithm = 5;
                break;
            case 5:
            case 15:
                this.algorithm = 6;
                break;
            case 6:
            case 16:
                this.algorithm = 1;
                break;
            default:
                break;
        }
    }

    public boolean isAthlete() {
        return athlete;
    }

    public void setAthlete(boolean athlete) {
        this.athlete = athlete;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null gender is written as -1 so the reader can tell it apart from ordinal 0.
        parcel.writeInt(gender == null ? -1 : gender.ordinal());
        parcel.writeInt(age);
        parcel.writeDouble(height);
        parcel.writeInt(algorithm);
        parcel.writeByte((byte) (athlete ? 1 : 0));
    }

    @Override
    public String toString() {
        return "{\"SelleLorSimpleUserInfo\": {" +
                "\"gender\": \"" + gender + '\"' +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"algorithm\":" + algorithm +
                ", \"isAthlete\":" + athlete +
                "}}";
    }
}
