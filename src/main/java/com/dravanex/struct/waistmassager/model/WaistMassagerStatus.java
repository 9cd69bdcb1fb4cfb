/*
 * Holds one snapshot of a waist massager's running state: mode, gears, heating, motor direction,
 * timers, battery and voice settings. Each field is set through its setter and read back
 * unchanged, except audioInfo and deviceInfo. Those two are raw packed values that
 * getVoiceLanguage, getVoiceVolume, isOpenVoice and isOpenMemory split into parts.
 */
package com.dravanex.struct.waistmassager.model;

import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.waistmassager.constant.Battery;
import com.dravanex.struct.waistmassager.constant.MotoDir;
import com.dravanex.struct.waistmassager.constant.MotoGear;
import com.dravanex.struct.waistmassager.constant.VoiceLanguage;
import com.dravanex.struct.waistmassager.constant.VoiceVolume;
import com.dravanex.struct.waistmassager.constant.WorkMode;

public class WaistMassagerStatus {

    /**
     * The enum and object fields stay null until their setter runs, and their getters return that
     * null unchanged.
     */
    private WorkMode workMode; //腰部工作模式
    private MotoGear motoGear; //档位
    private HotGearMode hotGearMode; //加热档位和模式
    private MotoDir motoDir; //电机方向
    /**
     * Counts 30-second units, so a value of 4 means 120 seconds.
     */
    private int totalThirtySecondsTime; //自定义模式时间, 30秒为1
    private int massageTime; //按摩时间
    private Battery battery; //电池电量
    private WorkMode defaultBootMode; //默认启动模式
    private int identifier; //标识符
    /**
     * Boxed, so it stays null when no version is set; toString then prints null.
     */
    private Integer version;
    /**
     * Packed value: bits 0-3 hold the language and bits 4-7 the volume.
     */
    private int audioInfo;
    /**
     * Bit 0 holds the voice switch and bit 1 the memory switch, read by isOpenVoice and
     * isOpenMemory.
     */
    private int deviceInfo;

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public int getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(int audioInfo) {
        this.audioInfo = audioInfo;
    }

    public WorkMode getWorkMode() {
        return workMode;
    }

    public void setWorkMode(WorkMode workMode) {
        this.workMode = workMode;
    }

    public MotoGear getMotoGear() {
        return motoGear;
    }

    public void setMotoGear(MotoGear motoGear) {
        this.motoGear = motoGear;
    }

    public HotGearMode getHotGearMode() {
        return hotGearMode;
    }

    public void setHotGearMode(HotGearMode hotGearMode) {
        this.hotGearMode = hotGearMode;
    }

    public MotoDir getMotoDir() {
        return motoDir;
    }

    public void setMotoDir(MotoDir motoDir) {
        this.motoDir = motoDir;
    }

    public int getTotalThirtySecondsTime() {
        return totalThirtySecondsTime;
    }

    public void setTotalThirtySecondsTime(int totalThirtySecondsTime) {
        this.totalThirtySecondsTime = totalThirtySecondsTime;
    }

    public int getMassageTime() {
        return massageTime;
    }

    public void setMassageTime(int massageTime) {
        this.massageTime = massageTime;
    }

    public Battery getBattery() {
        return battery;
    }

    public void setBattery(Battery battery) {
        this.battery = battery;
    }

    public WorkMode getDefaultBootMode() {
        return defaultBootMode;
    }

    public void setDefaultBootMode(WorkMode defaultBootMode) {
        this.defaultBootMode = defaultBootMode;
    }

    public int getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(int deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public VoiceLanguage getVoiceLanguage() {
        // Masking with 0xf keeps only the low four bits, so audioInfo 0x35 yields 5 here.
        int low4Bit = this.audioInfo & 0xf; //0 ~ 3位 语言
        return VoiceLanguage.createByInt(low4Bit);
    }

    public VoiceVolume getVoiceVolume() {
        // Shifting right by four and masking drops the language bits and anything above bit 7, so
        // audioInfo 0x35 yields 3 here.
        int high4Bit = (this.audioInfo >> 4) & 0xf; //4 ~ 7位 音量
        return VoiceVolume.createByInt(high4Bit);
    }

    public boolean isOpenVoice() {
        return ConvertUtils.getBit(deviceInfo, 0) == 1;
    }

    /**
     * Reads bit 1 of deviceInfo; with deviceInfo 0b10 this returns true while isOpenVoice returns
     * false.
     */
    public boolean isOpenMemory() {
        return ConvertUtils.getBit(deviceInfo, 1) == 1;
    }

    /**
     * Enum fields are quoted, while hotGearMode is embedded unquoted through its own toString;
     * unset object fields print as null.
     */
    @Override
    public String toString() {
        return "{\"WaistMassagerStatus\": {" +
                "\"workMode\": \"" + workMode + "\"" +
                ", \"motoGear\": \"" + motoGear + "\"" +
                ", \"hotGearMode\":" + hotGearMode +
                ", \"motoDir\": \"" + motoDir + "\"" +
                ", \"totalThirtySecondsTime\":" + totalThirtySecondsTime +
                ", \"massageTime\":" + massageTime +
                ", \"battery\": \"" + battery + "\"" +
                ", \"defaultBootMode\": \"" + defaultBootMode + "\"" +
                ", \"identifier\":" + identifier +
                ", \"version\":" + version +
                ", \"deviceInfo\":" + deviceInfo +
                ", \"audioInfo\":" + audioInfo +
                "}}";
    }
}
