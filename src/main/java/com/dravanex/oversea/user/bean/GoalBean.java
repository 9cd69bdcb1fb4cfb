/*
 * Holds one user goal: its type, the current target value and unit, the initial value and unit,
 * when it was set, when and at what value it was finished, an upload flag and an expected finish
 * time. Gson maps it to and from JSON through snake_case keys. As a Parcelable it travels between
 * Android components through writeToParcel and the Parcel constructor, which handle the twelve
 * fields in one fixed order, and toString prints the same twelve fields.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：用户设置目标表 goal 实体
 *
 */
public class GoalBean implements Parcelable {

    /**
     * 用户ID
     */
    @SerializedName(value = "user_id")
    private String userId;

    /**
     * 目标类型
     */
    @SerializedName(value = "goal_type")
    private String goalType;

    /**
     * 目标值
     */
    @SerializedName(value = "goal_value")
    private double goalValue;

    /**
     * 目标单位
     */
    @SerializedName(value = "goal_unit")
    private int goalUnit;

    /**
     * 初始目标值
     */
    @SerializedName(value = "init_goal_value")
    private double initGoalValue;

    /**
     * 初始目标单位
     */
    @SerializedName(value = "init_goal_unit")
    private int initGoalUnit;

    /**
     * 设置目标时的时间戳
     */
    @SerializedName(value = "setup_goal_at")
    private long setupGoalAt;

    /**
     * 完成目标时的时间戳
     */
    @SerializedName(value = "finish_goal_at")
    private long finishGoalAt;

    /**
     * 完成目标时候的目标值
     */
    @SerializedName(value = "finish_value")
    private double finishValue;

    /**
     * 完成目标时的目标值单位
     */
    @SerializedName(value = "finish_unit")
    private int finishUnit;

    /**
     * 是否已上传
     */
    private int isUpload;

    /**
     * 预计完成时间
     */
    @SerializedName(value = "expected_finish_at")
    private long expectedFinishAt;

    public long getExpectedFinishAt() {
        return expectedFinishAt;
    }

    /**
     * finishGoalAt is a primitive long, so JSON without finish_goal_at reads as 0 rather than
     * null.
     */
    public long getFinishGoalAt() {
        return finishGoalAt;
    }

    public int getFinishUnit() {
        return finishUnit;
    }

    public double getFinishValue() {
        return finishValue;
    }

    public String getGoalType() {
        return goalType;
    }

    /**
     * Values and units are stored as separate pairs (goal, initial and finish), and no method here
     * converts between units, so a caller comparing goalValue with initGoalValue has to account
     * for goalUnit and initGoalUnit itself.
     */
    public int getGoalUnit() {
        return goalUnit;
    }

    public double getGoalValue() {
        return goalValue;
    }

    public int getInitGoalUnit() {
        return initGoalUnit;
    }

    public double getInitGoalValue() {
        return initGoalValue;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public long getSetupGoalAt() {
        return setupGoalAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setExpectedFinishAt(long expectedFinishAt) {
        this.expectedFinishAt = expectedFinishAt;
    }

    public void setFinishGoalAt(long finishGoalAt) {
        this.finishGoalAt = finishGoalAt;
    }

    public void setFinishUnit(int finishUnit) {
        this.finishUnit = finishUnit;
    }

    public void setFinishValue(double finishValue) {
        this.finishValue = finishValue;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public void setGoalUnit(int goalUnit) {
        this.goalUnit = goalUnit;
    }

    public void setGoalValue(double goalValue) {
        this.goalValue = goalValue;
    }

    public void setInitGoalUnit(int initGoalUnit) {
        this.initGoalUnit = initGoalUnit;
    }

    public void setInitGoalValue(double initGoalValue) {
        this.initGoalValue = initGoalValue;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setSetupGoalAt(long setupGoalAt) {
        this.setupGoalAt = setupGoalAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



    /**
     * Leaves every number at 0 and both strings null until they are set or filled by Gson.
     */
    public GoalBean() {

    }

    /**
     * Reads the twelve fields in writeToParcel's order: userId, goalType, goalValue, goalUnit,
     * initGoalValue, initGoalUnit, setupGoalAt, finishGoalAt, finishValue, finishUnit, isUpload,
     * expectedFinishAt.
     */
    protected GoalBean(Parcel in) {
        userId = in.readString();
        goalType = in.readString();
        goalValue = in.readDouble();
        goalUnit = in.readInt();
        initGoalValue = in.readDouble();
        initGoalUnit = in.readInt();
        setupGoalAt = in.readLong();
        finishGoalAt = in.readLong();
        finishValue = in.readDouble();
        finishUnit = in.readInt();
        isUpload = in.readInt();
        // expectedFinishAt is last on both sides, so a new field added at the end of both methods
        // leaves every earlier read unchanged.
        expectedFinishAt = in.readLong();

    }

    public static final Creator<GoalBean> CREATOR = new Creator<GoalBean>() {
        @Override
        public GoalBean createFromParcel(Parcel in) {
            return new GoalBean(in);
        }

        @Override
        public GoalBean[] newArray(int size) {
            return new GoalBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The types alternate (string, string, double, int, double, int, long, long, double, int,
        // int, long), and each write here must line up with the read of the same type at the same
        // position in the constructor.
        dest.writeString(userId);
        dest.writeString(goalType);
        dest.writeDouble(goalValue);
        dest.writeInt(goalUnit);
        dest.writeDouble(initGoalValue);
        dest.writeInt(initGoalUnit);
        dest.writeLong(setupGoalAt);
        dest.writeLong(finishGoalAt);
        dest.writeDouble(finishValue);
        dest.writeInt(finishUnit);
        dest.writeInt(isUpload);
        dest.writeLong(expectedFinishAt);
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null goalType prints as goalType='null' while
        // null and primitive numbers print bare.
        return "GoalBean{" +
                "userId='" + userId + '\'' +
                ", goalType='" + goalType + '\'' +
                ", goalValue=" + goalValue +
                ", goalUnit=" + goalUnit +
                ", initGoalValue=" + initGoalValue +
                ", initGoalUnit=" + initGoalUnit +
                ", setupGoalAt=" + setupGoalAt +
                ", finishGoalAt=" + finishGoalAt +
                ", finishValue=" + finishValue +
                ", finishUnit=" + finishUnit +
                ", isUpload=" + isUpload +
                ", expectedFinishAt=" + expectedFinishAt +
                '}';
    }


}
