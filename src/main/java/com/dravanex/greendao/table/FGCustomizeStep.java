package com.dravanex.greendao.table;

/**
 * Row of the FGCUSTOMIZE_STEP table (greenDAO entity).
 */
public class FGCustomizeStep {

    private Long id;
    private Long customizeModeId;
    private int stepOrder;
    private int massageArea;
    private int massageHead;
    private int settingGear;
    private int settingTime;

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
