package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the DRINK_TYPE_SETTINGS table (greenDAO entity).
 */
public class DrinkTypeSettings {

    private Long dbId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("drink_type")
    private int drinkType;
    private double capacity;
    @SerializedName("water_percentage")
    private int waterPercentage;
    @SerializedName("thumbnail_image_url")
    private String thumbnailImageUrl;
    @SerializedName("detail_image_url")
    private String detailImageUrl;
    @SerializedName("selected_detail_image_url")
    private String selectedDetailImageUrl;
    @SerializedName("name_localization")
    private String nameLocalization;
    @SerializedName("member_exclusive_flag")
    private int memberExclusiveFlag;
    /**
     * An int tops out at 2147483647. The incoming value must fit that range, so a count in
     * milliseconds would not fit while seconds would.
     */
    @SerializedName("updated_timestamp")
    private int updatedTimestamp;

    /**
     * When JSON keys are missing, fields keep the Java defaults: 0 for the ints and double, null
     * for the Strings and dbId.
     */
    public DrinkTypeSettings() {
    }

    /**
     * Arguments are positional. Swapping two ints or two Strings still compiles but silently
     * stores data in the wrong field.
     */
    public DrinkTypeSettings(Long dbId, String userId, int drinkType, double capacity, int waterPercentage, String thumbnailImageUrl, String detailImageUrl, String selectedDetailImageUrl, String nameLocalization, int memberExclusiveFlag, int updatedTimestamp) {
        this.dbId = dbId;
        this.userId = userId;
        this.drinkType = drinkType;
        this.capacity = capacity;
        this.waterPercentage = waterPercentage;
        this.thumbnailImageUrl = thumbnailImageUrl;
        this.detailImageUrl = detailImageUrl;
        this.selectedDetailImageUrl = selectedDetailImageUrl;
        this.nameLocalization = nameLocalization;
        this.memberExclusiveFlag = memberExclusiveFlag;
        this.updatedTimestamp = updatedTimestamp;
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

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public String getDetailImageUrl() {
        return detailImageUrl;
    }

    public void setDetailImageUrl(String detailImageUrl) {
        this.detailImageUrl = detailImageUrl;
    }

    public String getSelectedDetailImageUrl() {
        return selectedDetailImageUrl;
    }

    public void setSelectedDetailImageUrl(String selectedDetailImageUrl) {
        this.selectedDetailImageUrl = selectedDetailImageUrl;
    }

    public String getNameLocalization() {
        return nameLocalization;
    }

    public void setNameLocalization(String nameLocalization) {
        this.nameLocalization = nameLocalization;
    }

    public int getMemberExclusiveFlag() {
        return memberExclusiveFlag;
    }

    public void setMemberExclusiveFlag(int memberExclusiveFlag) {
        this.memberExclusiveFlag = memberExclusiveFlag;
    }

    public int getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(int updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }
}
