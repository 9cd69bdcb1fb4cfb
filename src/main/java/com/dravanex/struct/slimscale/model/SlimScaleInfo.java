/*
 * Holds the capability and version data a scale reports, kept as raw integers, and turns single
 * bits of those integers into features through ConvertUtils.getBit. The division and status fields
 * serve as bit fields. Each isSupport method, the two ratio getters and getWorkMode test one bit
 * of one field and return a boolean, a multiplier or a SlimWorkMode. writeToParcel fixes a field
 * order that the Parcel constructor and readFromParcel must read back in exactly the same
 * sequence.
 */
package com.dravanex.struct.slimscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.slimscale.constant.SlimWorkMode;

/**
 * 秤的信息
 */
public class SlimScaleInfo implements Parcelable {

    /**
     * mcu版本号
     */
    public int scaleVer;
    /**
     * 蓝牙版本号
     */
    public int bleVer;
    /**
     * 精度
     */
    public int scaleDivision;
    /**
     * 体脂秤模式
     */
    public int scaleStatus;
    /**
     * 蓝牙类型
     */
    public int bleType;
    /**
     * 秤单位精度
     */
    public int scaleDivision1;
    /**
     * 秤单位精度
     */
    public int scaleDivision2;
    /**
     * 支持的单位等功能位
     */
    public int scaleDivision3;

    /**
     * 秤功能配置
     */
    public SlimScaleFeatureConfig slimScaleFeatureConfig;

    /**
     * 硬件版本号
     */
    public int hardwareVersion;

    public int getScaleVer() {
        return scaleVer;
    }

    public void setScaleVer(int scaleVer) {
        this.scaleVer = scaleVer;
    }

    public int getBleVer() {
        return bleVer;
    }

    public void setBleVer(int bleVer) {
        this.bleVer = bleVer;
    }

    public int getScaleDivision() {
        return scaleDivision;
    }

    public void setScaleDivision(int scaleDivision) {
        this.scaleDivision = scaleDivision;
    }

    public int getScaleStatus() {
        return scaleStatus;
    }

    public void setScaleStatus(int scaleStatus) {
        this.scaleStatus = scaleStatus;
    }

    public int getBleType() {
        return bleType;
    }

    public void setBleType(int bleType) {
        this.bleType = bleType;
    }

    public int getScaleDivision1() {
        return scaleDivision1;
    }

    public void setScaleDivision1(int scaleDivision1) {
        this.scaleDivision1 = scaleDivision1;
    }

    public int getScaleDivision2() {
        return scaleDivision2;
    }

    public void setScaleDivision2(int scaleDivision2) {
        this.scaleDivision2 = scaleDivision2;
    }

    public int getScaleDivision3() {
        return scaleDivision3;
    }

    public void setScaleDivision3(int scaleDivision3) {
        this.scaleDivision3 = scaleDivision3;
    }

    public SlimScaleFeatureConfig getSlimScaleFeatureConfig() {
        return slimScaleFeatureConfig;
    }

    public void setSlimScaleFeatureConfig(SlimScaleFeatureConfig slimScaleFeatureConfig) {
        this.slimScaleFeatureConfig = slimScaleFeatureConfig;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * Bits 2 to 6 of scaleDivision3 each back one unit check: bit 6 isSupportSt, bit 5
     * isSupportStLb, bit 4 isSupportJin, bit 3 isSupportLb and bit 2 isSupportKg. A unit counts as
     * supported only when getBit returns exactly 1.
     */
    public boolean isSupportSt() {
        return ConvertUtils.getBit(this.scaleDivision3, 6) == 1;
    }

    public boolean isSupportStLb() {
        return ConvertUtils.getBit(this.scaleDivision3, 5) == 1;
    }

    public boolean isSupportJin() {
        return ConvertUtils.getBit(this.scaleDivision3, 4) == 1;
    }

    public boolean isSupportLb() {
        return ConvertUtils.getBit(this.scaleDivision3, 3) == 1;
    }

    public boolean isSupportKg() {
        return ConvertUtils.getBit(this.scaleDivision3, 2) == 1;
    }

    /**
     * 是否支持充电
     */
    public boolean isSupportCharge() {
        // This tests bit 4 of scaleDivision, not scaleDivision3, so this flag sits in a different
        // field from the unit flags.
        return ConvertUtils.getBit(this.scaleDivision, 4) == 1;
    }

    /**
     * 是否支持无访客模式下修改用户信息
     */
    public boolean isSupportUpdateUserInfoWithoutVisit() {
        // Bit 0 of scaleDivision3 shares that field with the unit bits 2 to 6; no method in this
        // class reads bit 1 of it.
        return ConvertUtils.getBit(this.scaleDivision3, 0) == 1;
    }

    /**
     * 是否支持APP 本地离线识别用户
     */
    public boolean isSupportAppIdentifyWeight() {
        // Bit 5 of scaleDivision2 backs this flag; bits 0 and 1 of the same field back
        // isSupportReadScaleUserInfo and getLbPrecision.
        return ConvertUtils.getBit(this.scaleDivision2, 5) == 1;
    }

    /**
     * 是否支持读取 秤内数据
     */
    public boolean isSupportReadScaleUserInfo() {
        return ConvertUtils.getBit(this.scaleDivision2, 0) == 1;
    }

    /**
     * Returns the raw getBit result for bit 1 of scaleDivision2 rather than a boolean, and
     * getLbWeightRatio reads it to pick the lb step.
     */
    public int getLbPrecision() {
        return ConvertUtils.getBit(this.scaleDivision2, 1);
    }

    /**
     * Only a precision of exactly 1 yields 0.1; 0 or any other value yields 0.2. The result is
     * autoboxed from a literal, so it is never null.
     */
    public Double getLbWeightRatio() {
        return this.getLbPrecision() == 1 ? 0.1 : 0.2;
    }

    /**
     * Bit 3 of scaleDivision1 is the only bit this class reads from that field.
     */
    public boolean isSupportSetShowResultSeconds() {
        return ConvertUtils.getBit(this.scaleDivision1, 3) == 1;
    }

    /**
     * Bit 0 of scaleDivision picks the multiplier: a getBit result of 0 gives 0.1, and any other
     * result gives 0.01.
     */
    public double getWeightRatio() {
        return ConvertUtils.getBit(this.scaleDivision, 0) == 0 ? 0.1 : 0.01;
    }

    /**
     * Only bit 1 of scaleStatus is passed on, so SlimWorkMode.createByByte receives the getBit
     * result, not the whole status value.
     */
    public SlimWorkMode getWorkMode() {
        return SlimWorkMode.createByByte(ConvertUtils.getBit(this.scaleStatus, 1));
    }

    /**
     * Leaves every int field at 0 and slimScaleFeatureConfig null until they are set.
     */
    public SlimScaleInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: eight ints, then the feature config, then
     * hardwareVersion. Adding or moving a field needs the same change here, in readFromParcel and
     * in writeToParcel.
     */
    public SlimScaleInfo(Parcel in) {
        this.scaleVer = in.readInt();
        this.bleVer = in.readInt();
        this.scaleDivision = in.readInt();
        this.scaleStatus = in.readInt();
        this.bleType = in.readInt();
        this.scaleDivision1 = in.readInt();
        this.scaleDivision2 = in.readInt();
        this.scaleDivision3 = in.readInt();
        // The class loader of SlimScaleFeatureConfig lets the parcel resolve that class; a null
        // written by writeToParcel comes back as null.
        this.slimScaleFeatureConfig = in.readParcelable(SlimScaleFeatureConfig.class.getClassLoader());
        this.hardwareVersion = in.readInt();
    }

    /**
     * Refills an existing instance in the same sequence as the Parcel constructor, so the two
     * bodies must stay identical.
     */
    public void readFromParcel(Parcel in) {
        this.scaleVer = in.readInt();
        this.bleVer = in.readInt();
        this.scaleDivision = in.readInt();
        this.scaleStatus = in.readInt();
        this.bleType = in.readInt();
        this.scaleDivision1 = in.readInt();
        this.scaleDivision2 = in.readInt();
        this.scaleDivision3 = in.readInt();
        this.slimScaleFeatureConfig = in.readParcelable(SlimScaleFeatureConfig.class.getClassLoader());
        this.hardwareVersion = in.readInt();
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by concatenation; slimScaleFeatureConfig is inserted through its
        // own toString, or as null when unset, and no value is escaped.
        return "{" +
                "\"SlimScaleInfo\": {" +
                "\"scaleVer\":" + scaleVer +
                ", \"bleVer\":" + bleVer +
                ", \"scaleDivision\":" + scaleDivision +
                ", \"scaleStatus\":" + scaleStatus +
                ", \"bleType\":" + bleType +
                ", \"scaleDivision1\":" + scaleDivision1 +
                ", \"scaleDivision2\":" + scaleDivision2 +
                ", \"scaleDivision3\":" + scaleDivision3 +
                ", \"slimScaleFeatureConfig\":" + slimScaleFeatureConfig +
                ", \"hardwareVersion\":" + hardwareVersion +
                "}" +
                "}";
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout that the Parcel constructor and readFromParcel depend on.
        dest.writeInt(this.scaleVer);
        dest.writeInt(this.bleVer);
        dest.writeInt(this.scaleDivision);
        dest.writeInt(this.scaleStatus);
        dest.writeInt(this.bleType);
        dest.writeInt(this.scaleDivision1);
        dest.writeInt(this.scaleDivision2);
        dest.writeInt(this.scaleDivision3);
        // writeParcelable accepts null here, and the matching readParcelable then returns null.
        dest.writeParcelable(this.slimScaleFeatureConfig, flags);
        dest.writeInt(this.hardwareVersion);
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<SlimScaleInfo> CREATOR = new Parcelable.Creator<SlimScaleInfo>() {
        @Override
        public SlimScaleInfo createFromParcel(Parcel source) {
            return new SlimScaleInfo(source);
        }

        @Override
        public SlimScaleInfo[] newArray(int size) {
            return new SlimScaleInfo[size];
        }
    };
}
