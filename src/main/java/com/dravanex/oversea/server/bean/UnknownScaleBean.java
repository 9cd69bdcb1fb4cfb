/*
 * Plain Gson model of one scale reading with an accuracy flag, height, weight, timestamp and
 * record id, exposing only getters and setters.
 */
package com.dravanex.oversea.server.bean;

import com.google.gson.annotations.SerializedName;

public class UnknownScaleBean {

    /**
     * 准确度标记
     */
    @SerializedName("accuracy_flag")
    private int accuracyFlag;

    /**
     * 身高
     */
    private double stature;

    /**
     * 测量时间戳
     */
    @SerializedName("time_stamp")
    private long timeStamp;


    /**
     * unknown 数据 id
     */
    @SerializedName("unknown_data_id")
    private String unknownDataId;


    /**
     * 体重
     */
    @SerializedName("weight")
    private double weight;

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    /**
     * stature carries no SerializedName, so Gson reads and writes it under the field name stature.
     */
    public double getStature() {
        return stature;
    }

    /**
     * Held as a long, unlike the int timestamp in UnknownRopeBean, so millisecond epoch values
     * fit.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUnknownDataId() {
        return unknownDataId;
    }

    public double getWeight() {
        return weight;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setStature(double stature) {
        this.stature = stature;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUnknownDataId(String unknownDataId) {
        this.unknownDataId = unknownDataId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
