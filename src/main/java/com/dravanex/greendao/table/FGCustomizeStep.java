package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * Row of the FGCUSTOMIZE_STEP table (greenDAO entity).
 */
public class FGCustomizeStep {

    private Long id;
    private Long customizeModeId;
    /**
     * Primitive: a missing key gives 0. Nothing here keeps stepOrder unique or contiguous among
     * steps.
     */
    @SerializedName("step_order")
    private int stepOrder;
    @SerializedName("massage_area")
    private int massageArea;
    @SerializedName("massage_head")
    private int massageHead;
    @SerializedName("setting_gear")
    private int settingGear;
    @SerializedName("setting_time")
    private int settingTime;

    /**
     * With absent JSON keys, the five ints default to 0 and both Longs to null.
     */
    public FGCustomizeStep() {
    }

    public FGCustomizeStep(Long id, Long customizeModeId, int stepOrder, int massageArea, int massageHead, int settingGear, int settingTime) {
        this.id = id;
        this.customizeModeId = customizeModeId;
        this.stepOrder = stepOrder;
        this.massageArea = massageArea;
        this.massageHead = massageHead;
        this.settingGear = settingGear;
        this.settingTime = settingTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomizeModeId() {
        return customizeModeId;
    }

    public void setCustomizeModeId(Long customizeModeId) {
        this.customizeModeId = customizeModeId;
    }

    public int getStepOrder() {
        return stepOrder;
    }

    public void setStepOrder(int stepOrder) {
        this.stepOrder = stepOrder;
    }

    public int getMassageArea() {
        return massageArea;
    }

    public void setMassageArea(int massageArea) {
        this.massageArea = massageArea;
    }

    public int getMassageHead() {
        return massageHead;
    }

    public void setMassageHead(int massageHead) {
        this.massageHead = massageHead;
    }

    public int getSettingGear() {
        return settingGear;
    }

    public void setSettingGear(int settingGear) {
        this.settingGear = settingGear;
    }

    public int getSettingTime() {
        return settingTime;
    }

    public void setSettingTime(int settingTime) {
        this.settingTime = settingTime;
    }
}
