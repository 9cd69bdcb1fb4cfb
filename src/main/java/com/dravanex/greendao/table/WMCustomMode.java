package com.dravanex.greendao.table;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the WMCUSTOM_MODE table (greenDAO entity).
 */
public class WMCustomMode {

    private Long id;
    @SerializedName("wm_custom_mode_id")
    private String wmCustomModeId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("mode_name")
    private String modeName;
    @SerializedName("hot_gear")
    private int hotGear;
    /**
     * Stored as given; it is not worked out from the steps' stepSeconds.
     */
    @SerializedName("total_minutes")
    private int totalMinutes;
    /**
     * No WMCUSTOM_MODE column holds this list, so the DAO neither stores nor loads it. Rows read
     * from the table start with an empty list. setModeDetails, or an explicit JSON null, can make
     * it null.
     */
    @SerializedName("mode_details")
    private List<WMCustomStep> modeDetails = new ArrayList<>();

    public WMCustomMode() {
    }

    public WMCustomMode(Long id, String wmCustomModeId, String userId, String modeName, int hotGear, int totalMinutes) {
        this.id = id;
        this.wmCustomModeId = wmCustomModeId;
        this.userId = userId;
        this.modeName = modeName;
        this.hotGear = hotGear;
        this.totalMinutes = totalMinutes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWmCustomModeId() {
        return wmCustomModeId;
    }

    public void setWmCustomModeId(String wmCustomModeId) {
        this.wmCustomModeId = wmCustomModeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public int getHotGear() {
        return hotGear;
    }

    public void setHotGear(int hotGear) {
        this.hotGear = hotGear;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public List<WMCustomStep> getModeDetails() {
        return modeDetails;
    }

    public void setModeDetails(List<WMCustomStep> modeDetails) {
        this.modeDetails = modeDetails;
    }
}
