package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the BODYFAT_CALCULATION_DATA table (greenDAO entity).
 */
public class BodyfatCalculationData {

    private Long dbId;
    @SerializedName("user_id")
    private String userId;
    /**
     * Primitive mapped to a NOT NULL column, so an unset value is stored as 0 and never as NULL.
     */
    @SerializedName("time_stamp")
    private long timestamp;
    @SerializedName("bodyfat_calculation_id")
    private String bodyfatCalculationId;
    @SerializedName("bodyfat")
    private double bodyfat;
    @SerializedName("remark")
    private String remark;
    /**
     * The four upload flags are primitives, so a new object starts with all of them at 0, and the
     * table can never hold NULL for them.
     */
    @SerializedName("is_upload")
    private int isUpload;
    @SerializedName("is_upload_google_fit")
    private int isUploadGoogleFit;
    @SerializedName("is_upload_fitbit")
    private int isUploadFitbit;
    @SerializedName("is_upload_health_connect")
    private int isUploadHealthConnect;

    /**
     * Leaves dbId and the strings null and every number 0. Gson fills in only the fields present
     * in the JSON.
     */
    public BodyfatCalculationData() {
    }

    /**
     * Parameter order follows column order. BodyfatCalculationDataDao.readEntity passes cursor
     * values by position, so reordering the parameters shifts values between fields.
     */
    public BodyfatCalculationData(Long dbId, String userId, long timestamp, String bodyfatCalculationId, double bodyfat, String remark, int isUpload, int isUploadGoogleFit, int isUploadFitbit, int isUploadHealthConnect) {
        this.dbId = dbId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.bodyfatCalculationId = bodyfatCalculationId;
        this.bodyfat = bodyfat;
        this.remark = remark;
        this.isUpload = isUpload;
        this.isUploadGoogleFit = isUploadGoogleFit;
        this.isUploadFitbit = isUploadFitbit;
        this.isUploadHealthConnect = isUploadHealthConnect;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getBodyfatCalculationId() {
        return bodyfatCalculationId;
    }

    public void setBodyfatCalculationId(String bodyfatCalculationId) {
        this.bodyfatCalculationId = bodyfatCalculationId;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getIsUploadGoogleFit() {
        return isUploadGoogleFit;
    }

    public void setIsUploadGoogleFit(int isUploadGoogleFit) {
        this.isUploadGoogleFit = isUploadGoogleFit;
    }

    public int getIsUploadFitbit() {
        return isUploadFitbit;
    }

    public void setIsUploadFitbit(int isUploadFitbit) {
        this.isUploadFitbit = isUploadFitbit;
    }

    public int getIsUploadHealthConnect() {
        return isUploadHealthConnect;
    }

    public void setIsUploadHealthConnect(int isUploadHealthConnect) {
        this.isUploadHealthConnect = isUploadHealthConnect;
    }
}
