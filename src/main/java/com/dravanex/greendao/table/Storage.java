package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the STORAGE table (greenDAO entity).
 */
public class Storage {

    /**
     * Null until the row is inserted; StorageDao then sets it to the new row id.
     */
    private Long dbId;
    /**
     * JSON names apply to Gson only; column names come from StorageDao.Properties.
     */
    @SerializedName("key")
    private String key;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("value")
    private String value;
    /**
     * The flag fields are boxed Integer so they can hold null, matching the nullable INTEGER
     * columns StorageDao creates.
     */
    @SerializedName("clean_logout")
    private Integer cleanLogout;
    @SerializedName("is_server")
    private Integer isServer;
    @SerializedName("is_upload")
    private Integer isUpload;

    public Storage() {
    }

    /**
     * Argument order follows the column order read by StorageDao.readEntity.
     */
    public Storage(Long dbId, String key, String userId, String value, Integer cleanLogout, Integer isServer, Integer isUpload) {
        this.dbId = dbId;
        this.key = key;
        this.userId = userId;
        this.value = value;
        this.cleanLogout = cleanLogout;
        this.isServer = isServer;
        this.isUpload = isUpload;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getCleanLogout() {
        return cleanLogout;
    }

    public void setCleanLogout(Integer cleanLogout) {
        this.cleanLogout = cleanLogout;
    }

    public Integer getIsServer() {
        return isServer;
    }

    public void setIsServer(Integer isServer) {
        this.isServer = isServer;
    }

    public Integer getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(Integer isUpload) {
        this.isUpload = isUpload;
    }
}
