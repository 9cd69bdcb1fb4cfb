/*
 * Carries one user's constant-impedance weight and the raw impedance readings at 20K and 100K for
 * the right hand, left hand, trunk, right foot and left foot, along with two timestamps and a
 * scene string. Every field is public and also has a plain getter and setter, so callers may fill
 * it either way. checkValid is the only check this class makes on the values, and toString renders
 * them as JSON-shaped text.
 */
package com.dravanex.struct.majorscale.model;

/**
 * desc   : 电阻抗数据模型
 */
public class MajorResistanceData {
    /**
     * 参数名：userIndex \n
     * 参数解释：进行电阻抗测量的用户 \n
     * 参数类型：int \n
     * 最小值：1 \n
     * 最大值：10  \n
     */
    public int userIndex;

    /**
     * 参数名：overwriteScene \n
     * 参数类型：String \n
     */
    public String overwriteScene;

    /**
     * 参数名：weight \n
     * 参数解释：恒阻抗体重 \n
     * 参数类型：double \n
     */
    public double weight;

    /**
     * 参数名：weightTimestamp \n
     * 参数解释：恒阻抗体重时间戳 \n
     * 参数类型：long \n
     */
    public long weightTimestamp;

    /**
     * 参数名：resTimestamp \n
     * 参数解释：电阻抗修正时间戳 \n
     * 参数类型：long \n
     */
    public long resTimestamp;

    /**
     * 参数名：resistanceRH20 \n
     * 参数解释：20K电阻抗原始数据右手 \n
     * 参数类型：double \n
     */
    public double resistanceRH20;

    /**
     * 参数名：resistanceLH20 \n
     * 参数解释：20K电阻抗原始数据左手 \n
     * 参数类型：double \n
     */
    public double resistanceLH20;

    /**
     * 参数名：resistanceT20 \n
     * 参数解释：20K电阻抗原始数据躯干 \n
     * 参数类型：double \n
     */
    public double resistanceT20;

    /**
     * 参数名：resistanceRF20 \n
     * 参数解释：20K电阻抗原始数据右足 \n
     * 参数类型：double \n
     */
    public double resistanceRF20;

    /**
     * 参数名：resistanceLF20 \n
     * 参数解释：20K电阻抗原始数据左足 \n
     * 参数类型：double \n
     */
    public double resistanceLF20;

    /**
     * 参数名：resistanceRH100 \n
     * 参数解释：100K电阻抗原始数据右手 \n
     * 参数类型：double \n
     */
    public double resistanceRH100;

    /**
     * 参数名：resistanceLH100 \n
     * 参数解释：100K电阻抗原始数据左手 \n
     * 参数类型：double \n
     */
    public double resistanceLH100;

    /**
     * 参数名：resistanceT100 \n
     * 参数解释：100K电阻抗原始数据躯干 \n
     * 参数类型：double \n
     */
    public double resistanceT100;

    /**
     * 参数名：resistanceRF100 \n
     * 参数解释：100K电阻抗原始数据右足 \n
     * 参数类型：double \n
     */
    public double resistanceRF100;

    /**
     * 参数名：resistanceLF100 \n
     * 参数解释：100K电阻抗原始数据左足 \n
     * 参数类型：double \n
     */
    public double resistanceLF100;

    /**
     * Returns true only when userIndex lies in 1..10 and weight, both timestamps and all ten
     * impedance values are strictly above 0. overwriteScene is never looked at, so a null scene
     * still passes. Example: a fresh object has every number at 0, so it fails at once on
     * userIndex. userIndex 11 fails the range test even with everything else set. A NaN value
     * compares false with > 0, so it fails too.
     */
    public boolean checkValid() {

        // The test userIndex > 0 && userIndex < 11 is the integer form of the 1..10 range given in
        // the field's doc.
        return userIndex > 0 && userIndex < 11
                && weight > 0
                && weightTimestamp > 0
                && resTimestamp > 0
                && resistanceRH20 > 0
                && resistanceLH20 > 0
                && resistanceT20 > 0
                && resistanceRF20 > 0
                && resistanceLF20 > 0
                && resistanceRH100 > 0
                && resistanceLH100 > 0
                && resistanceT100 > 0
                && resistanceRF100 > 0
                && resistanceLF100 > 0;
    }

    public String getOverwriteScene() {
        return overwriteScene;
    }

    public long getResTimestamp() {
        return resTimestamp;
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

    public int getUserIndex() {
        return userIndex;
    }

    public double getWeight() {
        return weight;
    }

    public long getWeightTimestamp() {
        return weightTimestamp;
    }

    /**
     * Stored as given with no check; a null scene is inserted into toString as the quoted word
     * null.
     */
    public void setOverwriteScene(String overwriteScene) {
        this.overwriteScene = overwriteScene;
    }

    public void setResTimestamp(long resTimestamp) {
        this.resTimestamp = resTimestamp;
    }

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
     * Any int is stored here; the 1..10 range is enforced only when checkValid is called.
     */
    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    /**
     * Any double is stored; checkValid later rejects zero, negative and NaN weights.
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightTimestamp(long weightTimestamp) {
        this.weightTimestamp = weightTimestamp;
    }

    @Override
    public String toString() {
        // The text is wrapped in an outer object keyed MajorResistanceData. overwriteScene is
        // placed between quotes as is, with no escaping. Numbers use Java's default text for long
        // and double, so a weight of 60 prints as 60.0.
        return "{\"MajorResistanceData\": {" +
                "\"overwriteScene\": \"" + overwriteScene + "\"" +
                ", \"userIndex\":" + userIndex +
                ", \"weight\":" + weight +
                ", \"weightTimestamp\":" + weightTimestamp +
                ", \"resTimestamp\":" + resTimestamp +
                ", \"resistanceRH20\":" + resistanceRH20 +
                ", \"resistanceLH20\":" + resistanceLH20 +
                ", \"resistanceT20\":" + resistanceT20 +
                ", \"resistanceRF20\":" + resistanceRF20 +
                ", \"resistanceLF20\":" + resistanceLF20 +
                ", \"resistanceRH100\":" + resistanceRH100 +
                ", \"resistanceLH100\":" + resistanceLH100 +
                ", \"resistanceT100\":" + resistanceT100 +
                ", \"resistanceRF100\":" + resistanceRF100 +
                ", \"resistanceLF100\":" + resistanceLF100 +
                "}}";
    }
}
