package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the SPORT_RECORD table (greenDAO entity).
 */
public class SportRecord {

    private Long dbId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("sport_record_id")
    private String sportRecordId;
    @SerializedName("sport_id")
    private String sportId;
    @SerializedName("image")
    private String image;
    @SerializedName("record_date")
    private String recordDate;
    @SerializedName("sync_platform")
    private int syncPlatform;
    /**
     * This is an int, unlike the long in Scenario. The DAO reads it back with getInt, so values
     * must fit in 32 bits.
     */
    @SerializedName("time_stamp")
    private int timeStamp;
    @SerializedName("name")
    private String name;
    @SerializedName("exercise_duration")
    private int exerciseDuration;
    @SerializedName("total_exercise_duration")
    private int totalExerciseDuration;
    @SerializedName("total_calorie")
    private int totalCalorie;
    /**
     * currentWeight and metValue are doubles stored in REAL columns.
     */
    @SerializedName("current_weight")
    private double currentWeight;
    @SerializedName("met_value")
    private double metValue;
    private int isUpload;
    @SerializedName("third_party_data_source")
    private String thirdPartyDataSource;

    /**
     * This leaves every primitive at 0 and dbId null, so an insert from here gets a new id and
     * stores zeros.
     */
    public SportRecord() {
    }

    /**
     * The DAO fills this positionally in column order. Many adjacent parameters share a type, so
     * reordering them would swap values silently.
     */
    public SportRecord(Long dbId, String userId, String sportRecordId, String sportId, String image, String recordDate, int syncPlatform, int timeStamp, String name, int exerciseDuration, int totalExerciseDuration, int totalCalorie, double currentWeight, double metValue, int isUpload, String thirdPartyDataSource) {
        this.dbId = dbId;
        this.userId = userId;
        this.sportRecordId = sportRecordId;
        this.sportId = sportId;
        this.image = image;
        this.recordDate = recordDate;
        this.syncPlatform = syncPlatform;
        this.timeStamp = timeStamp;
        this.name = name;
        this.exerciseDuration = exerciseDuration;
        this.totalExerciseDuration = totalExerciseDuration;
        this.totalCalorie = totalCalorie;
        this.currentWeight = currentWeight;
        this.metValue = metValue;
        this.isUpload = isUpload;
        this.thirdPartyDataSource = thirdPartyDataSource;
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

    public String getSportRecordId() {
        return sportRecordId;
    }

    public void setSportRecordId(String sportRecordId) {
        this.sportRecordId = sportRecordId;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getSyncPlatform() {
        return syncPlatform;
    }

    public void setSyncPlatform(int syncPlatform) {
        this.syncPlatform = syncPlatform;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExerciseDuration() {
        return exerciseDuration;
    }

    public void setExerciseDuration(int exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
    }

    public int getTotalExerciseDuration() {
        return totalExerciseDuration;
    }

    public void setTotalExerciseDuration(int totalExerciseDuration) {
        this.totalExerciseDuration = totalExerciseDuration;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public double getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

    public double getMetValue() {
        return metValue;
    }

    public void setMetValue(double metValue) {
        this.metValue = metValue;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getThirdPartyDataSource() {
        return thirdPartyDataSource;
    }

    public void setThirdPartyDataSource(String thirdPartyDataSource) {
        this.thirdPartyDataSource = thirdPartyDataSource;
    }
}
