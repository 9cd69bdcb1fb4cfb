/*
 * Holds a status report from the gun: battery, modes, photo flag, total and remaining time in 10
 * ms units, speed, head rotation state, power level, backlight mode, progress cells and work mode.
 * It passes this report across Android components as a Parcelable. writeToParcel flattens it into
 * thirteen ints, storing each enum by ordinal and a null enum as -1. readFromParcel reads the same
 * thirteen ints back in the same order. The CREATOR and the protected Parcel constructor both
 * delegate to readFromParcel, so these two methods alone define the parcel layout, and toString
 * prints a JSON-shaped string for logging.
 */
package com.dravanex.fascialgun.model.tsz;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.fascialgun.constant.tsz.LcdMode;
import com.dravanex.fascialgun.constant.tsz.PowerLevel;
import com.dravanex.fascialgun.constant.tsz.RmpMode;
import com.dravanex.fascialgun.constant.tsz.RotationState;

@SuppressWarnings("SpellCheckingInspection")
public class FascialGunStatus implements Parcelable {

    /**
     * createFromParcel builds a fresh object from the parcel's current position; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<FascialGunStatus> CREATOR = new Creator<FascialGunStatus>() {
        @Override
        public FascialGunStatus createFromParcel(Parcel in) {
            return new FascialGunStatus(in);
        }

        @Override
        public FascialGunStatus[] newArray(int size) {
            return new FascialGunStatus[size];
        }
    };

    public FascialGunStatus() {
    }

    /**
     * Expects the parcel to sit at data written by writeToParcel; any other layout misassigns
     * every field that follows.
     */
    protected FascialGunStatus(Parcel in) {
        readFromParcel(in);
    }

    /**
     * 电池电量百分比
     */
    private int batteryPercent;
    /**
     * 基础模式
     */
    private int baseMode;
    /**
     * 子模式
     */
    private int subMode;
    /**
     * 拍照
     */
    private int photo;
    /**
     * 全程需要多少时间—单位：10mS
     */
    private int totalTenMillisecond;
    /**
     * 剩余时间—单位：10mS
     */
    private int remainTenMillisecond;
    /**
     * 转速
     */
    private int rmp;
    /**
     * 枪头状态
     */
    private RotationState rotationState;
    /**
     * 功率等级
     */
    private PowerLevel powerLevel;
    /**
     * LCD背光状态
     */
    private LcdMode lcdMode;
    /**
     * 进度系统需要绘制的格子总数
     */
    private int totalLed;
    /**
     * 进度系统当前需要播放的格子数量
     */
    private int curLed;
    /**
     * 工作模式
     */
    private RmpMode rmpMode;

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public int getBaseMode() {
        return baseMode;
    }

    public void setBaseMode(int baseMode) {
        this.baseMode = baseMode;
    }

    public int getSubMode() {
        return subMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public int getTotalTenMillisecond() {
        return totalTenMillisecond;
    }

    public void setTotalTenMillisecond(int totalTenMillisecond) {
        this.totalTenMillisecond = totalTenMillisecond;
    }

    public int getRemainTenMillisecond() {
        return remainTenMillisecond;
    }

    public void setRemainTenMillisecond(int remainTenMillisecond) {
        this.remainTenMillisecond = remainTenMillisecond;
    }

    public int getRmp() {
        return rmp;
    }

    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    public RotationState getRotationState() {
        return rotationState;
    }

    public void setRotationState(RotationState rotationState) {
        this.rotationState = rotationState;
    }

    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(PowerLevel powerLevel) {
        this.powerLevel = powerLevel;
    }

    public LcdMode getLcdMode() {
        return lcdMode;
    }

    public void setLcdMode(LcdMode lcdMode) {
        this.lcdMode = lcdMode;
    }

    public int getTotalLed() {
        return totalLed;
    }

    public void setTotalLed(int totalLed) {
        this.totalLed = totalLed;
    }

    public int getCurLed() {
        return curLed;
    }

    public void setCurLed(int curLed) {
        this.curLed = curLed;
    }

    public RmpMode getRmpMode() {
        return rmpMode;
    }

    public void setRmpMode(RmpMode rmpMode) {
        this.rmpMode = rmpMode;
    }


    @Override
    public String toString() {
        // Enum values are wrapped in quotes and printed via their toString, so a null enum shows
        // as "null" in quotes while int fields are unquoted.
        return "{\"FascialGunStatus\": {\"batteryPercent\":" + batteryPercent +
                ", \"baseMode\":" + baseMode +
                ", \"subMode\":" + subMode +
                ", \"photo\":" + photo +
                ", \"totalTenMillisecond\":" + totalTenMillisecond +
                ", \"remainTenMillisecond\":" + remainTenMillisecond +
                ", \"rmp\":" + rmp +
                ", \"rotationState\": \"" + rotationState +
                "\", \"powerLevel\": \"" + powerLevel +
                "\", \"lcdMode\": \"" + lcdMode +
                "\", \"totalLed\":" + totalLed +
                ", \"curLed\":" + curLed +
                ", \"rmpMode\": \"" + rmpMode + "\"}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout: readFromParcel must read these thirteen ints in
        // exactly this order, so adding or moving a field means changing both methods together.
        dest.writeInt(batteryPercent);
        dest.writeInt(baseMode);
        dest.writeInt(subMode);
        dest.writeInt(photo);
        dest.writeInt(totalTenMillisecond);
        dest.writeInt(remainTenMillisecond);
        dest.writeInt(rmp);
        // -1 stands for null because an enum ordinal is never negative; for example a null
        // rotationState is written as -1 and read back as null, while its third constant is
        // written as 2.
        dest.writeInt(rotationState == null ? -1 : rotationState.ordinal());
        dest.writeInt(powerLevel == null ? -1 : powerLevel.ordinal());
        dest.writeInt(lcdMode == null ? -1 : lcdMode.ordinal());
        dest.writeInt(totalLed);
        dest.writeInt(curLed);
        dest.writeInt(rmpMode == null ? -1 : rmpMode.ordinal());
    }

    /**
     * Overwrites every field, so an existing instance can be reused; reading advances the parcel
     * by thirteen ints.
     */
    public void readFromParcel(Parcel source) {
        batteryPercent = source.readInt();
        baseMode = source.readInt();
        subMode = source.readInt();
        photo = source.readInt();
        totalTenMillisecond = source.readInt();
        remainTenMillisecond = source.readInt();
        rmp = source.readInt();
        int rotationStateOrdinal = source.readInt();
        // The ordinal is turned back into a constant by indexing values(), which follows the
        // enum's declaration order, so writer and reader must share the same enum definition; an
        // ordinal outside the array throws ArrayIndexOutOfBoundsException.
        rotationState = rotationStateOrdinal == -1 ? null : RotationState.values()[rotationStateOrdinal];
        int powerLevelOrdinal = source.readInt();
        powerLevel = powerLevelOrdinal == -1 ? null : PowerLevel.values()[powerLevelOrdinal];
        int lcdModeOrdinal = source.readInt();
        lcdMode = lcdModeOrdinal == -1 ? null : LcdMode.values()[lcdModeOrdinal];
        totalLed = source.readInt();
        curLed = source.readInt();
        int rmpModeOrdinal = source.readInt();
        // Same -1 to null mapping as the other three enum fields; rmpMode is the last int in the
        // layout, matching the final write.
        rmpMode = rmpModeOrdinal == -1 ? null : RmpMode.values()[rmpModeOrdinal];
    }
}
