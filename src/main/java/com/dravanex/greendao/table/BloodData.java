/*
 * Holds one blood pressure measurement as a plain object with getters and setters and no logic.
 * Gson's @SerializedName maps each field except dbId to a snake_case JSON key; for example, the
 * key "blood_pressure_id" fills bloodPressureId. dbId has no annotation, so Gson uses its Java
 * field name. Measurement values use wrapper types that stay null when absent, while the four
 * upload flags are primitive booleans that default to false.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * 血压数据表
 */

public class BloodData {
    /**
     * 本地数据库id
     */
    private Long dbId;


    /**
     * 血压id
     */
    @SerializedName("blood_pressure_id")
    private String bloodPressureId;

    /**
     * 用户id
     */
    @SerializedName("user_id")
    private String userId;

    /**
     * 用户索引
     */
    @SerializedName("user_index")
    private Integer userIndex;

    /**
     * 收缩压
     */
    @SerializedName("systolic")
    private Double systolic;

    /**
     * 舒张压
     */
    @SerializedName("diastolic")
    private Double diastolic;

    /**
     * 血压单位
     */
    @SerializedName("blood_unit")
    private Integer bloodUnit;

    /**
     * 血压等级
     */
    @SerializedName("blood_status")
    private Integer bloodStatus;

    /**
     * 血压标准
     */
    @SerializedName("blood_standard")
    private Integer bloodStandard;

    /**
     * 脉搏
     */
    @SerializedName("pulse")
    private Integer pulse;

    /**
     * 测量时间戳
     */
    @SerializedName("time_stamp")
    private Integer timeStamp;

    /**
     * mac地址
     */
    @SerializedName("mac")
    private String mac;

    /**
     * 内部型号
     */
    @SerializedName("internal_model")
    private String internalModel;

    /**
     * 秤名称
     */
    @SerializedName("scale_name")
    private String scaleName;

    /**
     * 平均测量来源
     */
    @SerializedName("average_source")
    private String averageSource;

    /**
     * 是否已上传
     */
    @SerializedName("is_upload")
    private boolean isUpload;

    /**
     * 是否已上传Samsung Health
     */
    @SerializedName("is_upload_samsung_health")
    private boolean isUploadSamsungHealth;

    /**
     * A primitive boolean like the upload flags above, so it stays false when JSON lacks
     * "is_upload_google_fit" or the no-argument constructor is used.
     */
    @SerializedName("is_upload_google_fit")
    private boolean isUploadGoogleFit;

    /**
     * Same pattern for the "is_upload_health_connect" key; false until set.
     */
    @SerializedName("is_upload_health_connect")
    private boolean isUploadHealthConnect;


    /**
     * Sets every field in declaration order. The nineteen parameters are positional, so two
     * swapped arguments of the same type, such as systolic and diastolic, still compile.
     */
    public BloodData(Long dbId, String bloodPressureId, String userId, Integer userIndex, Double systolic, Double diastolic, Integer bloodUnit, Integer bloodStatus, Integer bloodStandard, Integer pulse, Integer timeStamp, String mac, String internalModel, String scaleName, String averageSource, boolean isUpload, boolean isUploadSamsungHealth, boolean isUploadGoogleFit, boolean isUploadHealthConnect) {
        this.dbId = dbId;
        this.bloodPressureId = bloodPressureId;
        this.userId = userId;
        this.userIndex = userIndex;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.bloodUnit = bloodUnit;
        this.bloodStatus = bloodStatus;
        this.bloodStandard = bloodStandard;
        this.pulse = pulse;
        this.timeStamp = timeStamp;
        this.mac = mac;
        this.internalModel = internalModel;
        this.scaleName = scaleName;
        this.averageSource = averageSource;
        this.isUpload = isUpload;
        this.isUploadSamsungHealth = isUploadSamsungHealth;
        this.isUploadGoogleFit = isUploadGoogleFit;
        this.isUploadHealthConnect = isUploadHealthConnect;
    }

    /**
     * Leaves every wrapper field null and every flag false; Gson calls a no-argument constructor
     * like this one when one exists.
     */
    public BloodData() {
    }

    public String getAverageSource() {
        return this.averageSource;
    }

    public String getBloodPressureId() {
        return this.bloodPressureId;
    }

    public Integer getBloodStandard() {
        return this.bloodStandard;
    }

    public Integer getBloodStatus() {
        return this.bloodStatus;
    }

    public Integer getBloodUnit() {
        return this.bloodUnit;
    }

    public Long getDbId() {
        return this.dbId;
    }

    /**
     * Returns null when no diastolic value has been set, so callers that unbox it must check for
     * null first.
     */
    public Double getDiastolic() {
        return this.diastolic;
    }

    public String getInternalModel() {
        return this.internalModel;
    }

    /**
     * Boolean getters use the getIs prefix rather than is, matching the setIs setters.
     */
    public boolean getIsUpload() {
        return this.isUpload;
    }

    public boolean getIsUploadGoogleFit() {
        return this.isUploadGoogleFit;
    }

    public boolean getIsUploadHealthConnect() {
        return this.isUploadHealthConnect;
    }

    public boolean getIsUploadSamsungHealth() {
        return this.isUploadSamsungHealth;
    }

    public String getMac() {
        return this.mac;
    }

    public Integer getPulse() {
        return this.pulse;
    }

    public String getScaleName() {
        return this.scaleName;
    }

    public Double getSystolic() {
        return this.systolic;
    }

    /**
     * An Integer rather than a Long, so it holds values only up to Integer.MAX_VALUE; this class
     * does not fix the unit.
     */
    public Integer getTimeStamp() {
        return this.timeStamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public Integer getUserIndex() {
        return this.userIndex;
    }

    public void setAverageSource(String averageSource) {
        this.averageSource = averageSource;
    }

    public void setBloodPressureId(String bloodPressureId) {
        this.bloodPressureId = bloodPressureId;
    }

    public void setBloodStandard(Integer bloodStandard) {
        this.bloodStandard = bloodStandard;
    }

    public void setBloodStatus(Integer bloodStatus) {
        this.bloodStatus = bloodStatus;
    }

    public void setBloodUnit(Integer bloodUnit) {
        this.bloodUnit = bloodUnit;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setDiastolic(Double diastolic) {
        this.diastolic = diastolic;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    /**
     * The setters store values as given, with no range or null checks.
     */
    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void setIsUploadGoogleFit(boolean isUploadGoogleFit) {
        this.isUploadGoogleFit = isUploadGoogleFit;
    }

    public void setIsUploadHealthConnect(boolean isUploadHealthConnect) {
        this.isUploadHealthConnect = isUploadHealthConnect;
    }

    public void setIsUploadSamsungHealth(boolean isUploadSamsungHealth) {
        this.isUploadSamsungHealth = isUploadSamsungHealth;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPulse(Integer pulse) {
        this.pulse = pulse;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setSystolic(Double systolic) {
        this.systolic = systolic;
    }

    public void setTimeStamp(Integer timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIndex(Integer userIndex) {
        this.userIndex = userIndex;
    }
}
