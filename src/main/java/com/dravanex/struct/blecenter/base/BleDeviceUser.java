package com.dravanex.struct.blecenter.base;

import com.dravanex.struct.blecenter.constant.Gender;

/**
 * 秤上用户的公共信息: 性别、年龄、身高(cm)、用户id、秤上的用户序号与密钥
 */
public class BleDeviceUser {
    public Gender gender;
    public int age;
    public double height;
    public String userId;
    public int index;
    public int key;

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public boolean isMale() {
        return gender == Gender.MALE;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
