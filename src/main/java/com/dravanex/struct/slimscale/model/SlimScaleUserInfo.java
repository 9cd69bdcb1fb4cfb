/*
 * Extends the simple profile with a user's scale-side data: index, key, fat grade, base weight, a
 * SlimWeightConfig, user type, pre-pregnancy weight and pregnancy time. Parceling calls the base
 * class first, then writes these fields, then writes the base gender, age, height, algorithm and
 * athlete again. The Parcel constructor and readFromParcel follow the same three-part order. Their
 * last reads overwrite the base values with the same data.
 */
package com.dravanex.struct.slimscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.slimscale.constant.SlimAlgorithm;
import com.dravanex.struct.slimscale.constant.SlimUserType;

public class SlimScaleUserInfo extends SlimScaleSimpleUserInfo {
    /**
     * Leaves slimWeightConfig, userType and the inherited enums null and every number at 0.
     */
    public SlimScaleUserInfo() {
    }

    /**
     * 秤内用户序号
     */
    public int index;
    /**
     * 协议用户的key
     */
    public int key;
    /**
     * 脂肪等级
     */
    public int fatGrade;
    /**
     * 基准体重
     */
    public double baseWeight;
    /**
     * 个人体重配置信息
     */
    public SlimWeightConfig slimWeightConfig;
    /**
     * 用户类型
     */
    public SlimUserType userType;

    /**
     * Unlike the public fields above, this field is package-private, yet it is still parceled and
     * printed; code outside the package reaches it through its getter and setter.
     */
    double prePregnancyWeight;

    /**
     * Stored as a long and parceled with writeLong; this class gives it no unit.
     */
    long pregnancyTime;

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

    public double getBaseWeight() {
        return baseWeight;
    }

    public void setBaseWeight(double baseWeight) {
        this.baseWeight = baseWeight;
    }

    public SlimWeightConfig getSlimWeightConfig() {
        return slimWeightConfig;
    }

    public void setSlimWeightConfig(SlimWeightConfig slimWeightConfig) {
        this.slimWeightConfig = slimWeightConfig;
    }

    public SlimUserType getUserType() {
        return userType;
    }

    public void setUserType(SlimUserType userType) {
        this.userType = userType;
    }

    public double getPrePregnancyWeight() {
        return prePregnancyWeight;
    }

    public void setPrePregnancyWeight(double prePregnancyWeight) {
        this.prePregnancyWeight = prePregnancyWeight;
    }

    public long getPregnancyTime() {
        return pregnancyTime;
    }

    public void setPregnancyTime(long pregnancyTime) {
        this.pregnancyTime = pregnancyTime;
    }

    /**
     * super(in) reads the base fields first. The reads after it must match writeToParcel,
     * including the second copy of gender, age, height, algorithm and athlete at the end, or every
     * later read shifts.
     */
    public SlimScaleUserInfo(Parcel in) {
        super(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.baseWeight = in.readDouble();
        // readParcelable returns null when writeToParcel wrote a null slimWeightConfig.
        this.slimWeightConfig = in.readParcelable(SlimWeightConfig.class.getClassLoader());
        int tmpUserType = in.readInt();
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        this.prePregnancyWeight = in.readDouble();
        this.pregnancyTime = in.readLong();
        // This second copy of the base fields replaces the values super(in) just read. Removing
        // these reads without removing the matching writes would leave five values unread.
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        int tmpAlgorithm = in.readInt();
        this.algorithm = tmpAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpAlgorithm];
        this.athlete = in.readByte() != 0;
    }

    /**
     * Overrides the base method and calls it first, so one call refills both levels in the Parcel
     * constructor's order.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.index = in.readInt();
        this.key = in.readInt();
        this.fatGrade = in.readInt();
        this.baseWeight = in.readDouble();
        this.slimWeightConfig = in.readParcelable(SlimWeightConfig.class.getClassLoader());
        int tmpUserType = in.readInt();
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        this.prePregnancyWeight = in.readDouble();
        this.pregnancyTime = in.readLong();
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
        // The base class writes its five fields first, and both readers expect that block before
        // index.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        dest.writeInt(this.fatGrade);
        dest.writeDouble(this.baseWeight);
        dest.writeParcelable(this.slimWeightConfig, flags);
        dest.writeInt(this.userType == null ? -1 : this.userType.ordinal());
        dest.writeDouble(this.prePregnancyWeight);
        dest.writeLong(this.pregnancyTime);
        // Writes the base fields a second time after this class's fields, where both read paths
        // read them again.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeInt(this.algorithm == null ? -1 : this.algorithm.ordinal());
        dest.writeByte((byte) (this.athlete ? 1 : 0));
    }

    /**
     * Declared apart from the base CREATOR so that unparceling yields a SlimScaleUserInfo with all
     * of its fields.
     */
    public static final Parcelable.Creator<SlimScaleUserInfo> CREATOR = new Parcelable.Creator<SlimScaleUserInfo>() {
        @Override
        public SlimScaleUserInfo createFromParcel(Parcel source) {
            return new SlimScaleUserInfo(source);
        }

        @Override
        public SlimScaleUserInfo[] newArray(int size) {
            return new SlimScaleUserInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints this class's fields first, then the inherited ones; slimWeightConfig appears
        // through its own toString, or as null when unset.
        return "{" +
                "\"SlimScaleUserInfo\": {" +
                "\"index\":" + index +
                ", \"key\":" + key +
                ", \"fatGrade\":" + fatGrade +
                ", \"baseWeight\":" + baseWeight +
                ", \"slimWeightConfig\":" + slimWeightConfig +
                ", \"userType\": \"" + userType + "\"" +
                ", \"prePregnancyWeight\":" + prePregnancyWeight +
                ", \"pregnancyTime\":" + pregnancyTime +
                ", \"gender\": \"" + gender + "\"" +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"algorithm\": \"" + algorithm + "\"" +
                ", \"isAthlete\":" + athlete +
                "}" +
                "}";
    }
}
