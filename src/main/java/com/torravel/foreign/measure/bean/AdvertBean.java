/*
 * Holds one advertisement banner entry, filled by Gson from the JSON keys in the SerializedName
 * annotations and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor share a fixed order that differs from declaration order: bannerId, picture,
 * category, jumpLink, dealId, dealCategory, ranking, displayArea. A new field has to go in at the
 * same position in both methods.
 */
package com.torravel.foreign.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdvertBean implements Parcelable {

    /**
     * Rebuilds instances from a Parcel; AdvertListBean also passes it to createTypedArrayList to
     * restore whole lists.
     */
    public static final Parcelable.Creator<AdvertBean> CREATOR = new Parcelable.Creator<AdvertBean>() {
        @Override
        public AdvertBean createFromParcel(Parcel source) {
            return new AdvertBean(source);
        }

        @Override
        public AdvertBean[] newArray(int size) {
            return new AdvertBean[size];
        }
    };
    /**
     * The JSON keys are fixed by the annotations, so fields can be renamed freely, but changing a
     * key string breaks parsing of server data.
     */
    @SerializedName("deal_category")
    private int dealCategory;
    @SerializedName("display_area")
    private int displayArea;
    @SerializedName("category")
    private int category;
    @SerializedName("picture")
    private String picture;
    @SerializedName("jump_link")
    private String jumpLink;
    @SerializedName("deal_id")
    private String dealId;
    @SerializedName("ranking")
    private int ranking;

    @SerializedName("banner_id")
    private String bannerId;

    public String getBannerId() {
        return bannerId;
    }

    public int getCategory() {
        return category;
    }

    public int getDealCategory() {
        return dealCategory;
    }

    public String getDealId() {
        return dealId;
    }

    public int getDisplayArea() {
        return displayArea;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getPicture() {
        return picture;
    }

    public int getRanking() {
        return ranking;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDealCategory(int dealCategory) {
        this.dealCategory = dealCategory;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setDisplayArea(int displayArea) {
        this.displayArea = displayArea;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    @Override
    public int describeContents() {
        // Zero because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bannerId);
        dest.writeString(this.picture);
        dest.writeInt(this.category);
        dest.writeString(this.jumpLink);
        dest.writeString(this.dealId);
        dest.writeInt(this.dealCategory);
        dest.writeInt(this.ranking);
        dest.writeInt(this.displayArea);
    }

    /**
     * Every field stays at its default, 0 or null, and that default is what any JSON key absent
     * from the response leaves behind.
     */
    public AdvertBean() {
    }

    /**
     * Reads in exactly the write order. Swapping two reads of the same type would silently put
     * values in the wrong fields, for example picture into bannerId.
     */
    protected AdvertBean(Parcel in) {
        this.bannerId = in.readString();
        this.picture = in.readString();
        this.category = in.readInt();
        this.jumpLink = in.readString();
        this.dealId = in.readString();
        this.dealCategory = in.readInt();
        this.ranking = in.readInt();
        this.displayArea = in.readInt();
    }
}
