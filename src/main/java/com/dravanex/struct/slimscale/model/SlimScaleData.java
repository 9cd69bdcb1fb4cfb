/*
 * Holds one measurement record from the slim scale: user number, time, weight, two impedance
 * readings, body fat rate, BMI, work mode, protocol data type and measurement count. Every field
 * is public and also has a plain getter and setter. isUnknownStorageData combines the data type
 * and the user number to pick out stored records that belong to no known user. toString renders
 * the fields as JSON-style text for logging.
 */
package com.dravanex.struct.slimscale.model;

import com.dravanex.struct.slimscale.constant.SlimScaleDataType;
import com.dravanex.struct.slimscale.constant.SlimWorkMode;

/**
 * 纤体秤数据
 */

public class SlimScaleData{

    /**
     * 240 is the value that isUnknownStorageData treats as unknown, and only for STORAGE records.
     */
    public int userIndex;    //用户编号，存储数据中240表示未知用户
    public long measureTime;  //测量时间
    public double weight;   //该次测量的体重
    public int resistance500; //500Ω阻抗
    public int resistance50; //50Ω阻抗
    public double bodyFatRate; //体脂率
    public double bmi;         //BMI

    public SlimWorkMode workMode;      //秤工作模式
    /**
     * Decides, together with userIndex, whether a record counts as unknown stored data.
     */
    public SlimScaleDataType dataType; //协议数据类型
    public int measureCnt;    //测量次数

    public SlimScaleData() {
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyFatRate() {
        return bodyFatRate;
    }

    public SlimScaleDataType getDataType() {
        return dataType;
    }

    public int getMeasureCnt() {
        return measureCnt;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public int getResistance50() {
        return resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public double getWeight() {
        return weight;
    }

    public SlimWorkMode getWorkMode() {
        return workMode;
    }

    /**
     * Both conditions must hold: a STORAGE record with userIndex 100 gives false, and so does a
     * non-STORAGE record with 240. A null dataType also gives false.
     */
    public boolean isUnknownStorageData() {
        return ((dataType == SlimScaleDataType.STORAGE) && (userIndex == 240));
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public void setDataType(SlimScaleDataType dataType) {
        this.dataType = dataType;
    }

    public void setMeasureCnt(int measureCnt) {
        this.measureCnt = measureCnt;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWorkMode(SlimWorkMode workMode) {
        this.workMode = workMode;
    }

    @Override
    public String toString() {
        // Enum fields are wrapped in quotes and numbers are not, so a null enum prints as "null"
        // inside quotes.
        return "{" +
                "\"SlimScaleData\": {" +
                ", \"dataType\": \"" + dataType + "\"" +
                ", \"userIndex\":" + userIndex +
                ", \"measureTime\":" + measureTime +
                ", \"weight\":" + weight +
                ", \"bodyFatRate\":" + bodyFatRate +
                ", \"bmi\":" + bmi +
                ", \"resistance50\":" + resistance50 +
                ", \"resistance500\":" + resistance500 +
                ", \"workMode\": \"" + workMode + "\"" +
                ", \"measureCnt\":" + measureCnt +
                "}}";
    }
}
