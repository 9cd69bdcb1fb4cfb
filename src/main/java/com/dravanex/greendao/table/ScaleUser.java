/*
 * Holds per-scale user data (MAC, user ids, index, last measure time, key, method, user number and
 * an upload flag) with Gson JSON names given by `@SerializedName`, plus a `dbId` row key. It
 * offers a full constructor, a no-arg one, getters, setters and a `toString` for logging.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

public class ScaleUser {

    private Long dbId;

    @SerializedName("mac")
    private String mac;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("scale_user_id")
    private String scaleUserId;

    /**
     * Boxed types let these fields be null when a value is absent, for example when a JSON object
     * omits "index".
     */
    @SerializedName("index")
    private Integer index;

    /**
     * The JSON name "time_stamp" differs from the field name, so JSON must use "time_stamp" to
     * fill this value.
     */
    @SerializedName("time_stamp")
    private Long lastMeasureTime;

    @SerializedName("key")
    private Integer key;

    @SerializedName("scaleUserMethod")
    private Integer scaleUserMethod;

    @SerializedName("user_number")
    private Integer userNumber;

    /**
     * A primitive `boolean`, so it defaults to false and can never be null, unlike the boxed
     * fields.
     */
    @SerializedName("isNeedUpload")
    private boolean isNeedUpload;

    public ScaleUser(Long dbId, String mac, String userId, String scaleUserId,
                     Integer index, Long lastMeasureTime, Integer key,
                     Integer scaleUserMethod, Integer userNumber, boolean isNeedUpload) {
        this.dbId = dbId;
        this.mac = mac;
        this.userId = userId;
        this.scaleUserId = scaleUserId;
        this.index = index;
        this.lastMeasureTime = lastMeasureTime;
        this.key = key;
        this.scaleUserMethod = scaleUserMethod;
        this.userNumber = userNumber;
        this.isNeedUpload = isNeedUpload;
    }

    public ScaleUser() {
    }

    public Long getDbId() {
        return dbId;
    }

    public Integer getIndex() {
        return index;
    }

    public boolean getIsNeedUpload() {
        return isNeedUpload;
    }

    public Integer getKey() {
        return key;
    }

    public Long getLastMeasureTime() {
        return lastMeasureTime;
    }

    public String getMac() {
        return mac;
    }

    public String getScaleUserId() {
        return scaleUserId;
    }

    public Integer getScaleUserMethod() {
        return scaleUserMethod;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getUserNumber() {
        return userNumber;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIsNeedUpload(boolean isNeedUpload) {
        this.isNeedUpload = isNeedUpload;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public void setLastMeasureTime(Long lastMeasureTime) {
        this.lastMeasureTime = lastMeasureTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScaleUserId(String scaleUserId) {
        this.scaleUserId = scaleUserId;
    }

    public void setScaleUserMethod(Integer scaleUserMethod) {
        this.scaleUserMethod = scaleUserMethod;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNumber(Integer userNumber) {
        this.userNumber = userNumber;
    }

    /**
     * String fields are wrapped in quotes even when null; for example, a null `mac` prints as
     * `mac='null'`.
     */
    @Override
    public String toString() {
        return "ScaleUser{" +
                "dbId=" + dbId +
                ", mac='" + mac + '\'' +
                ", userId='" + userId + '\'' +
                ", scaleUserId='" + scaleUserId + '\'' +
                ", index=" + index +
                ", lastMeasureTime=" + lastMeasureTime +
                ", key=" + key +
                ", scaleUserMethod=" + scaleUserMethod +
                ", userNumber=" + userNumber +
                ", isNeedUpload=" + isNeedUpload +
                '}';
    }
}
