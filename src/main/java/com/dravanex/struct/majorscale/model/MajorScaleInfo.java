/*
 * Holds the settings and status a weighing device reports, as raw integers plus four enum
 * settings, and turns packed bit fields into typed answers. The status word and the three
 * personality words are stored whole. Each query method pulls one bit out with ConvertUtils.getBit
 * and treats only 1 as set, so setters just store words and nothing is decoded until a query runs.
 * The class is Parcelable: writeToParcel, the Parcel constructor and readFromParcel must use the
 * same field order. Enum fields travel as ordinals, with -1 standing for null.
 */
package com.dravanex.struct.majorscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.majorscale.constant.Language;
import com.dravanex.struct.majorscale.constant.Volume;

/**
 * 体脂秤信息
 */
public class MajorScaleInfo implements Parcelable {

    public int totalUserCount;             //总用户数

    public int registeredUserCount;        //注册用户数

    public int scaleVer;                   //秤的固件版本号

    public int bleVer;                     //蓝牙板固件版本号

    public int bleType;                    //体脂秤芯片类型

    /**
     * Bit flags read by the status queries below, positions 0 to 6. Higher positions are not read
     * by this class.
     */
    public int scaleStatus;                //状态字段：当前秤的状态

    /**
     * Positions 0 to 4 flag the supported weight units (kg, lb, jin, st:lb, st), position 5 picks
     * the kg resolution and position 6 the lb resolution. No other position is read here.
     */
    public int scaleDivision1;             //秤个性参数，第一字段

    /**
     * Position 0 flags app identification of weight, positions 1 to 4 the supported height units,
     * 5 the humidity page and 6 app user selection.
     */
    public int scaleDivision2;             //秤个性参数，第二字段

    public int storageState;               //储存状态

    /**
     * The four enum settings may be null. Parceling stores null as -1 and otherwise the ordinal,
     * so the constant order of each enum must be the same when writing and reading.
     */
    public Language curLanguage;           //当前设置的语言

    public WeightUnit curWeightUnit;       //当前设置的重量单位

    public LengthUnit curLengthUnit;       //当前设置的身高单位

    public Volume curVolume;               //当前设置的音量

    public int algorithmVersion;           //算法版本

    /**
     * Only positions 0 and 1 are read, and it is the last value written to and read from the
     * parcel.
     */
    public int scaleDivision3;             //秤个性参数，第三字段

    public MajorScaleInfo() {

    }

    public double getKgWeightRatio() {
        // A result of 0 selects 0.1; any other value, not just 1, selects 0.01.
        int weightRatio = ConvertUtils.getBit(scaleDivision1, 5);//0=0.1kg；1=0.01kg
        if (weightRatio == 0) {
            return 0.1;
        } else {
            return 0.01;
        }
    }

    /**
     * @return 0.1lb or 0.2lb
     */
    public double getLbWeightRatio() {
        // Only an exact 1 selects 0.1. A 0 or any other value falls through to 0.2.
        int lbPrecision = getLbPrecision();
        if (lbPrecision == 1) {
            return 0.1;
        } else {
            return 0.2;
        }
    }

    public int getLbPrecision() {
        // Bit 6 of scaleDivision1, returned raw. getLbWeightRatio is its only caller in this
        // class.
        return ConvertUtils.getBit(scaleDivision1, 6);//0=0.2lb；1=0.1lb
    }

    public boolean isSupportSt() {
        // The five unit-support queries from here down test scaleDivision1 positions 4, 3, 2, 1
        // and 0 in turn. Each is true only when getBit returns exactly 1.
        int bit = ConvertUtils.getBit(scaleDivision1, 4);
        return bit == 1;
    }

    public boolean isSupportStLb() {
        int bit = ConvertUtils.getBit(scaleDivision1, 3);
        return bit == 1;
    }

    public boolean isSupportJin() {
        int bit = ConvertUtils.getBit(scaleDivision1, 2);
        return bit == 1;
    }

    public boolean isSupportLb() {
        int bit = ConvertUtils.getBit(scaleDivision1, 1);
        return bit == 1;
    }

    public boolean isSupportKg() {
        int bit = ConvertUtils.getBit(scaleDivision1, 0);
        return bit == 1;
    }

    public boolean isInUserSelectPage() {
        // The status queries read scaleStatus positions 0 through 6, one bit each. They reflect
        // whatever word was last stored, so callers must store a new status word to get a current
        // answer.
        int statusInUserSelectBit = ConvertUtils.getBit(scaleStatus, 0);
        return statusInUserSelectBit == 1;
    }

    public boolean isCharging() {
        int statusInChargingBit = ConvertUtils.getBit(scaleStatus, 1);
        return statusInChargingBit == 1;
    }

    public boolean isPasswordEnabled() {
        int statusPasswordEnabledBit = ConvertUtils.getBit(scaleStatus, 2);
        return statusPasswordEnabledBit == 1;
    }

    public boolean isScreening() {
        int statusIsScreeningBit = ConvertUtils.getBit(scaleStatus, 3);
        return statusIsScreeningBit == 1;
    }

    public boolean isInPersonalInfoPage() {
        int statusIsInPersonalInfoPageBit = ConvertUtils.getBit(scaleStatus, 4);
        return statusIsInPersonalInfoPageBit == 1;
    }

    public boolean isInResultPage() {
        int statusIsInResultPageBit = ConvertUtils.getBit(scaleStatus, 5);
        return statusIsInResultPageBit == 1;
    }

    public boolean isTeenagerSwitchOn() {
        int statusIsTeenagerBit = ConvertUtils.getBit(scaleStatus, 6);
        return statusIsTeenagerBit == 1;
    }

    public boolean isSupportHeightUnitCm() {
        // Height-unit queries use scaleDivision2 positions 1 to 4. Position 0 is read by
        // isSupportAppIdentifyWeight further down.
        int bit = ConvertUtils.getBit(scaleDivision2, 1);
        return bit == 1;
    }

    public boolean isSupportHeightUnitFtIn() {
        int bit = ConvertUtils.getBit(scaleDivision2, 2);
        return bit == 1;
    }

    public boolean isSupportHeightUnitFt() {
        int bit = ConvertUtils.getBit(scaleDivision2, 3);
        return bit == 1;
    }

    public boolean isSupportHeightUnitIn() {
        int bit = ConvertUtils.getBit(scaleDivision2, 4);
        return bit == 1;
    }

    public boolean isSupportHumidityPage() {
        int bit = ConvertUtils.getBit(scaleDivision2, 5);
        return bit == 1;
    }

    public boolean isSupportAppSelectUser() {
        int bit = ConvertUtils.getBit(scaleDivision2, 6);
        return bit == 1;
    }

    public boolean isUseNewMeasureProcess() {
        // scaleDivision3 defaults to 0, so this and the next query return false until a word is
        // stored or parceled in.
        int bit = ConvertUtils.getBit(scaleDivision3, 1);
        return bit == 1;
    }

    public boolean isSupportUserSetStandardType() {
        int bit = ConvertUtils.getBit(scaleDivision3, 0);
        return bit == 1;
    }

    //是否支持APP身份识别体重
    public boolean isSupportAppIdentifyWeight() {
        int bit = ConvertUtils.getBit(scaleDivision2, 0);
        return bit == 1;
    }

    //是否为新功能阶段
    public boolean isNewFeature() {
        // Compares only bleVer against a fixed threshold: 13 gives false, 14 and above give true.
        // scaleVer plays no part.
        return bleVer >= 14;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public int getRegisteredUserCount() {
        return registeredUserCount;
    }

    public void setRegisteredUserCount(int registeredUserCount) {
        this.registeredUserCount = registeredUserCount;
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

    public int getBleType() {
        return bleType;
    }

    public void setBleType(int bleType) {
        this.bleType = bleType;
    }

    public int getScaleStatus() {
        return scaleStatus;
    }

    public void setScaleStatus(int scaleStatus) {
        this.scaleStatus = scaleStatus;
    }

    public int getScaleDivision1() {
        return scaleDivision1;
    }

    public void setScaleDivision1(int scaleDivision1) {
        // Storing a new word replaces all the unit and precision flags at once; there is no
        // per-bit setter.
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

    public int getStorageState() {
        return storageState;
    }

    public void setStorageState(int storageState) {
        this.storageState = storageState;
    }

    public Language getCurLanguage() {
        return curLanguage;
    }

    public void setCurLanguage(Language curLanguage) {
        this.curLanguage = curLanguage;
    }

    public WeightUnit getCurWeightUnit() {
        return curWeightUnit;
    }

    public void setCurWeightUnit(WeightUnit curWeightUnit) {
        this.curWeightUnit = curWeightUnit;
    }

    public LengthUnit getCurLengthUnit() {
        return curLengthUnit;
    }

    public void setCurLengthUnit(LengthUnit curLengthUnit) {
        this.curLengthUnit = curLengthUnit;
    }

    public Volume getCurVolume() {
        return curVolume;
    }

    public void setCurVolume(Volume curVolume) {
        this.curVolume = curVolume;
    }

    public int getAlgorithmVersion() {
        return algorithmVersion;
    }

    public void setAlgorithmVersion(int algorithmVersion) {
        this.algorithmVersion = algorithmVersion;
    }

    @Override
    public String toString() {
        // Field dump for logging. Enum settings print through their own toString, and a null one
        // prints as "null".
        return "MajorScaleInfo{" +
                "totalUserCount=" + totalUserCount +
                ", registeredUserCount=" + registeredUserCount +
                ", scaleVer=" + scaleVer +
                ", bleVer=" + bleVer +
                ", bleType=" + bleType +
                ", scaleStatus=" + scaleStatus +
                ", scaleDivision1=" + scaleDivision1 +
                ", scaleDivision2=" + scaleDivision2 +
                ", curLanguage=" + curLanguage +
                ", curWeightUnit=" + curWeightUnit +
                ", curLengthUnit=" + curLengthUnit +
                ", curVolume=" + curVolume +
                ", storageState=" + storageState +
                ", algorithmVersion=" + algorithmVersion +
                '}';
    }

    /**
     * Android rebuilds instances through this creator. createFromParcel delegates to the Parcel
     * constructor, so the read order is defined there.
     */
    public static final Creator<MajorScaleInfo> CREATOR = new Creator<MajorScaleInfo>() {
        @Override
        public MajorScaleInfo createFromParcel(Parcel in) {
            return new MajorScaleInfo(in);
        }

        @Override
        public MajorScaleInfo[] newArray(int size) {
            return new MajorScaleInfo[size];
        }
    };

    public MajorScaleInfo(Parcel in) {
        // Reads in exactly the order writeToParcel writes: nine ints, four enum ordinals, then
        // algorithmVersion and scaleDivision3. An ordinal of -1 restores null. Any other value
        // indexes values(), so an ordinal past the last constant throws
        // ArrayIndexOutOfBoundsException.
        totalUserCount = in.readInt();
        registeredUserCount = in.readInt();
        scaleVer = in.readInt();
        bleVer = in.readInt();
        bleType = in.readInt();
        scaleStatus = in.readInt();
        scaleDivision1 = in.readInt();
        scaleDivision2 = in.readInt();
        storageState = in.readInt();
        int languageOrdinal = in.readInt();
        this.curLanguage = languageOrdinal == -1 ? null : Language.values()[languageOrdinal];
        int weightUnitOrdinal = in.readInt();
        this.curWeightUnit = weightUnitOrdinal == -1 ? null : WeightUnit.values()[weightUnitOrdinal];
        int lengthUnitOrdinal = in.readInt();
        this.curLengthUnit = lengthUnitOrdinal == -1 ? null : LengthUnit.values()[lengthUnitOrdinal];
        int volumeOrdinal = in.readInt();
        this.curVolume = volumeOrdinal == -1 ? null : Volume.values()[volumeOrdinal];
        algorithmVersion = in.readInt();
        scaleDivision3 = in.readInt();
    }

    public void readFromParcel(Parcel in) {
        // Same read sequence as the Parcel constructor, but it overwrites this existing instance.
        // Any change to the field order has to be made here, in the constructor and in
        // writeToParcel.
        totalUserCount = in.readInt();
        registeredUserCount = in.readInt();
        scaleVer = in.readInt();
        bleVer = in.readInt();
        bleType = in.readInt();
        scaleStatus = in.readInt();
        scaleDivision1 = in.readInt();
        scaleDivision2 = in.readInt();
        storageState = in.readInt();
        int languageOrdinal = in.readInt();
        this.curLanguage = languageOrdinal == -1 ? null : Language.values()[languageOrdinal];
        int weightUnitOrdinal = in.readInt();
        this.curWeightUnit = weightUnitOrdinal == -1 ? null : WeightUnit.values()[weightUnitOrdinal];
        int lengthUnitOrdinal = in.readInt();
        this.curLengthUnit = lengthUnitOrdinal == -1 ? null : LengthUnit.values()[lengthUnitOrdinal];
        int volumeOrdinal = in.readInt();
        this.curVolume = volumeOrdinal == -1 ? null : Volume.values()[volumeOrdinal];
        algorithmVersion = in.readInt();
        scaleDivision3 = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ints only, and flags is not used. For example, a null curVolume is written as -1
        // in the thirteenth slot (nine ints, then language, weight unit, length unit, volume) and
        // is read back as null.
        dest.writeInt(this.totalUserCount);
        dest.writeInt(this.registeredUserCount);
        dest.writeInt(this.scaleVer);
        dest.writeInt(this.bleVer);
        dest.writeInt(this.bleType);
        dest.writeInt(this.scaleStatus);
        dest.writeInt(this.scaleDivision1);
        dest.writeInt(this.scaleDivision2);
        dest.writeInt(this.storageState);
        dest.writeInt(this.curLanguage == null ? -1 : this.curLanguage.ordinal());
        dest.writeInt(this.curWeightUnit == null ? -1 : this.curWeightUnit.ordinal());
        dest.writeInt(this.curLengthUnit == null ? -1 : this.curLengthUnit.ordinal());
        dest.writeInt(this.curVolume == null ? -1 : this.curVolume.ordinal());
        dest.writeInt(this.algorithmVersion);
        dest.writeInt(this.scaleDivision3);
    }

}
