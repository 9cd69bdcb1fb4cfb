package com.dravanex.greendao.table;

/**
 * Row of the GIRTH_REMARK table (greenDAO entity).
 */
public class GirthRemark {

    /**
     * Null until the row is inserted; updateKeyAfterInsert then sets it to the row id.
     */
    private Long dbId;
    private String userId;
    /**
     * This is a primitive because TIME_STAMP is NOT NULL; a remark that is never given a time
     * stores 0.
     */
    private long timeStamp;
    private String remark;

    public GirthRemark() {
    }

    public GirthRemark(Long dbId, String userId, long timeStamp, String remark) {
        this.dbId = dbId;
        this.userId = userId;
        this.timeStamp = timeStamp;
        this.remark = remark;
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
