package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the CORRECT_DEVICE table (greenDAO entity).
 */
public class CorrectDevice {

    /**
     * The key is named id here rather than dbId, but it still maps to column "_id". It is null
     * until insert. Gson uses the field name "id".
     */
    private Long id;
    @SerializedName("mac")
    private String mac;
    @SerializedName("scale_name")
    private String scaleName;
    @SerializedName("internal_model")
    private String internalModel;
    /**
     * weightMin, weightMax and weightScope are strings and are stored as TEXT. SQL comparisons on
     * them are therefore textual, so "9" sorts after "10". Convert them to numbers before
     * comparing ranges.
     */
    @SerializedName("weight_min")
    private String weightMin;
    @SerializedName("weight_max")
    private String weightMax;
    @SerializedName("weight_scope")
    private String weightScope;
    @SerializedName("battery_type")
    private int batteryType;
    @SerializedName("heart_rate_flag")
    private int heartRateFlag;
    /**
     * A double in a REAL NOT NULL column, so it is 0.0 when never set.
     */
    @SerializedName("weight_precision")
    private double weightPrecision;
    /**
     * This and the int flags below are primitives in NOT NULL columns. A missing value reads back
     * as 0, never as NULL.
     */
    @SerializedName("fix_kg_unit_flag")
    private int fixKgUnitFlag;
    @SerializedName("display_temperature_flag")
    private int displayTemperatureFlag;
    @SerializedName("display_indicator")
    private int displayIndicator;
    @SerializedName("indicator_value_display_type")
    private int indicatorValueDisplayType;
    @SerializedName("finish_write_model_popup_flag")
    private int finishWriteModelPopupFlag;

    /**
     * Leaves id and the strings null and all numbers 0. Gson overwrites only the fields present in
     * the JSON.
     */
    public CorrectDevice() {
    }

    /**
     * Fifteen positional parameters in column order 0 to 14. CorrectDeviceDao.readEntity relies on
     * this order, and swapping two int parameters would still compile.
     */
    public CorrectDevice(Long id, String mac, String scaleName, String internalModel, String weightMin, String weightMax, String weightScope, int batteryType, int heartRateFlag, double weightPrecision, int fixKgUnitFlag, int displayTemperatureFlag, int displayIndicator, int indicatorValueDisplayType, int finishWriteModelPopupFlag) {
        this.id = id;
        this.mac = mac;
        this.scaleName = scaleName;
        this.internalModel = internalModel;
        this.weightMin = weightMin;
        this.weightMax = weightMax;
        this.weightScope = weightScope;
        this.batteryType = batteryType;
        this.heartRateFlag = heartRateFlag;
        this.weightPrecision = weightPrecision;
        this.fixKgUnitFlag = fixKgUnitFlag;
        this.displayTemperatureFlag = displayTemperatureFlag;
        this.displayIndicator = displayIndicator;
        this.indicatorValueDisplayType = indicatorValueDisplayType;
        this.finishWriteModelPopupFlag = finishWriteModelPopupFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public String getWeightMin() {
        return weightMin;
    }

    public void setWeightMin(String weightMin) {
        this.weightMin = weightMin;
    }

    public String getWeightMax() {
        return weightMax;
    }

    public void setWeightMax(String weightMax) {
        this.weightMax = weightMax;
    }

    public String getWeightScope() {
        return weightScope;
    }

    public void setWeightScope(String weightScope) {
        this.weightScope = weightScope;
    }

    public int getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public int getHeartRateFlag() {
        return heartRateFlag;
    }

    public void setHeartRateFlag(int heartRateFlag) {
        this.heartRateFlag = heartRateFlag;
    }

    public double getWeightPrecision() {
        return weightPrecision;
    }

    public void setWeightPrecision(double weightPrecision) {
        this.weightPrecision = weightPrecision;
    }

    public int getFixKgUnitFlag() {
        return fixKgUnitFlag;
    }

    public void setFixKgUnitFlag(int fixKgUnitFlag) {
        this.fixKgUnitFlag = fixKgUnitFlag;
    }

    public int getDisplayTemperatureFlag() {
        return displayTemperatureFlag;
    }

    public void setDisplayTemperatureFlag(int displayTemperatureFlag) {
        this.displayTemperatureFlag = displayTemperatureFlag;
    }

    public int getDisplayIndicator() {
        return displayIndicator;
    }

    public void setDisplayIndicator(int displayIndicator) {
        this.displayIndicator = displayIndicator;
    }

    public int getIndicatorValueDisplayType() {
        return indicatorValueDisplayType;
    }

    public void setIndicatorValueDisplayType(int indicatorValueDisplayType) {
        this.indicatorValueDisplayType = indicatorValueDisplayType;
    }

    public int getFinishWriteModelPopupFlag() {
        return finishWriteModelPopupFlag;
    }

    public void setFinishWriteModelPopupFlag(int finishWriteModelPopupFlag) {
        this.finishWriteModelPopupFlag = finishWriteModelPopupFlag;
    }
}
