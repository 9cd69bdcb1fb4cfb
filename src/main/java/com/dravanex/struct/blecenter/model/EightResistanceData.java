/*
 * Holds one body-composition reading: a user slot, a weight, a time stamp, a scene string and ten
 * resistance values, which are five body segments at each of two frequencies. Fields are public
 * and are also exposed through plain getters and setters that store values as given. No setter
 * checks anything, so checkValid is the only place that decides whether a filled instance is
 * usable. toString renders every field as a JSON-shaped string nested under an EightResistanceData
 * key.
 */
package com.dravanex.struct.blecenter.model;

import com.dravanex.struct.blecenter.abstraction.StringBuilderFactory;

public class EightResistanceData {

    /**
     * 覆盖场景
     */
    public String overwriteScene;

    /**
     * 用户 index
     */
    public int userIndex;

    /**
     * 体重
     */
    public double weight;

    /**
     * 测量时间
     */
    public long timestamp;

    /**
     * 右手 20khz（欧姆）
     */
    public double resistanceRH20;

    /**
     * 左手 20khz（欧姆）
     */
    public double resistanceLH20;

    /**
     * 躯干 20khz（欧姆）
     */
    public double resistanceT20;

    /**
     * 右脚 20khz（欧姆）
     */
    public double resistanceRF20;

    /**
     * 左脚 20khz（欧姆）
     */
    public double resistanceLF20;

    /**
     * 右手 100khz（欧姆）
     */
    public double resistanceRH100;

    /**
     * 左手 100khz（欧姆）
     */
    public double resistanceLH100;

    /**
     * 躯干 100khz（欧姆）
     */
    public double resistanceT100;

    /**
     * 右脚 100khz（欧姆）
     */
    public double resistanceRF100;

    /**
     * 左脚 100khz（欧姆）
     */
    public double resistanceLF100;

    /**
     * Accepts only user slots 1 through 8 and requires the weight and all ten resistances to be
     * strictly positive, so any field left at its default 0 fails. For example, userIndex 9
     * returns false, and so does resistanceT100 of 0.0. A NaN value fails the > comparison and is
     * rejected as well. The timestamp and overwriteScene are not checked.
     */
    public boolean checkValid() {
        return userIndex > 0
                && userIndex < 9
                && weight > 0.0
                && resistanceRH20 > 0.0
                && resistanceLH20 > 0.0
                && resistanceT20 > 0.0
                && resistanceRF20 > 0.0
                && resistanceLF20 > 0.0
                && resistanceRH100 > 0.0
                && resistanceLH100 > 0.0
                && resistanceT100 > 0.0
                && resistanceRF100 > 0.0
                && resistanceLF100 > 0.0;
    }

    public String getOverwriteScene() {
        return overwriteScene;
    }

    public double getResistanceLF100() {
        return resistanceLF100;
    }

    public double getResistanceLF20() {
        return resistanceLF20;
    }

    public double getResistanceLH100() {
        return resistanceLH100;
    }

    public double getResistanceLH20() {
        return resistanceLH20;
    }

    public double getResistanceRF100() {
        return resistanceRF100;
    }

    public double getResistanceRF20() {
        return resistanceRF20;
    }

    public double getResistanceRH100() {
        return resistanceRH100;
    }

    public double getResistanceRH20() {
        return resistanceRH20;
    }

    public double getResistanceT100() {
        return resistanceT100;
    }

    public double getResistanceT20() {
        return resistanceT20;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Any text is accepted, including null, because checkValid never looks at this field.
     */
    public void setOverwriteScene(String overwriteScene) {
        this.overwriteScene = overwriteScene;
    }

    /**
     * Each resistance setter accepts any double. A value at or below zero, or NaN, shows up only
     * as a false result from checkValid, not here.
     */
    public void setResistanceLF100(double resistanceLF100) {
        this.resistanceLF100 = resistanceLF100;
    }

    public void setResistanceLF20(double resistanceLF20) {
        this.resistanceLF20 = resistanceLF20;
    }

    public void setResistanceLH100(double resistanceLH100) {
        this.resistanceLH100 = resistanceLH100;
    }

    public void setResistanceLH20(double resistanceLH20) {
        this.resistanceLH20 = resistanceLH20;
    }

    public void setResistanceRF100(double resistanceRF100) {
        this.resistanceRF100 = resistanceRF100;
    }

    public void setResistanceRF20(double resistanceRF20) {
        this.resistanceRF20 = resistanceRF20;
    }

    public void setResistanceRH100(double resistanceRH100) {
        this.resistanceRH100 = resistanceRH100;
    }

    public void setResistanceRH20(double resistanceRH20) {
        this.resistanceRH20 = resistanceRH20;
    }

    public void setResistanceT100(double resistanceT100) {
        this.resistanceT100 = resistanceT100;
    }

    public void setResistanceT20(double resistanceT20) {
        this.resistanceT20 = resistanceT20;
    }

    /**
     * No check on the value. checkValid ignores it, so a zero timestamp still passes validation.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Stored without a range check. Only checkValid enforces 1 to 8, so 0 or 9 is accepted here
     * and rejected there.
     */
    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    /**
     * Stored as given. A weight of 0.0 or below makes checkValid return false.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Only overwriteScene is wrapped in quotes; the numeric fields are appended bare and
        // nothing is escaped. The output looks like {"EightResistanceData": {"overwriteScene":
        // "x", "userIndex":1, ...}} with the closing braces appended last.
        return StringBuilderFactory.create("{\"EightResistanceData\": ")
                .append("{\"overwriteScene\": \"")
                .append(overwriteScene)
                .append('"')
                .append(", \"userIndex\":")
                .append(userIndex)
                .append(", \"weight\":")
                .append(weight)
                .append(", \"timestamp\":")
                .append(timestamp)
                .append(", \"resistanceRH20\":")
                .append(resistanceRH20)
                .append(", \"resistanceLH20\":")
                .append(resistanceLH20)
                .append(", \"resistanceT20\":")
                .append(resistanceT20)
                .append(", \"resistanceRF20\":")
                .append(resistanceRF20)
                .append(", \"resistanceLF20\":")
                .append(resistanceLF20)
                .append(", \"resistanceRH100\":")
                .append(resistanceRH100)
                .append(", \"resistanceLH100\":")
                .append(resistanceLH100)
                .append(", \"resistanceT100\":")
                .append(resistanceT100)
                .append(", \"resistanceRF100\":")
                .append(resistanceRF100)
                .append(", \"resistanceLF100\":")
                .append(resistanceLF100)
                .append("}}")
                .toString();
    }
}
