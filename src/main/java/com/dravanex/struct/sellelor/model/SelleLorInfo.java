/*
 * Holds the raw device information as plain int fields and derives capability flags, unit support
 * and weight precision by testing single bits of scaleDivision, scaleDivision2, scaleDivision3 and
 * the nullable scaleDivision4 through ConvertUtils. Each derived method reads the fields at call
 * time, so its result follows whatever was last set or unparcelled, and nothing is cached. The
 * Parcelable part writes and reads the ten fields in one fixed order, carrying scaleDivision4 as a
 * nullable value so that null survives the round trip.
 */
package com.dravanex.struct.sellelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.Objects;

/**
 * @description : 设备信息
 */
public class SelleLorInfo implements Parcelable {
    /**
     * 设备类型
     */
    public int deviceType;
    /**
     * 版本
     */
    public int scaleVer;
    /**
     * 蓝牙协议版本
     */
    public int bleVer;
    /**
     * 功能协议
     */
    public int scaleDivision;
    /**
     * 蓝牙类型
     */
    public int bleType;
    /**
     * 功能协议1
     */
    public int scaleDivision1;
    /**
     * 功能协议2
     */
    public int scaleDivision2;
    /**
     * 功能协议3
     */
    public int scaleDivision3;
    /**
     * 功能协议4
     */
    public Integer scaleDivision4;
    /**
     * 硬件版本
     */
    public int hardwareVersion;

    /**
     * 是否开启检测哪节被拿走
     */
    public boolean isSupportHallDetection() {
        // Objects.equals treats a null result from getBitOrNull as false, so the feature counts as
        // unsupported whenever no bit value is available instead of throwing.
        return Objects.equals(ConvertUtils.getBitOrNull(scaleDivision4, 4), 1);
    }

    /**
     * 是否上传待机电压
     */
    public boolean isSupportUploadVoltage() {
        return Objects.equals(ConvertUtils.getBitOrNull(scaleDivision4, 1), 1);
    }

    /**
     * 是否支持动态包
     */
    public boolean isSupportDynamicPackage() {
        return Objects.equals(ConvertUtils.getBitOrNull(scaleDivision4, 5), 1);
    }

    /**
     * 获取电池元数量
     */
    public Integer getBatteryCellNum() {
        // Checked before any getBit call so getBit is never handed a null scaleDivision4; null
        // here means the cell count is unknown.
        if (scaleDivision4 == null) {
            return null;
        }
        int bitTwo = ConvertUtils.getBit(scaleDivision4, 2);
        int bitThree = ConvertUtils.getBit(scaleDivision4, 3);
        // Bits 3 and 2 form a two-bit count: 11 gives 4, 10 gives 3, 01 gives 2; for example
        // scaleDivision4 = 0b1000 has bit 3 set and bit 2 clear, so 3 is returned.
        if (bitThree == 1 && bitTwo == 1) {
            return 4;
        } else if (bitThree == 1 && bitTwo == 0) {
            return 3;
        } else if (bitThree == 0 && bitTwo == 1) {
            return 2;
        }
        // Both bits clear (pattern 00) carries no cell count and returns null, the same result as
        // an absent scaleDivision4.
        return null;
    }

    /**
     * 获取体重的kg精度
     * 例如，数据为45.35kg, 动态划分精度：精确到0.1kg时，显示45.3kg; 精确到0.01kg时，显示45.35kg
     *
     * @return 精确到0.1kg时返回0.1; 精确到0.01kg返回0.01
     */
    public double getKgWeightRatio() {
        // Bit 0 of scaleDivision selects the kg step: 0 gives 0.1 and 1 gives 0.01; for example
        // scaleDivision = 5 (binary 101) has bit 0 set, so the ratio is 0.01.
        int bit = ConvertUtils.getBit(scaleDivision, 0);
        return bit == 0 ? 0.1 : 0.01;
    }

    /**
     * @return 精确到0.1lb时返回1; 精确到0.2lb时返回0
     */
    public int getLbPrecision() {
        // Raw bit 1 of scaleDivision2, also used by getLbWeightRatio; the encoding runs opposite
        // to the step size, with 1 meaning the finer 0.1 lb step.
        return ConvertUtils.getBit(scaleDivision2, 1);
    }

    /**
     * 获取体重的lb精度
     * 例如，数据为45.35lb, 动态划分精度：精确到0.1lb时，显示45.3lb; 精确到0.2lb时，显示45.4lb
     *
     * @return 精确到0.1lb时返回0.1; 精确到0.2lb返回0.2
     */
    public double getLbWeightRatio() {
        int bit = getLbPrecision();
        // Any value other than 1 falls to 0.2; for example scaleDivision2 = 2 (bit 1 set) gives
        // 0.1, while scaleDivision2 = 0 gives 0.2.
        return bit == 1 ? 0.1 : 0.2;
    }

    /**
     * Leaves every int field at 0, so on a fresh instance isSupportKg and isSupportLb return true
     * and the kg step is 0.1.
     */
    public SelleLorInfo() {

    }

    /**
     * 称类型1
     */
    public boolean isSupportKg() {
        // Bit 1 of scaleDivision3 chooses the encoding for all five unit checks. When it is clear,
        // kg and lb are always reported and the st-type units come from bits 1 and 2 of
        // scaleDivision; when it is set, each unit has its own bit in scaleDivision3 (2 kg, 3 lb,
        // 4 jin, 5 st:lb, 6 st).
        if (ConvertUtils.getBit(scaleDivision3, 1) == 0) {
            return true;
        }
        return ConvertUtils.getBit(scaleDivision3, 2) == 1;
    }

    /**
     * 称类型2
     */
    public boolean isSupportLb() {
        if (ConvertUtils.getBit(scaleDivision3, 1) == 0) {
            return true;
        }
        return ConvertUtils.getBit(scaleDivision3, 3) == 1;
    }

    /**
     * 称类型3
     */
    public boolean isSupportSt() {
        if (ConvertUtils.getBit(scaleDivision3, 1) == 0) {
            // The legacy rule needs both scaleDivision bits 1 and 2; for example scaleDivision =
            // 0b010 gives false here while isSupportJin returns true.
            return (ConvertUtils.getBit(scaleDivision, 1) == 1) && (ConvertUtils.getBit(scaleDivision, 2) == 1);
        }
        return ConvertUtils.getBit(scaleDivision3, 6) == 1;
    }

    /**
     * 称类型4
     */
    public boolean isSupportStLb() {
        if (ConvertUtils.getBit(scaleDivision3, 1) == 0) {
            // Only bit 2 of scaleDivision matters in the legacy encoding, so a device with bits 1
            // and 2 both set reports st:lb as well as st.
            return (ConvertUtils.getBit(scaleDivision, 2) == 1);
        }
        return ConvertUtils.getBit(scaleDivision3, 5) == 1;
    }

    /**
     * 称类型组合1
     */
    public boolean isSupportJin() {
        if (ConvertUtils.getBit(scaleDivision3, 1) == 0) {
            // Either legacy bit is enough here, unlike isSupportSt, which needs both of them.
            return (ConvertUtils.getBit(scaleDivision, 1) == 1) || (ConvertUtils.getBit(scaleDivision, 2) == 1);
        }
        return ConvertUtils.getBit(scaleDivision3, 4) == 1;
    }

    /**
     * 是否支持展示体脂率
     */
    public boolean isSupportMeasureFatControl() {
        // Bits 4, 5 and 7 of scaleDivision2 are separate flags, independent of bit 1, which sets
        // the lb precision.
        return ConvertUtils.getBit(scaleDivision2, 4) == 1;
    }

    /**
     * 是否支持根据阻抗重算体脂
     */
    public boolean isSupportOverwriteResistance() {
        return ConvertUtils.getBit(scaleDivision2, 7) == 1;
    }

    /**
     * 是否满足app查询用户信息时，无需先获取可访问的id
     */
    public boolean isSupportUpdateUserInfoWithoutVisit() {
        // Bit 0 of scaleDivision3 is a plain flag and does not depend on the bit 1 encoding switch
        // used by the unit checks.
        return ConvertUtils.getBit(scaleDivision3, 0) == 1;
    }

    /**
     * 是否存储数据中包含了用户数据
     */
    public boolean isStorageDataHasScaleUserInfo() {
        return ConvertUtils.getBit(scaleDivision3, 7) == 1;
    }

    /**
     * 是否允许app端定时标记体重为体重秤
     */
    public boolean isSupportAppIdentifyWeight() {
        return ConvertUtils.getBit(scaleDivision2, 5) == 1;
    }

    /**
     * 是否是充电秤
     */
    public boolean isSupportCharge() {
        // Bits 4 and 5 of scaleDivision are plain flags, while bits 0 to 2 of the same field carry
        // kg precision and legacy unit support.
        return ConvertUtils.getBit(scaleDivision, 4) == 1;
    }

    /**
     * 是否支持心率
     */
    public boolean isSupportHeart() {
        return ConvertUtils.getBit(scaleDivision, 5) == 1;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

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

    public Integer getScaleDivision4() {
        return scaleDivision4;
    }

    public void setScaleDivision4(Integer scaleDivision4) {
        this.scaleDivision4 = scaleDivision4;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public String toString() {
        // Builds JSON-like text by concatenation; a null scaleDivision4 prints as the bare token
        // null.
        return "{\"SelleLorInfo\": {" +
                "\"deviceType\":" + deviceType +
                ", \"scaleVer\":" + scaleVer +
                ", \"bleVer\":" + bleVer +
                ", \"scaleDivision\":" + scaleDivision +
                ", \"bleType\":" + bleType +
                ", \"scaleDivision1\":" + scaleDivision1 +
                ", \"scaleDivision2\":" + scaleDivision2 +
                ", \"scaleDivision3\":" + scaleDivision3 +
                ", \"scaleDivision4\":" + scaleDivision4 +
                ", \"hardwareVersion\":" + hardwareVersion +
                "}}";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: readFromParcel and the Parcel constructor read the
        // same ten fields in exactly this sequence, so any new field must be added at the same
        // position in all three.
        dest.writeInt(this.deviceType);
        dest.writeInt(this.scaleVer);
        dest.writeInt(this.bleVer);
        dest.writeInt(this.scaleDivision);
        dest.writeInt(this.bleType);
        dest.writeInt(this.scaleDivision1);
        dest.writeInt(this.scaleDivision2);
        dest.writeInt(this.scaleDivision3);
        // writeValue records the value's type, which lets null be stored; writeInt would need
        // unboxing and would throw on null.
        dest.writeValue(this.scaleDivision4);
        dest.writeInt(this.hardwareVersion);
    }

    public void readFromParcel(Parcel source) {
        // Refills an existing instance, consuming the fields in the same order writeToParcel wrote
        // them.
        this.deviceType = source.readInt();
        this.scaleVer = source.readInt();
        this.bleVer = source.readInt();
        this.scaleDivision = source.readInt();
        this.bleType = source.readInt();
        this.scaleDivision1 = source.readInt();
        this.scaleDivision2 = source.readInt();
        this.scaleDivision3 = source.readInt();
        // readValue is given the Integer class loader, and the cast yields null when null was
        // written.
        this.scaleDivision4 = (Integer) source.readValue(Integer.class.getClassLoader());
        this.hardwareVersion = source.readInt();
    }

    /**
     * Used by CREATOR; it repeats readFromParcel's sequence, so the two must change together.
     */
    public SelleLorInfo(Parcel in) {
        this.deviceType = in.readInt();
        this.scaleVer = in.readInt();
        this.bleVer = in.readInt();
        this.scaleDivision = in.readInt();
        this.bleType = in.readInt();
        this.scaleDivision1 = in.readInt();
        this.scaleDivision2 = in.readInt();
        this.scaleDivision3 = in.readInt();
        this.scaleDivision4 = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hardwareVersion = in.readInt();
    }

    /**
     * Static field that Android's Parcelable machinery uses to create single instances and arrays
     * of this type.
     */
    public static final Creator<SelleLorInfo> CREATOR = new Creator<SelleLorInfo>() {
        @Override
        public SelleLorInfo createFromParcel(Parcel source) {
            return new SelleLorInfo(source);
        }

        @Override
        public SelleLorInfo[] newArray(int size) {
            return new SelleLorInfo[size];
        }
    };
}
