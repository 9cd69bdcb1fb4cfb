package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the CUSTOM_SPORT table (greenDAO entity).
 */
public class CustomSport {

    private Long dbId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("sport_id")
    private String sportId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("calorie")
    private int calorie;
    @SerializedName("exercise_duration")
    private int exerciseDuration;
    @SerializedName("met_value")
    private double metValue;
    @SerializedName("sport_intensity_type")
    private int sportIntensityType;
    private int timeStamp;
    private int isUpload;

    public CustomSport() {
    }

    /**
     * Parameter order is the column order 0 to 10 used by CustomSportDao.readEntity, so reordering
     * here needs the same change there.
     */
    public CustomSport(Long dbId, String userId, String sportId, String name, String image, int calorie, int exerciseDuration, double metValue, int sportIntensityType, int timeStamp, int isUpload) {
        this.dbId = dbId;
        this.userId = userId;
        this.sportId = sportId;
        this.name = name;
        this.image = image;
        this.calorie = calorie;
        this.exerciseDuration = exerciseDuration;
        this.metValue = metValue;
        this.sportIntensityType = sportIntensityType;
        this.timeStamp = timeStamp;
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

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getExerciseDuration() {
        return exerciseDuration;
    }

    public void setExerciseDuration(int exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
    }

    public double getMetValue() {
        return metValue;
    }

    public void setMetValue(double metValue) {
        this.metValue = metValue;
    }

    public int getSportIntensityType() {
        return sportIntensityType;
    }

    public void setSportIntensityType(int sportIntensityType) {
        this.sportIntensityType = sportIntensityType;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
