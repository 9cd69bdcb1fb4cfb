/*
 * Holds settings for a Bluetooth scale, starting from the defaults set on each field, and moves
 * them between Android components as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel share one field order, with userMode stored as its enum ordinal or as -1 for
 * null. toString renders the same fields as a JSON-style string.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.heightscale.constant.UserMode;

/**
 * 该类用于配置蓝牙秤的一些数据
 */
public class BleScaleConfig implements Parcelable {

    /**
     * 蓝牙秤单位。默认为1,即kg单位.
     */
    private int scaleUnit = 1;
    /**
     * 身高单位。默认为1,即厘米单位.
     */
    private int heightUnit = 1;
    /**
     * 语音播报。默认为-1,即不做处理.
     */
    private int voiceSet = -1;
    /**
     * 设置访客模式。默认为UserMode.NO_CHANGE,即不做处理.
     */
    private UserMode userMode = UserMode.NO_CHANGE;
    /**
     * 蓝牙灯颜色及亮熄，默认为0x10。
     */
    private int lightInterval = 16;
    /**
     * 设置待机时间，默认为0。
     */
    private int standby = 0;
    /**
     * 公司ID. 可为空
     */
    private String companyId;
    public BleScaleConfig() {
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getStandby() {
        return standby;
    }

    public void setStandby(int standby) {
        this.standby = standby;
    }

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getVoiceSet() {
        return voiceSet;
    }

    public void setVoiceSet(int voiceSet) {
        this.voiceSet = voiceSet;
    }

    public UserMode getUserMode() {
        return userMode;
    }

    public void setUserMode(UserMode userMode) {
        this.userMode = userMode;
    }

    public int getLightInterval() {
        return lightInterval;
    }

    public void setLightInterval(int lightInterval) {
        this.lightInterval = lightInterval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance in place and must read in the same order as writeToParcel, so
     * adding a field means changing all three parcel methods together.
     */
    public void readFromParcel(Parcel parcel) {
        this.scaleUnit = parcel.readInt();
        this.heightUnit = parcel.readInt();
        this.voiceSet = parcel.readInt();
        int tmpUserMode = parcel.readInt();
        // Ordinals are positions in UserMode.values(), so reordering or inserting enum constants
        // changes which mode a stored number maps to. A number past the end throws
        // ArrayIndexOutOfBoundsException.
        this.userMode = tmpUserMode == -1 ? null : UserMode.values()[tmpUserMode];
        this.lightInterval = parcel.readInt();
        this.standby = parcel.readInt();
        this.companyId = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.scaleUnit);
        dest.writeInt(this.heightUnit);
        dest.writeInt(this.voiceSet);
        // A null userMode is written as -1 so that readers can restore null; otherwise its ordinal
        // is written.
        dest.writeInt(this.userMode == null ? -1 : this.userMode.ordinal());
        dest.writeInt(this.lightInterval);
        dest.writeInt(this.standby);
        dest.writeString(this.companyId);
    }

    /**
     * Performs the same reads as readFromParcel and is used by CREATOR to build a fresh instance.
     */
    protected BleScaleConfig(Parcel in) {
        this.scaleUnit = in.readInt();
        this.heightUnit = in.readInt();
        this.voiceSet = in.readInt();
        int tmpUserMode = in.readInt();
        this.userMode = tmpUserMode == -1 ? null : UserMode.values()[tmpUserMode];
        this.lightInterval = in.readInt();
        this.standby = in.readInt();
        this.companyId = in.readString();
    }

    public static final Parcelable.Creator<BleScaleConfig> CREATOR = new Parcelable.Creator<BleScaleConfig>() {
        @Override
        public BleScaleConfig createFromParcel(Parcel source) {
            return new BleScaleConfig(source);
        }

        @Override
        public BleScaleConfig[] newArray(int size) {
            return new BleScaleConfig[size];
        }
    };

    /**
     * userMode and companyId are wrapped in quotes, so a null value appears as the quoted text
     * "null" rather than as JSON null.
     */
    @Override
    public String toString() {

        return "{\"BleScaleConfig\": {\"scaleUnit\":" + scaleUnit + ", \"heightUnit\":" + heightUnit + ", \"voiceSet\":"
                + voiceSet + ", \"userMode\": \"" + userMode + "\", \"lightInterval\":" + lightInterval
                + ", \"standby\":" + standby + ", \"companyId\": \"" + companyId + "\"}}";
    }

}
