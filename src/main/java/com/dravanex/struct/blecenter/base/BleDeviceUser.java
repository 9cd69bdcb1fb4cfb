package com.dravanex.struct.blecenter.base;

import com.dravanex.struct.blecenter.constant.Gender;

/**
 * The user data every scale user shares: body data sent to the scale, the app's user id, and the
 * slot index and key the scale gave the user.
 */
public class BleDeviceUser {
    protected Gender gender;
    protected int age;
    protected double height;
    protected String userId;
    /**
     * index and key stay 0 until the scale's values are set.
     */
    protected int index;
    protected int key;

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * A null gender gives false, the same as a female one.
     */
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
