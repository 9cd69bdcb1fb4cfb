package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the WMCUSTOM_STEP table (greenDAO entity).
 */
public class WMCustomStep {

    /**
     * Null until the row is inserted; WMCustomStepDao then writes the row id back.
     */
    private Long id;
    /**
     * Links the step to a WMCustomMode by its string id, not by the mode's _id. Nothing here
     * checks that such a mode exists.
     */
    @SerializedName("wm_custom_mode_id")
    private String wmCustomModeId;
    /**
     * Stored as given. Nothing keeps step orders unique or gap-free within one mode.
     */
    @SerializedName("step_order")
    private int stepOrder;
    @SerializedName("moto_dir")
    private int motoDir;
    @SerializedName("moto_gear")
    private int motoGear;
    @SerializedName("step_seconds")
    private int stepSeconds;

    public WMCustomStep() {
    }

    public WMCustomStep(Long id, String wmCustomModeId, int stepOrder, int motoDir, int motoGear, int stepSeconds) {
        this.id = id;
        this.wmCustomModeId = wmCustomModeId;
        this.stepOrder = stepOrder;
        this.motoDir = motoDir;
        this.motoGear = motoGear;
        this.stepSeconds = stepSeconds;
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

    public int getStepOrder() {
        return stepOrder;
    }

    public void setStepOrder(int stepOrder) {
        this.stepOrder = stepOrder;
    }

    public int getMotoDir() {
        return motoDir;
    }

    public void setMotoDir(int motoDir) {
        this.motoDir = motoDir;
    }

    public int getMotoGear() {
        return motoGear;
    }

    public void setMotoGear(int motoGear) {
        this.motoGear = motoGear;
    }

    public int getStepSeconds() {
        return stepSeconds;
    }

    public void setStepSeconds(int stepSeconds) {
        this.stepSeconds = stepSeconds;
    }
}
