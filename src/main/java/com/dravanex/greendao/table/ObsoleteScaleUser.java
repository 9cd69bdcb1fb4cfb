package com.dravanex.greendao.table;

/**
 * Row of the OBSOLETE_SCALE_USER table (greenDAO entity).
 */
public class ObsoleteScaleUser {

    /**
     * Null until inserted; the DAO then sets it from the SQLite row id.
     */
    private Long dbId;
    private String mac;
    private String userId;
    private String scaleUserId;
    /**
     * Boxed so that a NULL column reads back as null instead of 0. The same holds for key.
     */
    private Integer indexAlias;
    private Integer key;

    public ObsoleteScaleUser() {
    }

    /**
     * Parameter order matches the column order, because the DAO passes cursor values by position.
     */
    public ObsoleteScaleUser(Long dbId, String mac, String userId, String scaleUserId, Integer indexAlias, Integer key) {
        this.dbId = dbId;
        this.mac = mac;
        this.userId = userId;
        this.scaleUserId = scaleUserId;
        this.indexAlias = indexAlias;
        this.key = key;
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

    public Integer getIndexAlias() {
        return indexAlias;
    }

    public void setIndexAlias(Integer indexAlias) {
        this.indexAlias = indexAlias;
    }

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }
}
