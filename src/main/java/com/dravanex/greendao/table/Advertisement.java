package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Advertisement {

    @Id(autoincrement = true)
    private  Long dbId;
    @SerializedName("ad_id")
    private String adId;
    @SerializedName("title")
    private String title;
    @SerializedName("material_type")
    private String materialType;
    @SerializedName("material_url")
    private String materialUrl;
    @SerializedName("content")
    private String content;

    @SerializedName("button_name")
    private String buttonName;
    @SerializedName("jump_type")
    private String jumpType;
    @SerializedName("jump_link")
    private String jumpLink;
    @SerializedName("placement_id")
    private String placementId;

    @SerializedName("product_source")
    private Integer productSource;
    @SerializedName("coupon_amount")
    private Float couponAmount;
    @SerializedName("final_price")
    private Float finalPrice;
    @SerializedName("price")
    private Float price;
    @SerializedName("rank")
    private Float rank;

    @SerializedName("duration")
    private Integer duration;
    @SerializedName("frequency")
    private Integer frequency;
    @SerializedName("updated_at")
    private Long updatedAt;
    @SerializedName("show_to_vip_flag")
    private  int showToVipFlag;

    @SerializedName("end_at")
    private  long endAt;
    @Generated(hash = 438002896)
    public Advertisement(Long dbId, String adId, String title, String materialType,
            String materialUrl, String content, String buttonName, String jumpType,
            String jumpLink, String placementId, Integer productSource,
            Float couponAmount, Float finalPrice, Float price, Float rank,
            Integer duration, Integer frequency, Long updatedAt, int showToVipFlag,
            long endAt) {
        this.dbId = dbId;
        this.adId = adId;
        this.title = title;
        this.materialType = materialType;
        this.materialUrl = materialUrl;
        this.content = content;
        this.buttonName = buttonName;
        this.jumpType = jumpType;
        this.jumpLink = jumpLink;
        this.placementId = placementId;
        this.productSource = productSource;
        this.couponAmount = couponAmount;
        this.finalPrice = finalPrice;
        this.price = price;
        this.rank = rank;
        this.duration = duration;
        this.frequency = frequency;
        this.updatedAt = updatedAt;
        this.showToVipFlag = showToVipFlag;
        this.endAt = endAt;
    }
    @Generated(hash = 1003464123)
    public Advertisement() {
    }
    public String getAdId() {
        return this.adId;
    }
    public String getButtonName() {
        return this.buttonName;
    }
    public String getContent() {
        return this.content;
    }
    public Float getCouponAmount() {
        return this.couponAmount;
    }
    public Long getDbId() {
        return this.dbId;
    }
    public Integer getDuration() {
        return this.duration;
    }
    public long getEndAt() {
        return this.endAt;
    }
    public Float getFinalPrice() {
        return this.finalPrice;
    }
    public Integer getFrequency() {
        return this.frequency;
    }
    public String getJumpLink() {
        return this.jumpLink;
    }
    public String getJumpType() {
        return this.jumpType;
    }
    public String getMaterialType() {
        return this.materialType;
    }
    public String getMaterialUrl() {
        return this.materialUrl;
    }
    public String getPlacementId() {
        return this.placementId;
    }
    public Float getPrice() {
        return this.price;
    }
    public Integer getProductSource() {
        return this.productSource;
    }
    public Float getRank() {
        return this.rank;
    }
    public int getShowToVipFlag() {
        return this.showToVipFlag;
    }
    public String getTitle() {
        return this.title;
    }
    public Long getUpdatedAt() {
        return this.updatedAt;
    }
    public void setAdId(String adId) {
        this.adId = adId;
    }
    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setCouponAmount(Float couponAmount) {
        this.couponAmount = couponAmount;
    }
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }
    public void setDuration(Integer duration) {
        this.duration = duration;
    }
    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }
    public void setFinalPrice(Float finalPrice) {
        this.finalPrice = finalPrice;
    }
    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }
    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }
    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }
    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
    public void setPrice(Float price) {
        this.price = price;
    }
    public void setProductSource(Integer productSource) {
        this.productSource = productSource;
    }
    public void setRank(Float rank) {
        this.rank = rank;
    }
    public void setShowToVipFlag(int showToVipFlag) {
        this.showToVipFlag = showToVipFlag;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
