/*
 * Holds one pregnancy setting that serves both as a Gson JSON object and as the greenDAO entity
 * stored by PregnancyRecordDao, which reads and writes every field through the getters, the
 * setters and the full constructor.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

public class PregnancyRecord {
    private Long dbId;
    @SerializedName("set_at")
    private long setAt;
    @SerializedName("user_id")
    private String userId;
    /**
     * These four fields have package access rather than private, so code in this package can reach
     * them without going through the accessors.
     */
    @SerializedName("estimated_date_of_delivery")
    String estimatedDateOfDelivery;
    @SerializedName("pre_pregnancy_weight")
    Double prePregnancyWeight;
    @SerializedName("pre_pregnancy_weight_unit")
    int prePregnancyWeightUnit;
    /**
     * Boxed so it can be null; the DAO stores true as 1, false as 0 and null as SQL NULL.
     */
    @SerializedName("is_upload")
    Boolean isUpload;

    public PregnancyRecord() {
    }

    /**
     * The parameter order matches the column indices 0 to 6 that PregnancyRecordDao.readEntity
     * passes in, so reordering the parameters breaks row loading.
     */
    public PregnancyRecord(Long dbId, long setAt, String userId,
                           String estimatedDateOfDelivery, Double prePregnancyWeight,
                           int prePregnancyWeightUnit, Boolean isUpload) {
        this.dbId = dbId;
        this.setAt = setAt;
        this.userId = userId;
        this.estimatedDateOfDelivery = estimatedDateOfDelivery;
        this.prePregnancyWeight = prePregnancyWeight;
        this.prePregnancyWeightUnit = prePregnancyWeightUnit;
        this.isUpload = isUpload;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getEstimatedDateOfDelivery() {
        return estimatedDateOfDelivery;
    }

    public Boolean getIsUpload() {
        return isUpload;
    }

    public Double getPrePregnancyWeight() {
        return prePregnancyWeight;
    }

    public int getPrePregnancyWeightUnit() {
        return prePregnancyWeightUnit;
    }

    public long getSetAt() {
        return setAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setEstimatedDateOfDelivery(String estimatedDateOfDelivery) {
        this.estimatedDateOfDelivery = estimatedDateOfDelivery;
    }

    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void setPrePregnancyWeight(Double prePregnancyWeight) {
        this.prePregnancyWeight = prePregnancyWeight;
    }

    public void setPrePregnancyWeightUnit(int prePregnancyWeightUnit) {
        this.prePregnancyWeightUnit = prePregnancyWeightUnit;
    }

    public void setSetAt(long setAt) {
        this.setAt = setAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
