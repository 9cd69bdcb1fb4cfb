/*
 * Holds what the device reports about itself and is Parcelable, so it can travel as a broadcast
 * extra. Two packed integers carry most of the state. deviceInfo holds capability bits and the
 * grading standard, and deviceStatus holds charging, unit, language and sound level. The getNow
 * and isSupport methods pull those bits apart, and each falls back to a default value when the
 * field holds a code it does not recognise. The Parcel constructor, readFromParcel and
 * writeToParcel all move the same nine fields in the same order, and any change to one has to be
 * made in all three.
 */
package com.dravanex.turgoscope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.turgoscope.constant.BloodPressureStandard;
import com.dravanex.turgoscope.constant.Language;
import com.dravanex.turgoscope.constant.PressureUnit;
import com.dravanex.turgoscope.constant.SoundLevel;
import com.dravanex.turgoscope.util.ConvertUtils;

/**
 * <p>
 * 描述：血压设备对象
 * <p>
 *
 */

public class TurgoScopeDevice implements Parcelable {
    private String mac;
    private String bluetoothName;
    private String internalModel; // 设备所属型号，内部参数，用于对设备进行分类
    private int protVer; //协议版本号
    private int hemVer; //硬件版本号
    private int bleVer; //蓝牙芯片固件版本号
    private int storageDataCount; //存储了多少数据
    /**
     * Bit 0 clear means a charging model, bit 1 set means the language can be changed, and the
     * bits from 3 up hold the grading standard.
     */
    private int deviceInfo; //设备配置信息（电池类型，是否支持切换语言，血压标准）
    /**
     * Bit 0 is charging, bit 1 is the unit, bits 2 and 3 are the language and the high four bits
     * are the sound level.
     */
    private int deviceStatus; //设备状态（充电状态，单位，语言，声音等级）

    public TurgoScopeDevice() {
    }

    /**
     * The read order must match writeToParcel exactly, because Parcel values have no names and a
     * swap would silently put values into the wrong fields.
     */
    protected TurgoScopeDevice(Parcel in) {
        mac = in.readString();
        bluetoothName = in.readString();
        internalModel = in.readString();
        protVer = in.readInt();
        hemVer = in.readInt();
        bleVer = in.readInt();
        storageDataCount = in.readInt();
        deviceInfo = in.readInt();
        deviceStatus = in.readInt();
    }

    /**
     * Android's unmarshalling looks this field up to rebuild instances from a Parcel, for example
     * when a receiver reads the device extra.
     */
    public static final Creator<TurgoScopeDevice> CREATOR = new Creator<TurgoScopeDevice>() {
        @Override
        public TurgoScopeDevice createFromParcel(Parcel in) {
            return new TurgoScopeDevice(in);
        }

        @Override
        public TurgoScopeDevice[] newArray(int size) {
            return new TurgoScopeDevice[size];
        }
    };

    public int getBleVer() {
        return bleVer;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getDeviceInfo() {
        return deviceInfo;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getHemVer() {
        return hemVer;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    /**
     * 获取设备现在使用的血压标准
     *
     * @return 中国 / 美国 / 欧洲 / 日本
     */
    public BloodPressureStandard getNowBloodPressureStandard() {
        // deviceInfo is shifted right by 3, cut to a byte and passed through
        // ConvertUtils.byteLowFourBit2Int. For example, deviceInfo 0x08 gives 0x01, which is
        // AMERICA.
        int bloodPressureStandard = ConvertUtils.byteLowFourBit2Int((byte) (deviceInfo >> 3));
        if (bloodPressureStandard == 0x00) {
            return BloodPressureStandard.CHINA;
        }
        if (bloodPressureStandard == 0x01) {
            return BloodPressureStandard.AMERICA;
        }
        if (bloodPressureStandard == 0x02) {
            return BloodPressureStandard.EUROPE;
        }
        if (bloodPressureStandard == 0x03) {
            return BloodPressureStandard.JAPAN;
        }
        // Any result outside 0 to 3 falls back to CHINA instead of failing.
        return BloodPressureStandard.CHINA;
    }

    /**
     * 设备当前使用的语言
     */
    public Language getNowLanguage() {
        // This reads the two bits above the charging and unit bits. For example, deviceStatus 0x04
        // gives 1, which is EN.
        int language = (deviceStatus >> 2) & 0x03;
        if (language == 0x01) {
            return Language.EN;
        }
        // Values 0, 2 and 3 all map to CH.
        return Language.CH;
    }

    /**
     * 设备当前的声音等级
     */
    public SoundLevel getNowSoundLevel() {
        // deviceStatus is cut to one byte before ConvertUtils.byteHighFourBit2Int is applied.
        int soundLevel = ConvertUtils.byteHighFourBit2Int((byte) deviceStatus);
        if (soundLevel == 0x00) {
            return SoundLevel.LEVEL0;
        }
        if (soundLevel == 0x01) {
            return SoundLevel.LEVEL1;
        }
        if (soundLevel == 0x02) {
            return SoundLevel.LEVEL2;
        }
        if (soundLevel == 0x03) {
            return SoundLevel.LEVEL3;
        }
        if (soundLevel == 0x04) {
            return SoundLevel.LEVEL4;
        }
        if (soundLevel == 0x05) {
            return SoundLevel.LEVEL5;
        }
        // Codes 6 and above fall back to LEVEL0, the same value as code 0.
        return SoundLevel.LEVEL0;
    }

    /**
     * 现在使用的压力单位
     */
    public PressureUnit getNowUnit() {
        // Bit 1 alone decides the unit. For example, deviceStatus 0x02 means KPA and 0x00 means
        // MMHG.
        int unit = (deviceStatus >> 1) & 0x01;
        // 以最新返回状态为准
        if (unit == 0x01) {
            // kPa
            return PressureUnit.KPA;
        }
        // mmHg
        return PressureUnit.MMHG;
    }

    public int getProtVer() {
        return protVer;
    }

    public int getStorageDataCount() {
        return storageDataCount;
    }


    /**
     * 得到当前设备电池是否正在充电状态
     * 这个状态可以在电池状态改变的时候，实时显示充电状态
     * @return true：在充电；false：未充电。
     */
    public boolean isNowCharging() {
        // Only bit 0 is checked, so the unit, language and sound bits do not affect the result.
        return (deviceStatus & 0x01) == 0x01;
    }

    /**
     * 检查是否满足条件来设置语言，根据设备自身参数
     *
     * @return false：无法修改语言。true：可以修改语言
     */
    public boolean isSupportChangeLanguage() {
        // Bit 1 of deviceInfo has to be set.
        return ((deviceInfo >> 1) & 0x01) == 0x01;
    }

    /**
     * 检查是否是支持充电的机型
     */
    public boolean isSupportCharge() {
        // The bit is inverted: a clear bit 0 means the model supports charging.
        return (deviceInfo & 0x01) == 0x00;
    }

    /**
     * Uses the same field order as the Parcel constructor and writeToParcel, but fills this
     * existing object instead of creating a new one.
     */
    public void readFromParcel(Parcel source) {
        mac = source.readString();
        bluetoothName = source.readString();
        internalModel = source.readString();
        protVer = source.readInt();
        hemVer = source.readInt();
        bleVer = source.readInt();
        storageDataCount = source.readInt();
        deviceInfo = source.readInt();
        deviceStatus = source.readInt();
    }

    public void setBleVer(int bleVer) {
        this.bleVer = bleVer;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setDeviceInfo(int deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setHemVer(int hemVer) {
        this.hemVer = hemVer;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProtVer(int protVer) {
        this.protVer = protVer;
    }

    public void setStorageDataCount(int storageDataCount) {
        this.storageDataCount = storageDataCount;
    }

    /**
     * Logs the decoded values, not the raw integers, which makes it a quick check on the bit
     * extraction above.
     */
    public void showInfo() {
        QNLogUtils.logAndWrite(
                "血压计信息",
                "\ngetNowBloodPressureStandard: " + getNowBloodPressureStandard()
                        + "\nisSupportCharge: " + isSupportCharge()
                        + "\nisSupportChangeLanguage: " + isSupportChangeLanguage()
                        + "\nisNowCharging: " + isNowCharging()
                        + "\ngetNowUnit: " + getNowUnit()
                        + "\ngetNowLanguage: " + getNowLanguage()
                        + "\ngetNowSoundLevel: " + getNowSoundLevel()
        );
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text in which the string fields are wrapped in quotes and the
        // integers, including the two packed fields, are printed in decimal.
        return "{\"TurgoScopeDevice\": {" +
                "\"mac\": \"" + mac + "\"" +
                ", \"bluetoothName\": \"" + bluetoothName + "\"" +
                ", \"internalModel\": \"" + internalModel + "\"" +
                ", \"protVer\":" + protVer +
                ", \"hemVer\":" + hemVer +
                ", \"bleVer\":" + bleVer +
                ", \"storageDataCount\":" + storageDataCount +
                ", \"deviceInfo\":" + deviceInfo +
                ", \"deviceStatus\":" + deviceStatus +
                "}}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout that both readers depend on.
        dest.writeString(mac);
        dest.writeString(bluetoothName);
        dest.writeString(internalModel);
        dest.writeInt(protVer);
        dest.writeInt(hemVer);
        dest.writeInt(bleVer);
        dest.writeInt(storageDataCount);
        dest.writeInt(deviceInfo);
        dest.writeInt(deviceStatus);
    }
}
