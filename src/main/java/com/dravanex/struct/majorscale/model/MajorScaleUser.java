/*
 * Describes a scale user on top of the identity fields inherited from BleDeviceUser (gender, age,
 * height, index, key, userId). It adds the chosen algorithm, the target-weight rule, athlete and
 * registration flags, a base-weight time and an access status. The buildUser factories assemble an
 * instance in one call by assigning the inherited fields directly. After that, index drives the
 * visitor and range checks and age drives the teenager check.
 */
package com.dravanex.struct.majorscale.model;

import com.dravanex.struct.blecenter.base.BleDeviceUser;
import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.majorscale.constant.MajorAlgorithm;
import com.dravanex.struct.majorscale.constant.MajorUserAccessStatus;
import com.dravanex.struct.majorscale.constant.TargetStand;

public class MajorScaleUser extends BleDeviceUser {
    public MajorAlgorithm userAlgorithm;   //这个用户所使的算法
    public TargetStand targetStand;        //目标体重的计算方式
    public boolean athlete;                //是否为运动员
    public boolean needRegister;           //是否需要注册
    /**
     * Stays 0 until set, because neither factory assigns it.
     */
    public long baseWeightMeasureTime;     //基础体重的测量时间
    /**
     * Starts as UNKNOWN rather than null, so reads before any update get a non-null value. Neither
     * factory changes it.
     */
    public MajorUserAccessStatus userAccessStatus = MajorUserAccessStatus.UNKNOWN;

    public MajorUserAccessStatus getUserAccessStatus() {
        return userAccessStatus;
    }

    public void setUserAccessStatus(MajorUserAccessStatus userAccessStatus) {
        this.userAccessStatus = userAccessStatus;
    }

    public MajorAlgorithm getUserAlgorithm() {
        return userAlgorithm;
    }

    public void setUserAlgorithm(MajorAlgorithm userAlgorithm) {
        this.userAlgorithm = userAlgorithm;
    }

    public long getBaseWeightMeasureTime() {
        return baseWeightMeasureTime;
    }

    public void setBaseWeightMeasureTime(long baseWeightMeasureTime) {
        this.baseWeightMeasureTime = baseWeightMeasureTime;
    }

    public TargetStand getTargetStand() {
        return targetStand;
    }

    public void setTargetStand(TargetStand targetStand) {
        this.targetStand = targetStand;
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

    /**
     * Leaves targetStand null; use the overload below to set it. Neither factory sets userId.
     */
    public static MajorScaleUser buildUser(Gender gender, int age, double height,
                                           MajorAlgorithm musAlgorithm, int index, int key,
                                           boolean athlete, boolean needRegister) {
        MajorScaleUser user = new MajorScaleUser();
        user.gender = gender;
        user.age = age;
        user.height = height;
        user.userAlgorithm = musAlgorithm;
        user.index = index;
        user.key = key;
        user.athlete = athlete;
        user.needRegister = needRegister;
        return user;
    }

    /**
     * Makes the same assignments as the first overload, plus targetStand.
     */
    public static MajorScaleUser buildUser(Gender gender, int age, double height,
                                           MajorAlgorithm musAlgorithm, int index, int key,
                                           boolean athlete, boolean needRegister, TargetStand targetStand) {
        MajorScaleUser user = new MajorScaleUser();
        user.gender = gender;
        user.age = age;
        user.height = height;
        user.userAlgorithm = musAlgorithm;
        user.index = index;
        user.key = key;
        user.athlete = athlete;
        user.needRegister = needRegister;
        user.targetStand = targetStand;
        return user;
    }

    /**
     * 判断是否为访客，即用户编号为0
     */
    public boolean isVisitor() {
        // A negative index is neither a visitor nor inside the 1 to 10 range.
        return index == 0;
    }

    public boolean indexIn1To10() {
        // True for 1 through 10 inclusive. Index 0 (visitor) and index 11 both give false.
        return index > 0 && index < 11;
    }

    public boolean isTeenager() {
        // Strictly below 18: 17 counts as a teenager, 18 does not.
        return age < 18;
    }

    @Override
    public String toString() {
        // JSON-shaped output for logs. Enums and userId are quoted, while booleans, numbers and
        // userAccessStatus are not.
        return "{" +
                "\"MajorScaleUser\": {" + "\"userAlgorithm\": \"" + userAlgorithm + "\"" + "\"targetStand\": \"" + targetStand + "\"" +
                ", \"isAthlete\":" + athlete + ", \"needRegister\":" + needRegister +
                ", \"gender\": " + "\"" + gender + "\"" + ", \"age\":" + age + ", \"height\":" + height
                + ", \"userId\": \"" + userId + "\"" + ", \"index\":" + index + ", \"key\":" + key + ", \"baseWeightMeasureTime\":" + baseWeightMeasureTime
                + ", \"userAccessStatus\":" + userAccessStatus +
                "}" +
                "}";
    }
}
