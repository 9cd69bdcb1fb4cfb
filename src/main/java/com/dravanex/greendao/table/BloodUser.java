package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the BLOOD_USER table (greenDAO entity).
 */
public class BloodUser {

    private Long dbId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("mac")
    private String mac;
    @SerializedName("user_index")
    private Integer index;
    @SerializedName("blood_standard")
    private Integer standard;

    public BloodUser() {
    }

    public BloodUser(Long dbId, String userId, String mac, Integer index, Integer standard) {
        this.dbId = dbId;
        this.userId = userId;
        this.mac = mac;
        this.index = index;
        this.standard = standard;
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }
}
