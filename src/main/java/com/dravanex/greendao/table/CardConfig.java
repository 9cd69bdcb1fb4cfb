package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the CARD_CONFIG table (greenDAO entity).
 */
public class CardConfig {

    private Long dbId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("card_type")
    private String cardType;
    /**
     * Primitive, so JSON without card_sort leaves it at 0.
     */
    @SerializedName("card_sort")
    private int cardSort;
    @SerializedName("enable_flag")
    private int enableFlag;
    @SerializedName("is_upload")
    private int isUpload;

    public CardConfig() {
    }

    /**
     * Parameter order follows column order. CardConfigDao.readEntity passes cursor values by
     * position.
     */
    public CardConfig(Long dbId, String userId, String cardType, int cardSort, int enableFlag, int isUpload) {
        this.dbId = dbId;
        this.userId = userId;
        this.cardType = cardType;
        this.cardSort = cardSort;
        this.enableFlag = enableFlag;
        this.isUpload = isUpload;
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

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getCardSort() {
        return cardSort;
    }

    public void setCardSort(int cardSort) {
        this.cardSort = cardSort;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
