/*
 * Extends BleDeviceUser with scale-specific settings: measurement algorithm, athlete and visitor
 * flags, registration need, fat grade, a body-age option and a list of readable storage users.
 * buildUser fills inherited and own fields in one call, and the rest are plain accessors;
 * indexIn1To8 checks the inherited index through ConvertUtils.
 */
package com.dravanex.struct.sellelor.model;

import com.dravanex.struct.blecenter.base.BleDeviceUser;
import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.sellelor.constant.VaAlgorithm;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 用户信息
 */
public class SelleLorUser extends BleDeviceUser {

    public boolean athlete;
    /**
     * Exposed through getUserAlgorithm and setUserAlgorithm, not through accessors named after the
     * field.
     */
    public VaAlgorithm algorithm;
    /**
     * 是否需要注册
     */
    public boolean needRegister;
    /**
     * 是否设置为访客模式
     */
    public boolean visitor;
    /**
     * 身材分级
     */
    public int fatGrade;

    /**
     * 当分级较少时，是否直接修改体年龄评分
     */
    public boolean changeScaleBodyAge;

    /**
     * 可读取用户列表
     */
    public List visitorReadStorageUserList = new ArrayList();

    /**
     * Writes gender, age, height, index and key into the inherited fields and everything else into
     * this class; visitorReadStorageUserList keeps its empty default and userId is not set.
     */
    public static SelleLorUser buildUser(Gender gender, int age, double height, VaAlgorithm algorithm, int userIndex, int key, boolean isAthlete, boolean isNeedRegister, boolean isVisitor, int fatGrade, boolean changeScaleBodyAge) {
        SelleLorUser user = new SelleLorUser();
        user.gender = gender;
        user.age = age;
        user.height = height;
        user.algorithm = algorithm;
        user.index = userIndex;
        user.key = key;
        user.athlete = isAthlete;
        user.needRegister = isNeedRegister;
        user.visitor = isVisitor;
        user.fatGrade = fatGrade;
        user.changeScaleBodyAge = changeScaleBodyAge;
        return user;
    }

    public boolean isAthlete() {
        return athlete;
    }

    public void setAthlete(boolean athlete) {
        this.athlete = athlete;
    }

    public VaAlgorithm getUserAlgorithm() {
        return algorithm;
    }

    public void setUserAlgorithm(VaAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    public boolean isNeedRegister() {
        return needRegister;
    }

    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }

    /**
     * 是否设置为访客模式
     */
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

    public boolean isChangeScaleBodyAge() {
        return changeScaleBodyAge;
    }

    public void setChangeScaleBodyAge(boolean changeScaleBodyAge) {
        this.changeScaleBodyAge = changeScaleBodyAge;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this user's list.
     */
    public List<Integer> getVisitorReadStorageUserList() {
        return visitorReadStorageUserList;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default with null.
     */
    public void setVisitorReadStorageUserList(List<Integer> visitorReadStorageUserList) {
        this.visitorReadStorageUserList = visitorReadStorageUserList;
    }

    /**
     * index是否是 1到8 之间
     *
     * @return 是否
     */
    public boolean indexIn1To8() {
        // Applies ConvertUtils.isIntIn1To8 to the index inherited from BleDeviceUser.
        return ConvertUtils.isIntIn1To8(index);
    }

    @Override
    public String toString() {
        // Lists the fields declared here first, then the inherited gender, age, height, userId,
        // index and key.
        return "{\"SelleLorUser\": {" +
                "\"userAlgorithm\": \"" + algorithm +
                "\", \"isAthlete\":" + athlete +
                ", \"needRegister\":" + needRegister +
                ", \"isVisitor\":" + visitor +
                ", \"fatGrade\":" + fatGrade +
                ", \"changeScaleBodyAge\":" + changeScaleBodyAge +
                ", \"visitorReadStorageUserList\":" + visitorReadStorageUserList +
                ", \"gender\": \"" + gender +
                "\", \"age\":" + age +
                ", \"height\":" + height +
                ", \"userId\": \"" + userId +
                "\", \"index\":" + index +
                ", \"key\":" + key +
                "}}";
    }
}
