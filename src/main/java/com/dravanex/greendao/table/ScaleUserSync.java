package com.dravanex.greendao.table;

/**
 * Row of the SCALE_USER_SYNC table (greenDAO entity).
 */
public class ScaleUserSync {

    /**
     * dbId stays null until the row is inserted, and the DAO then writes the new row id back here.
     * The other three fields may be null and are stored as NULL.
     */
    private Long dbId;
    private String mac;
    private String userId;
    private String scaleUserId;

    public ScaleUserSync() {
    }

    /**
     * Argument order matches the column order that ScaleUserSyncDao reads from a cursor.
     */
    public ScaleUserSync(Long dbId, String mac, String userId, String scaleUserId) {
        this.dbId = dbId;
        this.mac = mac;
        this.userId = userId;
        this.scaleUserId = scaleUserId;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScaleUserId() {
        return scaleUserId;
    }

    public void setScaleUserId(String scaleUserId) {
        this.scaleUserId = scaleUserId;
    }
}
