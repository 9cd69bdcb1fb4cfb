package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the FGCUSTOMIZE_MODE table (greenDAO entity).
 */
public class FGCustomizeMode {

    private Long id;
    @SerializedName("fg_custom_pattern_id")
    private String fgCustomPatternId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("pattern_name")
    private String patternName;
    /**
     * Primitive long: a missing JSON key gives 0, never null. No unit is fixed by this class.
     */
    @SerializedName("local_created_at")
    private long localCreatedAt;
    @SerializedName("local_updated_at")
    private long localUpdatedAt;
    private int uploadStatus;

    public FGCustomizeMode() {
    }

    public FGCustomizeMode(Long id, String fgCustomPatternId, String userId, String patternName, long localCreatedAt, long localUpdatedAt, int uploadStatus) {
        this.id = id;
        this.fgCustomPatternId = fgCustomPatternId;
        this.userId = userId;
        this.patternName = patternName;
        this.localCreatedAt = localCreatedAt;
        this.localUpdatedAt = localUpdatedAt;
        this.uploadStatus = uploadStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFgCustomPatternId() {
        return fgCustomPatternId;
    }

    public void setFgCustomPatternId(String fgCustomPatternId) {
        this.fgCustomPatternId = fgCustomPatternId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatternName() {
        return patternName;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public long getLocalCreatedAt() {
        return localCreatedAt;
    }

    public void setLocalCreatedAt(long localCreatedAt) {
        this.localCreatedAt = localCreatedAt;
    }

    public long getLocalUpdatedAt() {
        return localUpdatedAt;
    }

    public void setLocalUpdatedAt(long localUpdatedAt) {
        this.localUpdatedAt = localUpdatedAt;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
