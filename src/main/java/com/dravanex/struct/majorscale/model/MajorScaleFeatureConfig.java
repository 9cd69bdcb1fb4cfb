/*
 * Holds the settings the app sends to the scale (password switch, password, language, weight unit,
 * length unit, volume and a bit field) and encodes them as an ordered list of byte-sized integers.
 * Instances come from build with enum values, or from createByBytes, which decodes raw codes.
 * generateCmdByteList writes the fields back in a fixed order and passes the weight unit through
 * the device's getUnit, so a unit the scale lacks is sent as NO_CHANGE. Enum fields default to
 * NO_CHANGE.
 */
package com.dravanex.struct.majorscale.model;

import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.majorscale.constant.Language;
import com.dravanex.struct.majorscale.constant.MajorScaleLogger;
import com.dravanex.struct.majorscale.constant.Switch;
import com.dravanex.struct.majorscale.constant.Volume;

import java.util.ArrayList;

public class MajorScaleFeatureConfig {

    public Switch passwordSwitch = Switch.NO_CHANGE; // 密码开关
    /**
     * Must lie in 0..65535 to fit the two bytes generateCmdByteList emits; out-of-range values
     * make it return an empty list.
     */
    public int password; // 密码
    public Language language = Language.NO_CHANGE; // 语言
    public WeightUnit unit = WeightUnit.NO_CHANGE; // 重量单位
    public LengthUnit lengthUnit = LengthUnit.NO_CHANGE; // 长度单位
    public Volume volume = Volume.NO_CHANGE; // 音量
    /**
     * Bit field sent as the last command byte; bit 0 is the teenager mode flag handled by the two
     * methods at the end.
     */
    public int scaleDivision1;

    /**
     * scaleDivision1 is not a parameter, so it stays 0 here and teenager mode is off unless
     * setTeenagerModeOpen is called afterwards.
     */
    public static MajorScaleFeatureConfig build(Switch passwordSwitch, int password, Language language, WeightUnit unit, Volume volume, LengthUnit lengthUnit) {
        MajorScaleFeatureConfig majorScaleFeatureConfig = new MajorScaleFeatureConfig();
        majorScaleFeatureConfig.setPasswordSwitch(passwordSwitch);
        majorScaleFeatureConfig.setPassword(password);
        majorScaleFeatureConfig.setLanguage(language);
        majorScaleFeatureConfig.setUnit(unit);
        majorScaleFeatureConfig.setVolume(volume);
        majorScaleFeatureConfig.lengthUnit = lengthUnit;
        return majorScaleFeatureConfig;
    }

    public static MajorScaleFeatureConfig createByBytes(int passwordSwitch, int pwdHigh, int pwdLow, int languageCode, int weightUnitCode, int volumeCode, int lengthUnit) {
        MajorScaleFeatureConfig majorScaleFeatureConfig = new MajorScaleFeatureConfig();
        majorScaleFeatureConfig.setPasswordSwitch(Switch.createByByte(passwordSwitch));
        // The two raw password values are merged into one int through ConvertUtils.twoByte2Int.
        majorScaleFeatureConfig.setPassword(ConvertUtils.twoByte2Int(pwdHigh, pwdLow));
        majorScaleFeatureConfig.setLanguage(Language.createByByte(languageCode));
        majorScaleFeatureConfig.setUnit(WeightUnit.createBodyScaleUnitByByte(weightUnitCode));
        majorScaleFeatureConfig.setVolume(Volume.createByByte(volumeCode));
        majorScaleFeatureConfig.lengthUnit = LengthUnit.createByByte(lengthUnit);
        return majorScaleFeatureConfig;
    }

    public ArrayList<Integer> generateCmdByteList(MajorScaleDevice majorScaleDevice) {
        // On a bad password range or a null switch, language, unit or volume, nothing is encoded
        // and an empty list is returned, so callers get no bytes to send.
        if (!(password >= 0 && password <= 65535 && passwordSwitch != null && language != null && unit != null && volume != null)) {
            MajorScaleLogger.getInstance().logD("MajorScaleFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }
        // Layout, 8 entries: switch code, two password bytes, language, weight unit, volume,
        // length unit, scaleDivision1.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(passwordSwitch.getCode());
        int[] passwordArray = ConvertUtils.int2TwoByte(this.password, false);
        arrayList.add(passwordArray[0]);
        arrayList.add(passwordArray[1]);
        arrayList.add(language.getCode());
        // majorScaleDevice must be non-null, and its majorScaleInfo must be set when unit is KG,
        // LB, JIN, ST_LB or ST. An unsupported unit such as KG on a scale without kg support is
        // sent as NO_CHANGE's BLE code.
        arrayList.add(majorScaleDevice.getUnit(unit).getBleCode());
        arrayList.add(volume.getCode());
        arrayList.add(lengthUnit.getBleCode());
        arrayList.add(scaleDivision1);
        return arrayList;
    }

    public Switch getPasswordSwitch() {
        return passwordSwitch;
    }

    public void setPasswordSwitch(Switch passwordSwitch) {
        this.passwordSwitch = passwordSwitch;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public WeightUnit getUnit() {
        return unit;
    }

    public void setUnit(WeightUnit unit) {
        this.unit = unit;
    }

    public Volume getVolume() {
        return volume;
    }

    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public void setScaleDivision1(int scaleDivision1) {
        this.scaleDivision1 = scaleDivision1;
    }

    @Override
    public String toString() {
        return "MajorScaleFeatureConfig{" +
                "passwordSwitch=" + passwordSwitch +
                ", password=" + password +
                ", language=" + language +
                ", unit=" + unit +
                ", lengthUnit=" + lengthUnit +
                ", volume=" + volume +
                ", scaleDivision1=" + scaleDivision1 +
                '}';
    }

    /**
     * 是否打开青少年模式
     */
    public boolean isTeenagerModeOpen() {
        return ConvertUtils.getBit(scaleDivision1, 0) == 1;
    }

    public void setTeenagerModeOpen(boolean open) {
        // Only bit 0 changes, and other bits already in scaleDivision1 are kept.
        scaleDivision1 = ConvertUtils.setBit(scaleDivision1, 0, open ? 1 : 0);
    }
}
