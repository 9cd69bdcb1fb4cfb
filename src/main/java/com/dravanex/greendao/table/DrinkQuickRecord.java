package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the DRINK_QUICK_RECORD table (greenDAO entity).
 */
public class DrinkQuickRecord {

    private Long dbId;
    @SerializedName("user_id")
    private String userId;
    /**
     * These fields are primitives, so an unset value is 0 and is stored as 0, never NULL.
     */
    @SerializedName("record_index")
    private int recordIndex;
    @SerializedName("drink_type")
    private int drinkType;
    @SerializedName("capacity")
    private double capacity;
    @SerializedName("water_percentage")
    private int waterPercentage;

    public DrinkQuickRecord() {
    }

    /**
     * Parameter order is the column order 0 to 5 used by DrinkQuickRecordDao.readEntity, so
     * reordering here needs the same change there.
     */
    public DrinkQuickRecord(Long dbId, String userId, int recordIndex, int drinkType, double capacity, int waterPercentage) {
        this.dbId = dbId;
        this.userId = userId;
        this.recordIndex = recordIndex;
        this.drinkType = drinkType;
        this.capacity = capacity;
        this.waterPercentage = waterPercentage;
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

    public int getRecordIndex() {
        return recordIndex;
    }

    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }

    public int getDrinkType() {
        return drinkType;
    }

    public void setDrinkType(int drinkType) {
        this.drinkType = drinkType;
    }

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public int getWaterPercentage() {
        return waterPercentage;
    }

    public void setWaterPercentage(int waterPercentage) {
        this.waterPercentage = waterPercentage;
    }
}
