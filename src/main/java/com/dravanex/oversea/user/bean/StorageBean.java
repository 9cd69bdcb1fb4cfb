/*
 * Holds one key-value record for a user with three Integer flags, parsed by Gson from snake_case
 * keys. isSyncData reads two of those flags and returns whether both hold the values it checks
 * for.
 */
package com.dravanex.oversea.user.bean;

import com.google.gson.annotations.SerializedName;

public class StorageBean {

    @SerializedName("key")
    private String key;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("value")
    private String value;
    /**
     * The three flags are boxed, so each one is null when its key is missing from the JSON.
     */
    @SerializedName("clean_logout")
    private Integer cleanLogout;
    @SerializedName("is_server")
    private Integer isServer;
    @SerializedName("is_upload")
    private Integer isUpload;

    public Integer getCleanLogout() {
        return cleanLogout;
    }

    public Integer getIsServer() {
        return isServer;
    }

    public Integer getIsUpload() {
        return isUpload;
    }

    public String getKey() {
        return key;
    }

    public String getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    /**
     * True only when isUpload is 0 and isServer is 1, so isUpload 0 with isServer 1 gives true and
     * isUpload 1 gives false. The comparisons unbox, so this throws NullPointerException if
     * isUpload is null, or if isUpload is 0 and isServer is null.
     */
    public boolean isSyncData() {
        return isUpload == 0 && isServer == 1;
    }

    public void setCleanLogout(Integer cleanLogout) {
        this.cleanLogout = cleanLogout;
    }

    public void setIsServer(Integer isServer) {
        this.isServer = isServer;
    }

    public void setIsUpload(Integer isUpload) {
        this.isUpload = isUpload;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "StorageBean{" +
                "key='" + key + '\'' +
                ", userId='" + userId + '\'' +
                ", value='" + value + '\'' +
                ", cleanLogout=" + cleanLogout +
                ", isServer=" + isServer +
                ", isUpload=" + isUpload +
                '}';
    }
}
