package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the HEART_RATE table (greenDAO entity).
 */
public class HeartRate {

    /**
     * Has no SerializedName, so Gson uses the field name as the JSON key. Null until the row is
     * inserted, then the DAO fills it with the generated row id.
     */
    private Long dbId;
    /**
     * Gson reads and writes these snake_case names as the JSON keys. Renaming a field keeps its
     * key, but editing an annotation changes the JSON format.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("heart_rate_record_id")
    private String heartRateRecordId;
    /**
     * Held as a 32-bit int, unlike the long timestamp in GrowthRecordData. The DAO widens it to
     * long when binding and reads it back with getInt.
     */
    @SerializedName("time_stamp")
    private int timestamp;
    @SerializedName("heart_rate")
    private int heartRate;
    @SerializedName("mea_status")
    private int meaStatus;
    @SerializedName("heart_rate_source")
    private int heartRateSource;
    @SerializedName("heart_rate_curve")
    private String heartRateCurve;
    @SerializedName("is_upload")
    private int isUpload;
    @SerializedName("blood_oxygen")
    private int bloodOxygen;
    /**
     * Has no SerializedName, so its JSON key is the field name. Renaming this field changes the
     * JSON.
     */
    private float stress;
    @SerializedName("energy_index")
    private float energyIndex;
    @SerializedName("fatigue_recovery")
    private float fatigueRecovery;
    @SerializedName("unstable_measure_flag")
    private int unstableMeasureFlag;
    @SerializedName("data_display_style")
    private int dataDisplayStyle;

    public HeartRate() {
    }

    /**
     * The parameter order matches the cursor columns read in HeartRateDao.readEntity. Many
     * adjacent int and float parameters mean a reorder would still compile and swap values
     * silently.
     */
    public HeartRate(Long dbId, String userId, String heartRateRecordId, int timestamp, int heartRate, int meaStatus, int heartRateSource, String heartRateCurve, int isUpload, int bloodOxygen, float stress, float energyIndex, float fatigueRecovery, int unstableMeasureFlag, int dataDisplayStyle) {
        this.dbId = dbId;
        this.userId = userId;
        this.heartRateRecordId = heartRateRecordId;
        this.timestamp = timestamp;
        this.heartRate = heartRate;
        this.meaStatus = meaStatus;
        this.heartRateSource = heartRateSource;
        this.heartRateCurve = heartRateCurve;
        this.isUpload = isUpload;
        this.bloodOxygen = bloodOxygen;
        this.stress = stress;
        this.energyIndex = energyIndex;
        this.fatigueRecovery = fatigueRecovery;
        this.unstableMeasureFlag = unstableMeasureFlag;
        this.dataDisplayStyle = dataDisplayStyle;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeartRateRecordId() {
        return heartRateRecordId;
    }

    public void setHeartRateRecordId(String heartRateRecordId) {
        this.heartRateRecordId = heartRateRecordId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getMeaStatus() {
        return meaStatus;
    }

    public void setMeaStatus(int meaStatus) {
        this.meaStatus = meaStatus;
    }

    public int getHeartRateSource() {
        return heartRateSource;
    }

    public void setHeartRateSource(int heartRateSource) {
        this.heartRateSource = heartRateSource;
    }

    public String getHeartRateCurve() {
        return heartRateCurve;
    }

    public void setHeartRateCurve(String heartRateCurve) {
        this.heartRateCurve = heartRateCurve;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public float getStress() {
        return stress;
    }

    public void setStress(float stress) {
        this.stress = stress;
    }

    public float getEnergyIndex() {
        return energyIndex;
    }

    public void setEnergyIndex(float energyIndex) {
        this.energyIndex = energyIndex;
    }

    public float getFatigueRecovery() {
        return fatigueRecovery;
    }

    public void setFatigueRecovery(float fatigueRecovery) {
        this.fatigueRecovery = fatigueRecovery;
    }

    public int getUnstableMeasureFlag() {
        return unstableMeasureFlag;
    }

    public void setUnstableMeasureFlag(int unstableMeasureFlag) {
        this.unstableMeasureFlag = unstableMeasureFlag;
    }

    public int getDataDisplayStyle() {
        return dataDisplayStyle;
    }

    public void setDataDisplayStyle(int dataDisplayStyle) {
        this.dataDisplayStyle = dataDisplayStyle;
    }
}
