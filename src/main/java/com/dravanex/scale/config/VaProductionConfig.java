/*
 * Settings object for a scale's production parameters. It holds an ID string, the weight range and
 * overload value as strings, a battery count, heart-rate support, weight precision, a unit lock,
 * temperature display and indicator options. It is filled through setters after the empty
 * constructor and read back through getters, and toString renders every field as JSON-like text.
 */
package com.dravanex.scale.config;

public class VaProductionConfig {
    private String qnId;
    private String scaleMin;
    private String scaleMax;
    private String overWeight;
    private int batteryNum;
    /**
     * Boolean fields keep an is prefix that their setters drop: setSupportHeartRate writes
     * isSupportHeartRate. Bean tools that derive property names from accessors therefore see
     * supportHeartRate, not isSupportHeartRate.
     */
    private boolean isSupportHeartRate;
    private double weightPrecision;     //体重精度
    private boolean isFixKgUnit;//是否固定公斤单位
    private boolean isDisplayTemperature;//是否显示温度
    /**
     * 显示指示灯
     */
    private int displayIndicator;
    /**
     * 指示灯显示类型
     */
    private int indicatorValueDisplayType;

    /**
     * Every field starts at its Java default: null for the strings, zero for the numbers and false
     * for the flags.
     */
    public VaProductionConfig() {
    }

    public int getBatteryNum() {
        return batteryNum;
    }

    public int getDisplayIndicator() {
        return displayIndicator;
    }

    public int getIndicatorValueDisplayType() {
        return indicatorValueDisplayType;
    }

    public String getOverWeight() {
        return overWeight;
    }

    public String getQnId() {
        return qnId;
    }

    public String getScaleMax() {
        return scaleMax;
    }

    public String getScaleMin() {
        return scaleMin;
    }

    public double getWeightPrecision() {
        return weightPrecision;
    }

    public boolean isDisplayTemperature() {
        return isDisplayTemperature;
    }

    public boolean isFixKgUnit() {
        return isFixKgUnit;
    }

    public boolean isSupportHeartRate() {
        return isSupportHeartRate;
    }

    public void setBatteryNum(int batteryNum) {
        this.batteryNum = batteryNum;
    }

    public void setDisplayIndicator(int displayIndicator) {
        this.displayIndicator = displayIndicator;
    }

    /**
     * This setter and the other boolean setters assign the field directly without this., which
     * works because the parameter name lacks the is prefix.
     */
    public void setDisplayTemperature(boolean displayTemperature) {
        isDisplayTemperature = displayTemperature;
    }

    public void setFixKgUnit(boolean fixKgUnit) {
        isFixKgUnit = fixKgUnit;
    }

    public void setIndicatorValueDisplayType(int indicatorValueDisplayType) {
        this.indicatorValueDisplayType = indicatorValueDisplayType;
    }

    public void setOverWeight(String overWeight) {
        this.overWeight = overWeight;
    }

    public void setQnId(String qnId) {
        this.qnId = qnId;
    }

    public void setScaleMax(String scaleMax) {
        this.scaleMax = scaleMax;
    }

    public void setScaleMin(String scaleMin) {
        this.scaleMin = scaleMin;
    }

    public void setSupportHeartRate(boolean supportHeartRate) {
        isSupportHeartRate = supportHeartRate;
    }

    public void setWeightPrecision(double weightPrecision) {
        this.weightPrecision = weightPrecision;
    }

    @Override
    public String toString() {
        // Strings are quoted as they are, while numbers and booleans are not. The two closing
        // braces end both the inner object and the wrapper keyed by the class name, so the output
        // has the form {"VaProductionConfig": {...}}.
        return "{\"VaProductionConfig\": {\"qnId\": \"" + qnId + "\", "
                + "\"scaleMin\": \"" + scaleMin + "\", "
                + "\"scaleMax\": \"" + scaleMax + "\", "
                + "\"overWeight\": \"" + overWeight + "\", "
                + "\"batteryNum\":" + batteryNum + ", "
                + "\"isSupportHeartRate\":" + isSupportHeartRate + ", "
                + "\"weightPrecision\":" + weightPrecision + ", "
                + "\"isFixKgUnit\":" + isFixKgUnit + ", "
                + "\"isDisplayTemperature\":" + isDisplayTemperature + ", "
                + "\"displayIndicator\":" + displayIndicator + ", "
                + "\"indicatorValueDisplayType\":" + indicatorValueDisplayType + "}}";
    }
}
