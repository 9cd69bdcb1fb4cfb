/*
 * Holds one drink record for a user as a plain mutable bean: the amount, its unit code, the drink
 * type, the water percentage and an upload flag, plus a Long dbId key. Gson maps it to and from
 * JSON through the @SerializedName keys. The all-arguments constructor takes the fields in
 * declaration order.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * 饮水数据
 */
public class DrinkData {
    private Long dbId;

    /**
     * 用户id
     */
    @SerializedName("user_id")
    private String userId;


    /**
     * 时间戳
     */
    @SerializedName("time_stamp")
    private Long timestamp;

    /**
     * data ID
     */
    @SerializedName("drink_water_id")
    private String drinkWaterId;

    /**
     * 饮水量
     */
    @SerializedName("water_weight")
    private Double waterWeight;

    /**
     * 单位
     */
    @SerializedName("capacity_unit")
    private Integer capacityUnit;

    /**
     * 饮品类型
     */
    @SerializedName("drink_type")
    private int drinkType;

    /**
     * 水分含量
     */
    @SerializedName("water_percentage")
    private int waterPercentage;

    /**
     * 用于判断是否提交过此条数据
     */
    @SerializedName("is_upload_fitbit")
    private int isUploadFitbit;

    /**
     * Leaves the wrapper fields null and drinkType, waterPercentage and the upload flag at 0. Gson
     * can use it to create an instance before filling the fields.
     */
    public DrinkData() {
    }

    /**
     * The wrapper-typed arguments may be null, but the three int arguments cannot. A caller with
     * nullable sources for those must pick a value first.
     */
    public DrinkData(Long dbId, String userId, Long timestamp,
                     String drinkWaterId, Double waterWeight, Integer capacityUnit,
                     int drinkType, int waterPercentage, int isUploadFitbit) {
        this.dbId = dbId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.drinkWaterId = drinkWaterId;
        this.waterWeight = waterWeight;
        this.capacityUnit = capacityUnit;
        this.drinkType = drinkType;
        this.waterPercentage = waterPercentage;
        this.isUploadFitbit = isUploadFitbit;
    }

    public Integer getCapacityUnit() {
        return capacityUnit;
    }

    public Long getDbId() {
        return dbId;
    }

    public int getDrinkType() {
        return drinkType;
    }

    public String getDrinkWaterId() {
        return drinkWaterId;
    }

    /**
     * Returns 0 for a record whose flag was never set, since the field is a primitive int.
     */
    public int getIsUploadFitbit() {
        return isUploadFitbit;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public int getWaterPercentage() {
        return waterPercentage;
    }

    /**
     * May return null when no weight was set, and unboxing that result without a check would
     * throw.
     */
    public Double getWaterWeight() {
        return waterWeight;
    }

    public void setCapacityUnit(Integer capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setDrinkType(int drinkType) {
        this.drinkType = drinkType;
    }

    public void setDrinkWaterId(String drinkWaterId) {
        this.drinkWaterId = drinkWaterId;
    }

    public void setIsUploadFitbit(int isUploadFitbit) {
        this.isUploadFitbit = isUploadFitbit;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWaterPercentage(int waterPercentage) {
        this.waterPercentage = waterPercentage;
    }

    public void setWaterWeight(Double waterWeight) {
        this.waterWeight = waterWeight;
    }

}
