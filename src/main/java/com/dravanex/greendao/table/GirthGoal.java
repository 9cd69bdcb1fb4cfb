package com.dravanex.greendao.table;

/**
 * Row of the GIRTH_GOAL table (greenDAO entity).
 */
public class GirthGoal {

    /**
     * Null until the row is inserted; updateKeyAfterInsert then sets it to the row id.
     */
    private Long dbId;
    private String userId;
    private String goalType;
    /**
     * The primitive fields from here through expectedFinishAt map to NOT NULL columns and are
     * always bound. A GirthGoal built with the no-arg constructor therefore stores 0 for every one
     * left unset, never NULL.
     */
    private double goalValue;
    private int goalUnit;
    private double initGoalValue;
    private int initGoalUnit;
    /**
     * setupGoalAt, finishGoalAt and expectedFinishAt are primitive longs, so "not set" cannot be
     * told apart from 0.
     */
    private long setupGoalAt;
    private long finishGoalAt;
    private double finishValue;
    private int finishUnit;
    private int isUpload;
    private long expectedFinishAt;
    /**
     * The old* fields are boxed and nullable. Their columns drop the "old" prefix (GIRTH_GOAL_ID,
     * GIRTH_TYPE, INITIAL_UNIT, INITIAL_VALUE), so queries should go through
     * GirthGoalDao.Properties rather than guessed names.
     */
    private Long oldGirthGoalId;
    private String oldGirthType;
    private Integer oldInitialUnit;
    /**
     * This is stored in a REAL column through bindDouble and read back with getFloat. The
     * float-to-double-to-float round trip returns the same float, for example 72.5f.
     */
    private Float oldInitialValue;

    public GirthGoal() {
    }

    /**
     * The parameter order must match column positions 0 to 16, because readEntity passes cursor
     * columns in that order.
     */
    public GirthGoal(Long dbId, String userId, String goalType, double goalValue, int goalUnit, double initGoalValue, int initGoalUnit, long setupGoalAt, long finishGoalAt, double finishValue, int finishUnit, int isUpload, long expectedFinishAt, Long oldGirthGoalId, String oldGirthType, Integer oldInitialUnit, Float oldInitialValue) {
        this.dbId = dbId;
        this.userId = userId;
        this.goalType = goalType;
        this.goalValue = goalValue;
        this.goalUnit = goalUnit;
        this.initGoalValue = initGoalValue;
        this.initGoalUnit = initGoalUnit;
        this.setupGoalAt = setupGoalAt;
        this.finishGoalAt = finishGoalAt;
        this.finishValue = finishValue;
        this.finishUnit = finishUnit;
        this.isUpload = isUpload;
        this.expectedFinishAt = expectedFinishAt;
        this.oldGirthGoalId = oldGirthGoalId;
        this.oldGirthType = oldGirthType;
        this.oldInitialUnit = oldInitialUnit;
        this.oldInitialValue = oldInitialValue;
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

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public double getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(double goalValue) {
        this.goalValue = goalValue;
    }

    public int getGoalUnit() {
        return goalUnit;
    }

    public void setGoalUnit(int goalUnit) {
        this.goalUnit = goalUnit;
    }

    public double getInitGoalValue() {
        return initGoalValue;
    }

    public void setInitGoalValue(double initGoalValue) {
        this.initGoalValue = initGoalValue;
    }

    public int getInitGoalUnit() {
        return initGoalUnit;
    }

    public void setInitGoalUnit(int initGoalUnit) {
        this.initGoalUnit = initGoalUnit;
    }

    public long getSetupGoalAt() {
        return setupGoalAt;
    }

    public void setSetupGoalAt(long setupGoalAt) {
        this.setupGoalAt = setupGoalAt;
    }

    public long getFinishGoalAt() {
        return finishGoalAt;
    }

    public void setFinishGoalAt(long finishGoalAt) {
        this.finishGoalAt = finishGoalAt;
    }

    public double getFinishValue() {
        return finishValue;
    }

    public void setFinishValue(double finishValue) {
        this.finishValue = finishValue;
    }

    public int getFinishUnit() {
        return finishUnit;
    }

    public void setFinishUnit(int finishUnit) {
        this.finishUnit = finishUnit;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public long getExpectedFinishAt() {
        return expectedFinishAt;
    }

    public void setExpectedFinishAt(long expectedFinishAt) {
        this.expectedFinishAt = expectedFinishAt;
    }

    public Long getOldGirthGoalId() {
        return oldGirthGoalId;
    }

    public void setOldGirthGoalId(Long oldGirthGoalId) {
        this.oldGirthGoalId = oldGirthGoalId;
    }

    public String getOldGirthType() {
        return oldGirthType;
    }

    public void setOldGirthType(String oldGirthType) {
        this.oldGirthType = oldGirthType;
    }

    public Integer getOldInitialUnit() {
        return oldInitialUnit;
    }

    public void setOldInitialUnit(Integer oldInitialUnit) {
        this.oldInitialUnit = oldInitialUnit;
    }

    public Float getOldInitialValue() {
        return oldInitialValue;
    }

    public void setOldInitialValue(Float oldInitialValue) {
        this.oldInitialValue = oldInitialValue;
    }
}
