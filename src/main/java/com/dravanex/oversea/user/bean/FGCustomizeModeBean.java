/*
 * Holds a user's custom massage pattern: an id, an owner, a name, two local timestamps and an
 * ordered list of step beans, mapped to JSON by Gson and carried between Android components as a
 * Parcelable. The steps go into the Parcel through writeTypedList and come back through
 * createTypedArrayList with FGCustomizeStepBean.CREATOR, so each step serializes itself with its
 * own writeToParcel and Parcel constructor. The five scalar fields come first and the list last,
 * and the constructor must keep that same order.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：按摩椅个性化模式
 *
 */
public class FGCustomizeModeBean implements Parcelable {
    /**
     * 按摩椅个性化模式id
     */
    @SerializedName("fg_custom_pattern_id")
    private String fgCustomPatternId;
    /**
     * 用户账号id
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * 按摩椅模式名称
     */
    @SerializedName("pattern_name")
    private String patternName;
    /**
     * 按摩模式创建时间
     */
    @SerializedName("local_created_at")
    private long localCreatedAt;
    /**
     * 按摩模式更新时间
     */
    @SerializedName("local_updated_at")
    private long localUpdatedAt;
    /**
     * 按摩步骤详情
     */
    @SerializedName("pattern_details")
    private List<FGCustomizeStepBean> patternDetails;

    protected FGCustomizeModeBean(Parcel in) {
        fgCustomPatternId = in.readString();
        userId = in.readString();
        patternName = in.readString();
        localCreatedAt = in.readLong();
        localUpdatedAt = in.readLong();
        // Builds a new ArrayList of steps through the step CREATOR; a list that was null when
        // written comes back as null rather than empty, so users of getPatternDetails have to
        // handle both cases.
        patternDetails = in.createTypedArrayList(FGCustomizeStepBean.CREATOR);
    }

    public static final Creator<FGCustomizeModeBean> CREATOR = new Creator<FGCustomizeModeBean>() {
        @Override
        public FGCustomizeModeBean createFromParcel(Parcel in) {
            return new FGCustomizeModeBean(in);
        }

        @Override
        public FGCustomizeModeBean[] newArray(int size) {
            return new FGCustomizeModeBean[size];
        }
    };

    public String getFgCustomPatternId() {
        return fgCustomPatternId;
    }

    public long getLocalCreatedAt() {
        return localCreatedAt;
    }

    public long getLocalUpdatedAt() {
        return localUpdatedAt;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it alter this
     * pattern's steps.
     */
    public List<FGCustomizeStepBean> getPatternDetails() {
        return patternDetails;
    }

    public String getPatternName() {
        return patternName;
    }

    public String getUserId() {
        return userId;
    }

    public void setFgCustomPatternId(String fgCustomPatternId) {
        this.fgCustomPatternId = fgCustomPatternId;
    }

    public void setLocalCreatedAt(long localCreatedAt) {
        this.localCreatedAt = localCreatedAt;
    }

    public void setLocalUpdatedAt(long localUpdatedAt) {
        this.localUpdatedAt = localUpdatedAt;
    }

    public void setPatternDetails(List<FGCustomizeStepBean> patternDetails) {
        this.patternDetails = patternDetails;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Empty constructor for building a pattern by hand or through Gson; patternDetails stays null
     * until it is set or parsed.
     */
    public FGCustomizeModeBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fgCustomPatternId);
        dest.writeString(userId);
        dest.writeString(patternName);
        dest.writeLong(localCreatedAt);
        dest.writeLong(localUpdatedAt);
        // The list length is written ahead of the elements, so createTypedArrayList knows how many
        // steps to read, and each step then writes its five ints.
        dest.writeTypedList(patternDetails);
    }
}
