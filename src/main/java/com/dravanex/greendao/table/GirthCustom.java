package com.dravanex.greendao.table;

/**
 * Row of the GIRTH_CUSTOM table (greenDAO entity).
 */
public class GirthCustom {

    /**
     * No Gson annotations in this class.
     */
    private Long dbId;
    private String userId;
    private String customName;
    /**
     * Boxed Long, so createAt can be null. A null value is stored as NULL and read back as null.
     */
    private Long createAt;

    public GirthCustom() {
    }

    /**
     * The two Strings are adjacent; swapping userId and customName still compiles.
     */
    public GirthCustom(Long dbId, String userId, String customName, Long createAt) {
        this.dbId = dbId;
        this.userId = userId;
        this.customName = customName;
        this.createAt = createAt;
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

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }
}
