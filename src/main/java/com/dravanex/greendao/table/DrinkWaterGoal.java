/*
 * Holds one stored water-goal record: the row id, owner, record date, custom-goal flag, goal
 * amount with its unit code, body weight, activity and climate codes, and an upload flag, behind
 * plain getters and setters. DrinkWaterGoalDao builds instances with the full constructor when
 * reading rows, and refills existing ones through the setters.
 */
package com.dravanex.greendao.table;

public class DrinkWaterGoal {
    /**
     * Stays null until the row is inserted; DrinkWaterGoalDao then sets it to the SQLite row id
     * and uses it as the key.
     */
    private Long dbId;
    //用户id
    private String userId;
    /**
     * Kept as text and not parsed here. Its column accepts null.
     */
    private String recordDate;
    //是否是自定义目标
    private int customGoalFlag;
    //饮水目标
    private double waterWeight;
    /**
     * A unit code stored beside waterWeight; nothing in this class converts between units.
     */
    private int capacityUnit;
    //体重
    private double weight;
    //活动水平
    private int activityType;
    //气候
    private int climateType ;
    //是否已上传
    private int isUpload ;
    /**
     * The parameter order matches the column order that DrinkWaterGoalDao.readEntity reads, so the
     * two must change together.
     */
    public DrinkWaterGoal(Long dbId, String userId, String recordDate,
            int customGoalFlag, double waterWeight, int capacityUnit,
            double weight, int activityType, int climateType, int isUpload) {
        this.dbId = dbId;
        this.userId = userId;
        this.recordDate = recordDate;
        this.customGoalFlag = customGoalFlag;
        this.waterWeight = waterWeight;
        this.capacityUnit = capacityUnit;
        this.weight = weight;
        this.activityType = activityType;
        this.climateType = climateType;
        this.isUpload = isUpload;
    }
    /**
     * Leaves every numeric field at zero and both strings and dbId null.
     */
    public DrinkWaterGoal() {
    }
    public int getActivityType() {
        return this.activityType;
    }
    public int getCapacityUnit() {
        return this.capacityUnit;
    }
    public int getClimateType() {
        return this.climateType;
    }
    public int getCustomGoalFlag() {
        return this.customGoalFlag;
    }
    public Long getDbId() {
        return this.dbId;
    }
    public int getIsUpload() {
        return this.isUpload;
    }
    public String getRecordDate() {
        return this.recordDate;
    }
    public String getUserId() {
        return this.userId;
    }
    public double getWaterWeight() {
        return this.waterWeight;
    }
    public double getWeight() {
        return this.weight;
    }
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }
    public void setCapacityUnit(int capacityUnit) {
        this.capacityUnit = capacityUnit;
    }
    public void setClimateType(int climateType) {
        this.climateType = climateType;
    }
    public void setCustomGoalFlag(int customGoalFlag) {
        this.customGoalFlag = customGoalFlag;
    }
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }
    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setWaterWeight(double waterWeight) {
        this.waterWeight = waterWeight;
    }
    public void setWeight(double weight) {
        this.weight = weight;
    }
}
