/*
 * Models one drink record as Gson reads it from the server and exposes it through MeasureRecord,
 * so it can sit in the same record lists as measurements. The server gives the time in seconds and
 * the ids as strings, so the interface methods convert on each call: timestamps are scaled to
 * milliseconds, and ids are parsed to or formatted from long. Records also travel between
 * components as Parcelables, written and read field by field in one fixed order.
 */
package com.torravel.foreign.water.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import measure.core.data.record.model.MeasureRecord;

import java.util.Date;

/**
 * 饮水记录数据
 */

public class WaterTypeBean implements Parcelable, MeasureRecord {

    //    饮品字符串id
    @SerializedName("drink_water_id")
    private String drinkWaterId;

    //    用户字符串id
    @SerializedName("user_id")
    private String userId;

    //    精度为秒的时间戳
    @SerializedName("time_stamp")
    private long timeStamp;

    //    饮水量
    @SerializedName("water_weight")
    private double waterWeight;

    //    饮水单位
    @SerializedName("water_unit")
    private int waterUnit;

    //    杯子类型
    @SerializedName("cup_type")
    private int cupType;

    //    达到目标标志
    @SerializedName("reach_goal_flag")
    private int reachGoalFlag;

    //    自己记录的类型
    private int type;

    //    距离达到目标还需要饮用水量的描述
    private String goalProgressDesc;


    /**
     * Gson uses this no-argument constructor when it is present; the fields are filled in
     * afterwards.
     */
    public WaterTypeBean() {
    }

    public int getCupType() {
        return cupType;
    }


    public void setGoalProgressDesc(String goalProgressDesc) {
        this.goalProgressDesc = goalProgressDesc;
    }

    public String getDrinkWaterId() {
        return drinkWaterId;
    }

    public String getGoalProgressDesc() {
        return goalProgressDesc;
    }

    public int getReachGoalFlag() {
        return reachGoalFlag;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getType() {
        return type;
    }

    public double getWaterWeight() {
        return waterWeight;
    }

    public int getWaterUnit() {
        return waterUnit;
    }

    public void setCupType(int cupType) {
        this.cupType = cupType;
    }


    public void setDrinkWaterId(String drinkWaterId) {
        this.drinkWaterId = drinkWaterId;
    }

    public void setReachGoalFlag(int reachGoalFlag) {
        this.reachGoalFlag = reachGoalFlag;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWaterUnit(int waterUnit) {
        this.waterUnit = waterUnit;
    }

    public void setWaterWeight(double waterWeight) {
        this.waterWeight = waterWeight;
    }

    @Override
    @NonNull
    public Date getDate() {
        // timeStamp is in seconds, so a value of 90 gives a Date 90000 ms after the epoch.
        return new Date(timeStamp * 1000);
    }

    @Override
    public long getMeasureTimeStamp() {
        // Uses the same seconds-to-milliseconds scaling as getDate, so the sort in compareTo also
        // works in milliseconds.
        return timeStamp * 1000;
    }

    @NonNull
    @Override
    public String getScaleName() {
        return null;
    }

    @Override
    public void setScaleName(@NonNull String scaleName) {

    }

    @NonNull
    @Override
    public String getInternalModel() {
        return null;
    }

    @Override
    public void setInternalModel(@NonNull String internalModel) {

    }

    @Override
    public boolean isHistorySelected() {
        return false;
    }

    @Override
    public void setHistorySelected(boolean historySelected) {

    }

    @Override
    public long getServerId() {
        // Parses the string id, so "42" gives 42; a null or non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(drinkWaterId);
    }

    @Override
    public void setServerId(long id) {
        // Stored as a decimal string, so setServerId(42) followed by getServerId returns 42 again.
        this.drinkWaterId = String.valueOf(id);
    }

    @Override
    public long getUserId() {
        // The string user id is parsed the same way and throws on a null or non-numeric value.
        return Long.parseLong(userId);
    }

    @Override
    public void setUserId(long id) {
        // This long overload and the String setter both write the same userId field.
        this.userId = String.valueOf(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine values are written in a fixed order that the Parcel constructor reads back one for
        // one; a new field must be read at the same position there, or every later value is
        // misread.
        dest.writeString(this.drinkWaterId);
        dest.writeString(this.userId);
        dest.writeLong(this.timeStamp);
        dest.writeDouble(this.waterWeight);
        dest.writeInt(this.waterUnit);
        dest.writeInt(this.cupType);
        dest.writeInt(this.reachGoalFlag);
        dest.writeInt(this.type);
        dest.writeString(this.goalProgressDesc);
    }

    protected WaterTypeBean(Parcel in) {
        this.drinkWaterId = in.readString();
        this.userId = in.readString();
        this.timeStamp = in.readLong();
        this.waterWeight = in.readDouble();
        this.waterUnit = in.readInt();
        this.cupType = in.readInt();
        this.reachGoalFlag = in.readInt();
        this.type = in.readInt();
        this.goalProgressDesc = in.readString();
    }

    /**
     * The framework finds this static field by name and rebuilds each record through the Parcel
     * constructor.
     */
    public static final Creator<WaterTypeBean> CREATOR = new Creator<WaterTypeBean>() {
        @Override
        public WaterTypeBean createFromParcel(Parcel source) {
            return new WaterTypeBean(source);
        }

        @Override
        public WaterTypeBean[] newArray(int size) {
            return new WaterTypeBean[size];
        }
    };

    @Override
    public int compareTo(@NonNull MeasureRecord o) {
        if (!(o instanceof WaterTypeBean)) {
            // A record of any other MeasureRecord type counts as equal to this one instead of
            // being compared by time.
            return 0;
        }
        // Orders newest first: a later timestamp returns -1, equal timestamps 0.
        return Long.compare(o.getMeasureTimeStamp(), this.getMeasureTimeStamp());
    }
}
