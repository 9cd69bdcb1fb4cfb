package com.dravanex.greendao.table;

/**
 * Row of the MASK_MEMBER_AREA table (greenDAO entity).
 */
public class MaskMemberArea {

    /**
     * Null until the row is inserted; the DAO then copies the SQLite row id into it.
     */
    private Long dbId;
    private long effectiveTimestamp;
    private String areaCodes;

    public MaskMemberArea() {
    }

    /**
     * Argument order follows the column order, because the DAO's readEntity passes cursor values
     * to it by position.
     */
    public MaskMemberArea(Long dbId, long effectiveTimestamp, String areaCodes) {
        this.dbId = dbId;
        this.effectiveTimestamp = effectiveTimestamp;
        this.areaCodes = areaCodes;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public long getEffectiveTimestamp() {
        return effectiveTimestamp;
    }

    public void setEffectiveTimestamp(long effectiveTimestamp) {
        this.effectiveTimestamp = effectiveTimestamp;
    }

    public String getAreaCodes() {
        return areaCodes;
    }

    public void setAreaCodes(String areaCodes) {
        this.areaCodes = areaCodes;
    }
}
