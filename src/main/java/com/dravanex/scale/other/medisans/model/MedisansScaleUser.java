/*
 * Stores a scale user's profile as raw integer codes: slot index, weight-unit and length-unit
 * settings, sex, age, height and an algorithm flag. The getters turn these codes into library
 * enums or a boolean. An exact code picks one value, and every other code, including unknown ones,
 * falls to a default. The object is a Parcelable of seven ints, written and read in one fixed
 * order.
 */
package com.dravanex.scale.other.medisans.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.constant.Gender;
import com.dravanex.qnble.constant.LengthEnum;
import com.dravanex.qnble.constant.WeightUnitEnum;

/**
 * 秤端用户
 */
public class MedisansScaleUser implements Parcelable {

    private int userIndex;
    //weight unit setting
    private int setValue1;
    //length unit setting
    private int setValue2;

    //1:male, otherwise female
    private int sex;
    private int age;
    private int height;
    /**
     * 0: 普通模式
     * 1: 运动员模式
     */
    private int algorithm;

    /**
     * Reads the seven ints in exactly the order writeToParcel writes them. A different order would
     * silently swap fields, because all of them are ints.
     */
    protected MedisansScaleUser(Parcel in) {
        this.userIndex = in.readInt();
        this.setValue1 = in.readInt();
        this.setValue2 = in.readInt();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.height = in.readInt();
        this.algorithm = in.readInt();
    }

    public MedisansScaleUser() {
    }

    public int getAge() {
        return age;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    /**
     * Only exactly 1 maps to MALE; 0, 2 or -1 all yield FEMALE.
     */
    public Gender getGender() {
        return sex == 1 ? Gender.MALE : Gender.FEMALE;
    }

    public int getHeight() {
        return height;
    }

    public int getUserIndex() {
        return userIndex;
    }

    /**
     * Any value other than 1, including unknown codes such as 3, falls back to centimetres.
     */
    public LengthEnum getUserLengthUnit() {
        //00: cm  01: ftin
        return (setValue2 == 1) ? LengthEnum.UNIT_FT_IN : LengthEnum.UNIT_CM;
    }

    /**
     * Code 4 maps to stone/pound and code 1 to pounds; every other value, including 0 and unknown
     * codes, falls back to kilograms.
     */
    public WeightUnitEnum getUserWeightUnit() {
        if (setValue1 == 4) {
            return WeightUnitEnum.UNIT_ST_LB;
        }
        return (setValue1 == 1) ? WeightUnitEnum.UNIT_LB : WeightUnitEnum.UNIT_KG;
    }

    /**
     * True only for 1; 0 and any other code mean the non-athlete algorithm.
     */
    public boolean isAthleteMode() {
        return algorithm == 1;
    }

    /**
     * Overwrites all seven fields of this instance, using the same order as the constructor.
     */
    public void readFromParcel(Parcel in) {
        this.userIndex = in.readInt();
        this.setValue1 = in.readInt();
        this.setValue2 = in.readInt();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.height = in.readInt();
        this.algorithm = in.readInt();
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Stored without validation; an unknown code such as 7 is kept as-is and later reads as
     * kilograms.
     */
    public void setSetValue1(int setValue1) {
        this.setValue1 = setValue1;
    }

    public void setSetValue2(int setValue2) {
        this.setValue2 = setValue2;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    @Override
    public String toString() {
        return "MedisansScaleUser{" +
                "userIndex=" + userIndex +
                ", setValue1=" + setValue1 +
                ", setValue2=" + setValue2 +
                ", sex=" + sex +
                ", age=" + age +
                ", height=" + height +
                ", algorithm=" + algorithm +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes userIndex, setValue1, setValue2, sex, age, height and algorithm, in that order, and
     * both readers depend on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userIndex);
        dest.writeInt(this.setValue1);
        dest.writeInt(this.setValue2);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeInt(this.height);
        dest.writeInt(this.algorithm);
    }

    /**
     * Android's unparcelling entry point. createFromParcel uses the protected constructor, and
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<MedisansScaleUser> CREATOR = new Parcelable.Creator<MedisansScaleUser>() {
        @Override
        public MedisansScaleUser createFromParcel(Parcel source) {
            return new MedisansScaleUser(source);
        }

        @Override
        public MedisansScaleUser[] newArray(int size) {
            return new MedisansScaleUser[size];
        }
    };
}
