package com.dravanex.greendao.table;

/**
 * Row of the GROWTH_RECORD_DATA table (greenDAO entity).
 */
public class GrowthRecordData {

    /**
     * Null until the row is inserted. The DAO treats a null id as having no key and fills it with
     * the generated row id afterwards.
     */
    private Long dbId;
    private String userId;
    private long timestamp;
    private String growthRecordId;
    private String picture;
    private double weight;
    private double height;
    private double headline;
    private String mac;
    private int heightUnit;
    private int isUpload;

    /**
     * The DAO and other callers fill fields through setters after this. Primitive fields start at
     * zero.
     */
    public GrowthRecordData() {
    }

    /**
     * The argument order matches the column order the DAO reads from a cursor. Reordering
     * parameters would compile and silently swap same-typed values such as weight, height and
     * headline.
     */
    public GrowthRecordData(Long dbId, String userId, long timestamp, String growthRecordId, String picture, double weight, double height, double headline, String mac, int heightUnit, int isUpload) {
        this.dbId = dbId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.growthRecordId = growthRecordId;
        this.picture = picture;
        this.weight = weight;
        this.height = height;
        this.headline = headline;
        this.mac = mac;
        this.heightUnit = heightUnit;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getGrowthRecordId() {
        return growthRecordId;
    }

    public void setGrowthRecordId(String growthRecordId) {
        this.growthRecordId = growthRecordId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getHeadline() {
        return headline;
    }

    public void setHeadline(double headline) {
        this.headline = headline;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
