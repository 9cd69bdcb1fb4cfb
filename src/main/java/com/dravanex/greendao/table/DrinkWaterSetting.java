/*
 * Holds one user's water-drinking preferences as int flags, plus a row id and a user id, behind
 * getters and setters. The no-arg constructor keeps the field defaults, while the full constructor
 * overwrites every field, so the defaults apply only to objects built empty.
 */
package com.dravanex.greendao.table;

public class DrinkWaterSetting {
    /**
     * Stays null until something assigns it through setDbId or the full constructor.
     */
    private Long dbId;
    //用户id
    private String userId;
    //单位设置
    private int capacityUnit = 1;
    //打开饮水提醒
    private int openDrinkWaterReminderFlag = 0;
    //达成目标后关闭提醒
    private int reachGoalCloseReminderFlag = 1;
    //是否已上传
    private int isUpload = 0;

    /**
     * Assigns every field from its argument and replaces the initialisers above, so passing 0 for
     * capacityUnit gives 0, not 1.
     */
    public DrinkWaterSetting(Long dbId, String userId, int capacityUnit,
            int openDrinkWaterReminderFlag, int reachGoalCloseReminderFlag,
            int isUpload) {
        this.dbId = dbId;
        this.userId = userId;
        this.capacityUnit = capacityUnit;
        this.openDrinkWaterReminderFlag = openDrinkWaterReminderFlag;
        this.reachGoalCloseReminderFlag = reachGoalCloseReminderFlag;
        this.isUpload = isUpload;
    }

    public DrinkWaterSetting() {
    }

    public int getCapacityUnit() {
        return this.capacityUnit;
    }

    public Long getDbId() {
        return this.dbId;
    }

    public int getIsUpload() {
        return this.isUpload;
    }

    public int getOpenDrinkWaterReminderFlag() {
        return this.openDrinkWaterReminderFlag;
    }

    public int getReachGoalCloseReminderFlag() {
        return this.reachGoalCloseReminderFlag;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setCapacityUnit(int capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setOpenDrinkWaterReminderFlag(int openDrinkWaterReminderFlag) {
        this.openDrinkWaterReminderFlag = openDrinkWaterReminderFlag;
    }

    public void setReachGoalCloseReminderFlag(int reachGoalCloseReminderFlag) {
        this.reachGoalCloseReminderFlag = reachGoalCloseReminderFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
