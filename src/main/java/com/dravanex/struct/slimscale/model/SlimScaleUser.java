/*
 * Extends BleDeviceUser with the per-user settings used with the scale: algorithm, athlete,
 * registration and visitor flags, fat grade, base weight, user type and work mode. Instances come
 * from buildUser or from a parcel. buildUser also fills the inherited gender, age, height, index
 * and key. Parceling writes this class's fields first, then the inherited gender, age, height,
 * userId, index and key, and both read paths take them in that order.
 */
package com.dravanex.struct.slimscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.base.BleDeviceUser;
import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.slimscale.constant.SlimAlgorithm;
import com.dravanex.struct.slimscale.constant.SlimUserType;
import com.dravanex.struct.slimscale.constant.SlimWorkMode;

public class SlimScaleUser extends BleDeviceUser implements Parcelable {

    /**
     * 用户测量的算法
     */
    public SlimAlgorithm userAlgorithm;
    /**
     * 是否是运动员
     */
    public boolean athlete;
    /**
     * 是否需要注册
     */
    public boolean needRegister;
    /**
     * 是否是访客
     */
    public boolean visitor;
    /**
     * 脂肪等级
     */
    public int fatGrade;
    /**
     * 基准体重
     */
    public double baseWeight;

    /**
     * 用户类型
     */
    public SlimUserType userType;
    /**
     * 当前处于的测量状态
     */
    public SlimWorkMode workMode;

    public SlimUserType getUserType() {
        return userType;
    }

    public void setUserType(SlimUserType userType) {
        this.userType = userType;
    }

    public SlimWorkMode getWorkMode() {
        return workMode;
    }

    public void setWorkMode(SlimWorkMode workMode) {
        this.workMode = workMode;
    }

    public boolean isAthlete() {
        return athlete;
    }

    public void setAthlete(boolean athlete) {
        this.athlete = athlete;
    }

    public boolean isNeedRegister() {
        return needRegister;
    }

    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }

    public SlimAlgorithm getUserAlgorithm() {
        return userAlgorithm;
    }

    public void setUserAlgorithm(SlimAlgorithm userAlgorithm) {
        this.userAlgorithm = userAlgorithm;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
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

    /**
     * Passes the inherited index to ConvertUtils.isIntIn1To8, where the range test itself lives.
     */
    public boolean indexIn1To8() {
        return ConvertUtils.isIntIn1To8(index);
    }

    /**
     * Leaves this class's enum fields null and its numbers and flags at their Java defaults until
     * set.
     */
    public SlimScaleUser() {
    }

    /**
     * Fills this class's fields and the inherited gender, age, height, index and key; userId is
     * not set here, and alRegister becomes needRegister. Several neighbouring parameters share a
     * type: index and key are both int, and isAthlete, alRegister and isVisitor are all boolean.
     * Swapped arguments therefore still compile.
     */
    public static SlimScaleUser buildUser(Gender gender, int age, double height,
                                          SlimAlgorithm userAlgorithm, int index,
                                          int key, boolean isAthlete, boolean alRegister,
                                          boolean isVisitor, int fatGrade, double baseWeight,
                                          SlimUserType userType, SlimWorkMode workMode) {
        SlimScaleUser slimScaleUser = new SlimScaleUser();
        // Inherited fields are assigned directly, while this class's own fields go through setters
        // that only assign.
        slimScaleUser.gender = gender;
        slimScaleUser.age = age;
        slimScaleUser.height = height;
        slimScaleUser.setUserAlgorithm(userAlgorithm);
        slimScaleUser.index = index;
        slimScaleUser.key = key;
        slimScaleUser.setAthlete(isAthlete);
        slimScaleUser.setNeedRegister(alRegister);
        slimScaleUser.setVisitor(isVisitor);
        slimScaleUser.setFatGrade(fatGrade);
        slimScaleUser.setBaseWeight(baseWeight);
        slimScaleUser.setUserType(userType);
        slimScaleUser.setWorkMode(workMode);
        return slimScaleUser;
    }

    /**
     * Reads in writeToParcel's order: this class's fields, then the inherited gender, age, height,
     * userId, index and key. An ordinal of -1 restores null, and an ordinal outside the enum's
     * range throws ArrayIndexOutOfBoundsException.
     */
    public SlimScaleUser(Parcel in) {
        int tmpUserAlgorithm = in.readInt();
        this.userAlgorithm = tmpUserAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpUserAlgorithm];
        this.athlete = in.readByte() != 0;
        this.needRegister = in.readByte() != 0;
        this.visitor = in.readByte() != 0;
        this.fatGrade = in.readInt();
        this.baseWeight = in.readDouble();
        int tmpUserType = in.readInt();
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        int tmpWorkMode = in.readInt();
        this.workMode = tmpWorkMode == -1 ? null : SlimWorkMode.values()[tmpWorkMode];
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        // userId comes back null if it was null when written.
        this.userId = in.readString();
        this.index = in.readInt();
        this.key = in.readInt();
    }

    /**
     * Repeats the constructor's sequence on an existing instance; change it together with the
     * constructor and writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        int tmpUserAlgorithm = in.readInt();
        this.userAlgorithm = tmpUserAlgorithm == -1 ? null : SlimAlgorithm.values()[tmpUserAlgorithm];
        this.athlete = in.readByte() != 0;
        this.needRegister = in.readByte() != 0;
        this.visitor = in.readByte() != 0;
        this.fatGrade = in.readInt();
        this.baseWeight = in.readDouble();
        int tmpUserType = in.readInt();
        this.userType = tmpUserType == -1 ? null : SlimUserType.values()[tmpUserType];
        int tmpWorkMode = in.readInt();
        this.workMode = tmpWorkMode == -1 ? null : SlimWorkMode.values()[tmpWorkMode];
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readDouble();
        this.userId = in.readString();
        this.index = in.readInt();
        this.key = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each enum is written as its ordinal, or -1 when null. Reordering the SlimAlgorithm,
        // SlimUserType, SlimWorkMode or Gender constants changes what a stored ordinal decodes to.
        dest.writeInt(this.userAlgorithm == null ? -1 : this.userAlgorithm.ordinal());
        dest.writeByte((byte) (this.athlete ? 1 : 0));
        dest.writeByte((byte) (this.needRegister ? 1 : 0));
        dest.writeByte((byte) (this.visitor ? 1 : 0));
        dest.writeInt(this.fatGrade);
        dest.writeDouble(this.baseWeight);
        dest.writeInt(this.userType == null ? -1 : this.userType.ordinal());
        dest.writeInt(this.workMode == null ? -1 : this.workMode.ordinal());
        // The inherited BleDeviceUser fields follow this class's own, and both readers depend on
        // this position.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeDouble(this.height);
        dest.writeString(this.userId);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
    }

    /**
     * Android finds this public static CREATOR by name to rebuild a SlimScaleUser from a parcel.
     */
    public static final Creator<SlimScaleUser> CREATOR = new Creator<SlimScaleUser>() {
        @Override
        public SlimScaleUser createFromParcel(Parcel source) {
            return new SlimScaleUser(source);
        }

        @Override
        public SlimScaleUser[] newArray(int size) {
            return new SlimScaleUser[size];
        }
    };

    @Override
    public String toString() {
        // Builds JSON-shaped text by concatenation; enum values and userId are quoted, numbers and
        // booleans are not, and nothing is escaped.
        return "{" +
                "\"SlimScaleUser\": {" +
                "\"userAlgorithm\": \"" + userAlgorithm + "\"" +
                ", \"isAthlete\":" + athlete +
                ", \"needRegister\":" + needRegister +
                ", \"isVisitor\":" + visitor +
                ", \"fatGrade\":" + fatGrade +
                ", \"baseWeight\":" + baseWeight +
                ", \"userType\": \"" + userType + "\"" +
                ", \"workMode\": \"" + workMode + "\"" +
                ", \"gender\": \"" + gender + "\"" +
                ", \"age\":" + age +
                ", \"height\":" + height +
                ", \"userId\": \"" + userId + "\"" +
                ", \"index\":" + index +
                ", \"key\":" + key +
                "}" +
                "}";
    }
}
