package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the STEP_RECORD table (greenDAO entity).
 */
public class StepRecord {

    /**
     * Null until the row is inserted; StepRecordDao then sets it to the new row id.
     */
    private Long dbId;
    /**
     * These JSON names apply to Gson only; column names come from StepRecordDao.Properties.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("step_count")
    private int stepCount;
    @SerializedName("steps_consume_calorie")
    private int stepsConsumeCalorie;
    @SerializedName("sync_platform")
    private int syncPlatform;
    /**
     * Kept as a string, not a date type, and may be null, matching the nullable RECORD_DATE
     * column.
     */
    @SerializedName("record_date")
    private String recordDate;
    /**
     * With no annotation, Gson uses the field name "isUpload".
     */
    private int isUpload;

    public StepRecord() {
    }

    /**
     * Argument order follows the column order read by StepRecordDao.readEntity.
     */
    public StepRecord(Long dbId, String userId, int stepCount, int stepsConsumeCalorie, int syncPlatform, String recordDate, int isUpload) {
        this.dbId = dbId;
        this.userId = userId;
        this.stepCount = stepCount;
        this.stepsConsumeCalorie = stepsConsumeCalorie;
        this.syncPlatform = syncPlatform;
        this.recordDate = recordDate;
        this.isUpload = isUpload;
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

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getStepsConsumeCalorie() {
        return stepsConsumeCalorie;
    }

    public void setStepsConsumeCalorie(int stepsConsumeCalorie) {
        this.stepsConsumeCalorie = stepsConsumeCalorie;
    }

    public int getSyncPlatform() {
        return syncPlatform;
    }

    public void setSyncPlatform(int syncPlatform) {
        this.syncPlatform = syncPlatform;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
