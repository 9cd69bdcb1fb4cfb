/*
 * Holds one eight-electrode reading: a weight, a timestamp, and ten resistance values, one for
 * each of five body segments (right hand, left hand, trunk, right leg, left leg) at each of two
 * frequencies, 20 kHz and 100 kHz. It is a plain mutable holder with no checks or derived values.
 * All fields start at zero and are filled through the setters; toString renders the whole reading
 * as a nested JSON-style string.
 */
package com.dravanex.scale.model;

/**
 * 八电极阻抗数据类
 */
public class EightResistanceData {
    /**
     * 体重
     */
    private double weight;
    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * 20KHz：右手
     */
    private double resistanceRH20;
    /**
     * 20KHz：左手
     */
    private double resistanceLH20;
    /**
     * 20KHz：躯干
     */
    private double resistanceT20;
    /**
     * 20KHz：右腿
     */
    private double resistanceRF20;
    /**
     * 20KHz：左腿
     */
    private double resistanceLF20;
    /**
     * 100KHz：右手
     */
    private double resistanceRH100;
    /**
     * 100KHz：左手
     */
    private double resistanceLH100;
    /**
     * 100KHz：躯干
     */
    private double resistanceT100;
    /**
     * 100KHz：右腿
     */
    private double resistanceRF100;
    /**
     * 100KHz：左腿
     */
    private double resistanceLF100;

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

    public double getWeight() {
        return weight;
    }

    /**
     * Like every setter here, it stores the value as given with no range or sign check, so a
     * segment that was never set still reads as 0.0.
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
     * The timestamp is stored as a raw long with no conversion.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "{\"EightResistanceData\": " +
                "{\"weight\":" + weight +
                ", \"timestamp\":" + timestamp +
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
