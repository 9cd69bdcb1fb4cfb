/*
 * Holds one snapshot of a massager's running state: four enum settings plus rmp, temperature,
 * remaining and total seconds, and battery percent. It carries this state across Android
 * components as a Parcelable. Each enum is written as its ordinal, with -1 standing for null, and
 * the five ints follow in a fixed order. writeToParcel, the Parcel constructor behind CREATOR and
 * readFromParcel all share this layout, so a change to one must be made in all three.
 */
package com.dravanex.neckmassager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.neckmassager.constant.GearMode;
import com.dravanex.neckmassager.constant.HeatMode;
import com.dravanex.neckmassager.constant.WorkMode;
import com.dravanex.neckmassager.constant.WorkState;

public class NeckMassagerStatus implements Parcelable {
    /**
     * 工作模式
     */
    private WorkMode workMode;
    /**
     * 工作状态
     */
    private WorkState workState;
    /**
     * 档位
     */
    private GearMode gearMode;
    /**
     * 加热模式
     */
    private HeatMode heatMode;
    /**
     * 转速
     */
    private int rmp;
    /**
     * 设置到的当前温度
     */
    private int temperature;
    /**
     * 剩余工作时间 单位：秒
     */
    private int laveSeconds;
    /**
     * 总工作时间
     */
    private int totalSeconds;
    /**
     * 电池百分比
     */
    private int batteryPercent;

    public NeckMassagerStatus() {
    }

    @Override
    public int describeContents() {
        // The layout holds no file descriptors, so describeContents reports 0.
        return 0;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public GearMode getGearMode() {
        return gearMode;
    }

    public HeatMode getHeatMode() {
        return heatMode;
    }

    public int getLaveSeconds() {
        return laveSeconds;
    }

    public int getRmp() {
        return rmp;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public WorkMode getWorkMode() {
        return workMode;
    }

    public WorkState getWorkState() {
        return workState;
    }

    public void readFromParcel(Parcel in) {
        int tmpWorkMode = in.readInt();
        // A value of -1 restores null. Any other value indexes values(), so the writer and the
        // reader must see the same constant order in WorkMode, and likewise for the three enums
        // below. A value outside the range of values() throws ArrayIndexOutOfBoundsException.
        this.workMode = tmpWorkMode == -1 ? null : WorkMode.values()[tmpWorkMode];
        int tmpWorkState = in.readInt();
        this.workState = tmpWorkState == -1 ? null : WorkState.values()[tmpWorkState];
        int tmpGearMode = in.readInt();
        this.gearMode = tmpGearMode == -1 ? null : GearMode.values()[tmpGearMode];
        int tmpHeatMode = in.readInt();
        this.heatMode = tmpHeatMode == -1 ? null : HeatMode.values()[tmpHeatMode];
        // The five ints are read in exactly the order that writeToParcel writes them.
        this.rmp = in.readInt();
        this.temperature = in.readInt();
        this.laveSeconds = in.readInt();
        this.totalSeconds = in.readInt();
        this.batteryPercent = in.readInt();
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public void setGearMode(GearMode gearMode) {
        this.gearMode = gearMode;
    }

    public void setHeatMode(HeatMode heatMode) {
        this.heatMode = heatMode;
    }

    public void setLaveSeconds(int laveSeconds) {
        this.laveSeconds = laveSeconds;
    }

    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public void setWorkMode(WorkMode workMode) {
        this.workMode = workMode;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    @Override
    public String toString() {
        return "NeckMassagerStatus{" +
                "workMode=" + workMode +
                ", workState=" + workState +
                ", gearMode=" + gearMode +
                ", heatMode=" + heatMode +
                ", rmp=" + rmp +
                ", temperature=" + temperature +
                ", laveSeconds=" + laveSeconds +
                ", totalSeconds=" + totalSeconds +
                ", batteryPercent=" + batteryPercent +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null workMode writes -1, and the reader turns that back into null. A constant declared
        // third writes 2 and is read back as values()[2]. The four enum slots come before the five
        // ints.
        dest.writeInt(this.workMode == null ? -1 : this.workMode.ordinal());
        dest.writeInt(this.workState == null ? -1 : this.workState.ordinal());
        dest.writeInt(this.gearMode == null ? -1 : this.gearMode.ordinal());
        dest.writeInt(this.heatMode == null ? -1 : this.heatMode.ordinal());
        dest.writeInt(this.rmp);
        dest.writeInt(this.temperature);
        dest.writeInt(this.laveSeconds);
        dest.writeInt(this.totalSeconds);
        dest.writeInt(this.batteryPercent);
    }

    protected NeckMassagerStatus(Parcel in) {
        // Performs the same decoding as readFromParcel; the two must stay in step with
        // writeToParcel.
        int tmpWorkMode = in.readInt();
        this.workMode = tmpWorkMode == -1 ? null : WorkMode.values()[tmpWorkMode];
        int tmpWorkState = in.readInt();
        this.workState = tmpWorkState == -1 ? null : WorkState.values()[tmpWorkState];
        int tmpGearMode = in.readInt();
        this.gearMode = tmpGearMode == -1 ? null : GearMode.values()[tmpGearMode];
        int tmpHeatMode = in.readInt();
        this.heatMode = tmpHeatMode == -1 ? null : HeatMode.values()[tmpHeatMode];
        this.rmp = in.readInt();
        this.temperature = in.readInt();
        this.laveSeconds = in.readInt();
        this.totalSeconds = in.readInt();
        this.batteryPercent = in.readInt();
    }

    /**
     * Used by the Parcelable framework to rebuild instances from the protected Parcel constructor.
     */
    public static final Creator<NeckMassagerStatus> CREATOR = new Creator<NeckMassagerStatus>() {
        @Override
        public NeckMassagerStatus createFromParcel(Parcel source) {
            return new NeckMassagerStatus(source);
        }

        @Override
        public NeckMassagerStatus[] newArray(int size) {
            return new NeckMassagerStatus[size];
        }
    };
}
