package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the SPORT_SETTING table (greenDAO entity).
 */
public class SportSetting {

    /**
     * Null until the row is inserted; SportSettingDao then fills it with the new row id.
     */
    private Long dbId;
    private String userId;
    /**
     * SerializedName renames the field for Gson only; database column names come from
     * SportSettingDao.Properties.
     */
    @SerializedName("latest_sync_at")
    private long latestSyncAt;
    @SerializedName("latest_sync_platform")
    private int latestSyncPlatform;
    /**
     * With no annotation, Gson uses the field name, so JSON reads and writes this as "isUpload".
     */
    private int isUpload;

    public SportSetting() {
    }

    /**
     * Argument order follows the column order that SportSettingDao.readEntity reads.
     */
    public SportSetting(Long dbId, String userId, long latestSyncAt, int latestSyncPlatform, int isUpload) {
        this.dbId = dbId;
        this.userId = userId;
        this.latestSyncAt = latestSyncAt;
        this.latestSyncPlatform = latestSyncPlatform;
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

    public long getLatestSyncAt() {
        return latestSyncAt;
    }

    public void setLatestSyncAt(long latestSyncAt) {
        this.latestSyncAt = latestSyncAt;
    }

    public int getLatestSyncPlatform() {
        return latestSyncPlatform;
    }

    public void setLatestSyncPlatform(int latestSyncPlatform) {
        this.latestSyncPlatform = latestSyncPlatform;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
