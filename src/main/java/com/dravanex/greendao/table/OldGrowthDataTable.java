package com.dravanex.greendao.table;

/**
 * Row of the OLD_GROWTH_DATA_TABLE table (greenDAO entity).
 */
public class OldGrowthDataTable {

    /**
     * Primary key. It is null until inserted, and then the DAO sets it from the SQLite row id.
     */
    private Long id;
    private String growthRecordId;
    /**
     * Boxed, so USER_ID may be NULL, unlike the primitive fields below.
     */
    private Long userId;
    /**
     * The long and double fields map to NOT NULL columns and are always written. An unset one is
     * stored as 0, not NULL.
     */
    private long timestamp;
    private long recordTimestamp;
    private String picture;
    private double weight;
    private double height;
    private double headline;
    private String mac;

    public OldGrowthDataTable() {
    }

    /**
     * Arguments follow the DAO's column order. Weight, height and headline share the type double,
     * so swapping two of them compiles but stores values in the wrong columns.
     */
    public OldGrowthDataTable(Long id, String growthRecordId, Long userId, long timestamp, long recordTimestamp, String picture, double weight, double height, double headline, String mac) {
        this.id = id;
        this.growthRecordId = growthRecordId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.recordTimestamp = recordTimestamp;
        this.picture = picture;
        this.weight = weight;
        this.height = height;
        this.headline = headline;
        this.mac = mac;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGrowthRecordId() {
        return growthRecordId;
    }

    public void setGrowthRecordId(String growthRecordId) {
        this.growthRecordId = growthRecordId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getRecordTimestamp() {
        return recordTimestamp;
    }

    public void setRecordTimestamp(long recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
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
}
