/*
 * Holds one scale reading as plain Gson-mapped fields: the device mac, weight, stature, timestamp,
 * two int resistances, heart rate, two int flags, ten double resistances in a resistance20 group
 * and a resistance100 group of five body segments each, and a category. Unlike the other beans
 * here it is not Parcelable, so it cannot go into an Intent or Bundle as one. It declares no
 * constructor, so Gson starts from the default one, and keys absent from the JSON leave 0, 0.0 or
 * null.
 */
package com.torravel.foreign.measure.bean;

import com.google.gson.annotations.SerializedName;

public class StorageBean {

    @SerializedName("mac")
    private String mac;
    /**
     * weight and stature are doubles, so JSON values such as 62.35 keep their fraction.
     */
    @SerializedName("weight")
    private double weight;
    @SerializedName("stature")
    private double stature;
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * resistance and secResistance are ints, unlike the segment values, so a fractional JSON
     * number such as 512.5 makes Gson fail the whole parse with a JsonSyntaxException.
     */
    @SerializedName("resistance")
    private int resistance;
    @SerializedName("sec_resistance")
    private int secResistance;
    @SerializedName("heart_rate")
    private int heartRate;
    /**
     * The field name keeps its underscore, which is why its accessors are getPregnant_flag and
     * setPregnant_flag; the JSON key stays fixed by the annotation either way.
     */
    @SerializedName("pregnant_flag")
    private int pregnant_flag;
    /**
     * Both flags are ints, so a JSON true or false under these keys makes Gson throw instead of
     * mapping to 1 or 0.
     */
    @SerializedName("eight_flag")
    private int eightFlag;
    /**
     * The resistance20 group holds one double per segment: left arm, left leg, right arm, right
     * leg and trunk.
     */
    @SerializedName("resistance20_left_arm")
    private double resistance20LeftArm;
    @SerializedName("resistance20_left_leg")
    private double resistance20LeftLeg;
    @SerializedName("resistance20_right_arm")
    private double resistance20RightArm;
    @SerializedName("resistance20_right_leg")
    private double resistance20RightLeg;
    @SerializedName("resistance20_trunk")
    private double resistance20Trunk;
    /**
     * The resistance100 group repeats the same five segments under its own keys, and a reading
     * that sends only one group leaves the other at 0.0.
     */
    @SerializedName("resistance100_left_arm")
    private double resistance100LeftArm;
    @SerializedName("resistance100_left_leg")
    private double resistance100LeftLeg;
    @SerializedName("resistance100_right_arm")
    private double resistance100RightArm;
    @SerializedName("resistance100_right_leg")
    private double resistance100RightLeg;
    @SerializedName("resistance100_trunk")
    private double resistance100Trunk;
    /**
     * category is the last JSON key, and toString leaves it out, along with stature.
     */
    @SerializedName("category")
    private int category;

    public int getCategory() {
        return category;
    }

    public int getEightFlag() {
        return eightFlag;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public String getMac() {
        return mac;
    }

    /**
     * The accessor name follows the field name, underscore included.
     */
    public int getPregnant_flag() {
        return pregnant_flag;
    }

    public int getResistance() {
        return resistance;
    }

    public double getResistance100LeftArm() {
        return resistance100LeftArm;
    }

    public double getResistance100LeftLeg() {
        return resistance100LeftLeg;
    }

    public double getResistance100RightArm() {
        return resistance100RightArm;
    }

    public double getResistance100RightLeg() {
        return resistance100RightLeg;
    }

    public double getResistance100Trunk() {
        return resistance100Trunk;
    }

    public double getResistance20LeftArm() {
        return resistance20LeftArm;
    }

    public double getResistance20LeftLeg() {
        return resistance20LeftLeg;
    }

    public double getResistance20RightArm() {
        return resistance20RightArm;
    }

    public double getResistance20RightLeg() {
        return resistance20RightLeg;
    }

    public double getResistance20Trunk() {
        return resistance20Trunk;
    }

    public int getSecResistance() {
        return secResistance;
    }

    public double getStature() {
        return stature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Setters store any value unchecked, including negative weights or resistances.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setEightFlag(int eightFlag) {
        this.eightFlag = eightFlag;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPregnant_flag(int pregnant_flag) {
        this.pregnant_flag = pregnant_flag;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public void setResistance100LeftArm(double resistance100LeftArm) {
        this.resistance100LeftArm = resistance100LeftArm;
    }

    public void setResistance100LeftLeg(double resistance100LeftLeg) {
        this.resistance100LeftLeg = resistance100LeftLeg;
    }

    public void setResistance100RightArm(double resistance100RightArm) {
        this.resistance100RightArm = resistance100RightArm;
    }

    public void setResistance100RightLeg(double resistance100RightLeg) {
        this.resistance100RightLeg = resistance100RightLeg;
    }

    public void setResistance100Trunk(double resistance100Trunk) {
        this.resistance100Trunk = resistance100Trunk;
    }

    public void setResistance20LeftArm(double resistance20LeftArm) {
        this.resistance20LeftArm = resistance20LeftArm;
    }

    public void setResistance20LeftLeg(double resistance20LeftLeg) {
        this.resistance20LeftLeg = resistance20LeftLeg;
    }

    public void setResistance20RightArm(double resistance20RightArm) {
        this.resistance20RightArm = resistance20RightArm;
    }

    public void setResistance20RightLeg(double resistance20RightLeg) {
        this.resistance20RightLeg = resistance20RightLeg;
    }

    public void setResistance20Trunk(double resistance20Trunk) {
        this.resistance20Trunk = resistance20Trunk;
    }

    public void setSecResistance(int secResistance) {
        this.secResistance = secResistance;
    }

    public void setStature(double stature) {
        this.stature = stature;
    }

    /**
     * The timestamp is kept exactly as given; nothing here converts between seconds and
     * milliseconds.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logging that lists every field except stature and category,
        // in declaration order otherwise.
        return "StorageBean{" +
                "mac='" + mac + '\'' +
                ", weight=" + weight +
                ", timestamp=" + timestamp +
                ", resistance=" + resistance +
                ", secResistance=" + secResistance +
                ", heartRate=" + heartRate +
                ", pregnant_flag=" + pregnant_flag +
                ", eightFlag=" + eightFlag +
                ", resistance20LeftArm=" + resistance20LeftArm +
                ", resistance20LeftLeg=" + resistance20LeftLeg +
                ", resistance20RightArm=" + resistance20RightArm +
                ", resistance20RightLeg=" + resistance20RightLeg +
                ", resistance20Trunk=" + resistance20Trunk +
                ", resistance100LeftArm=" + resistance100LeftArm +
                ", resistance100LeftLeg=" + resistance100LeftLeg +
                ", resistance100RightArm=" + resistance100RightArm +
                ", resistance100RightLeg=" + resistance100RightLeg +
                ", resistance100Trunk=" + resistance100Trunk +
                '}';
    }
}
