/*
 * Extends the simple user info with index, key, fat grade, algorithm body age and base weight, and
 * parcels them after the base-class block. writeToParcel, readFromParcel and the Parcel
 * constructor each run the superclass step first, then the subclass fields, then the inherited
 * gender, age, height, algorithm and athlete a second time, so all three sequences must stay
 * identical.
 */
package com.dravanex.struct.sellelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.sellelor.constant.VaAlgorithm;

/**
 * @description : 获取用户相关属性
 */
public class SelleLorUserInfo extends SelleLorSimpleUserInfo {
    /**
     * 用户下标
     */
    public int index;
    /**
     * 用户编号
     */
    public int key;
    /**
     * 脂肪等级
     */
    public int fatGrade;
    /**
     * 算法体年龄
     */
    public int algorithmBodyAge;
    /**
     * 基础体重
     */
    public double baseWeight;

    public SelleLorUserInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first; both readers call their superclass step first as well, so the
        // positions line up.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.fatGrade);
        dest.writeInt(this.algorithmBodyAge);
        dest.writeDouble(this.baseWeight);
        // This second copy of the inherited fields follows the subclass block and uses the same
        // -1-for-null ordinal encoding as the base class.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm == null ? -1 : this.algorithm.ordinal());
        dest.writeByte(this.athlete ? (byte) 1 : (byte) 0);
    }

    @Override
    public void readFromParcel(Parcel source) {
        // super consumes the first copy of the inherited fields; the values read below then
        // overwrite them with the second copy.
        super.readFromParcel(source);
        this.index = source.readInt();
        this.key = source.readInt();
        this.fatGrade = source.readInt();
        this.algorithmBodyAge = source.readInt();
        this.baseWeight = source.readDouble();
        // -1 yields null; an ordinal outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        int tmpGender = source.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = source.readInt();
        this.height = source.readDouble();
        int tmpAlgorithm = source.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : VaAlgorithm.values()[tmpAlgorithm];
        this.athlete = source.readByte() != 0;
    }

    public SelleLorUserInfo(Parcel in) {
        // super(in) must run first to consume the base block, after which the reads follow
        // readFromParcel line for line.
        super(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.algorithmBodyAge = in.readInt();
        this.baseWeight = in.readDouble();
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        int tmpAlgorithm = in.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : VaAlgorithm.values()[tmpAlgorithm];
        this.athlete = in.readByte() != 0;
    }

    /**
     * Hides the base class CREATOR, so unparcelling through this type builds a SelleLorUserInfo
     * with the subclass fields.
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

    public int getIndex() {
        return index;
    }

    public int getKey() {
        return key;
    }

    public int getFatGrade() {
        return fatGrade;
    }

    public int getAlgorithmBodyAge() {
        return algorithmBodyAge;
    }

    public double getBaseWeight() {
        return baseWeight;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setFatGrade(int fatGrade) {
        this.fatGrade = fatGrade;
    }

    public void setAlgorithmBodyAge(int algorithmBodyAge) {
        this.algorithmBodyAge = algorithmBodyAge;
    }

    public void setBaseWeight(double baseWeight) {
        this.baseWeight = baseWeight;
    }

    @Override
    public String toString() {
        // Lists the subclass fields first, then the inherited ones; a null gender or algorithm
        // prints as the quoted text null.
        return "{\"SelleLorUserInfo\": {" +
                "\"index\":" + index +
                ", \"key\":" + key +
                ", \"fatGrade\":" + fatGrade +
                ", \"algorithmBodyAge\":" + algorithmBodyAge +
                ", \"baseWeight\":" + baseWeight +
                ", \"gender\": \"" + gender +
                "\", \"age\":" + age +
                ", \"height\":" + height +
                ", \"algorithm\": \"" + algorithm +
                "\", \"isAthlete\":" + athlete +
                "}}";
    }
}
