/*
 * Holds one user's record for a device as a plain mutable bean. DeviceUserDao reads and writes it
 * column by column, and Gson maps it to and from JSON through the snake_case @SerializedName keys.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

public class DeviceUser {
    private Long dbId;

    /**
     * 设备mac
     */
    private String mac;

    /**
     * 用户id
     */
    @SerializedName("user_id")
    private String userId;

    /**
     * 用户在设备中的位置
     */
    @SerializedName("user_index")
    private Integer userIndex;

    @SerializedName("primary_user_id")
    private String primaryUserId;

    /**
     * 是否已上传
     */
    @SerializedName("is_upload")
    private int isUpload;

    /**
     * isUpload and userPreferences are primitive ints, so they stay 0 when unset or missing from
     * JSON. DeviceUserDao stores them in NOT NULL columns.
     */
    @SerializedName("user_preferences")
    private int userPreferences;

    public DeviceUser() {
    }

    /**
     * The argument order follows the DEVICE_USER column order, which DeviceUserDao.readEntity
     * relies on when it builds an entity from a cursor row.
     */
    public DeviceUser(Long dbId, String mac, String userId, Integer userIndex,
            String primaryUserId, int isUpload, int userPreferences) {
        this.dbId = dbId;
        this.mac = mac;
        this.userId = userId;
        this.userIndex = userIndex;
        this.primaryUserId = primaryUserId;
        this.isUpload = isUpload;
        this.userPreferences = userPreferences;
    }

    public Long getDbId() {
        return dbId;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public String getMac() {
        return mac;
    }

    public String getPrimaryUserId() {
        return primaryUserId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getUserIndex() {
        return userIndex;
    }

    public int getUserPreferences() {
        return userPreferences;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPrimaryUserId(String primaryUserId) {
        this.primaryUserId = primaryUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIndex(Integer userIndex) {
        this.userIndex = userIndex;
    }

    public void setUserPreferences(int userPreferences) {
        this.userPreferences = userPreferences;
    }

    @Override
    public String toString() {
        // Prints every field and wraps the strings in quotes, so a null string shows as 'null'.
        return "DeviceUser{" +
                "dbId=" + dbId +
                ", mac='" + mac + '\'' +
                ", userId='" + userId + '\'' +
                ", userIndex=" + userIndex +
                ", primaryUserId='" + primaryUserId + '\'' +
                ", isUpload=" + isUpload +
                ", userPreferences=" + userPreferences +
                '}';
    }
}
